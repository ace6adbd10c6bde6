/*
 * Holds an if condition as two expression strings and a comparison symbol, with ifType defaulting
 * to "int". elseStatement starts null and ifResult starts true, and the constructor sets neither.
 */
package cfy.goo.code;

public class CoolIfObj {

	public String leftExpression = "";
	public String rightExpression = "";
	public String symbolString = "";
	public String ifType = "int";
	public CoolStatement elseStatement = null;
	public boolean ifResult = true;
	
	public CoolIfObj(String theLeftExpression, String theRightExpression, String theSymbolString, String theIfType) {
		this.leftExpression = theLeftExpression;
		this.rightExpression = theRightExpression;
		this.symbolString = theSymbolString;
		this.ifType = theIfType;
	}
	
}

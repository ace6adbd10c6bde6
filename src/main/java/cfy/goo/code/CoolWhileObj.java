/*
 * Holds a while condition as two expression strings, a comparison symbol and a whileType
 * defaulting to "int". It also links to the loop's statement and to its condition statement. The
 * constructor leaves theWhileStatement unset and theConditionStatement null.
 */
package cfy.goo.code;

public class CoolWhileObj {

	public String leftExpression = "";
	public String rightExpression = "";
	public String symbolString = "";
	public String whileType = "int";
	
	// point to while statement
	public CoolStatement theWhileStatement;
	// point to condition statement ...
	public CoolStatement theConditionStatement;
	
	public CoolWhileObj(String theLeftExpression, String theRightExpression, String theSymbolString, String theWhileType) {
		this.leftExpression = theLeftExpression;
		this.rightExpression = theRightExpression;
		this.symbolString = theSymbolString;
		this.whileType = theWhileType;
		this.theConditionStatement = null;
	}
	
}

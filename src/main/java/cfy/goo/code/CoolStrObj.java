/*
 * Pairs a string variable's name with its value; both default to empty.
 */
package cfy.goo.code;

public class CoolStrObj {

	public String strName = "";
	public String strValue = "";
	
	public CoolStrObj(String myStrName, String myStrValue) {
		this.strName = myStrName;
		this.strValue = myStrValue;
	}
	
}

/*
 * Pairs an int variable's name with its value, which defaults to zero.
 */
package cfy.goo.code;

public class CoolIntObj {

	public String intName = "";
	public int intValue = 0;
	
	public CoolIntObj(String myIntName, int myIntValue) {
		this.intName = myIntName;
		this.intValue = myIntValue;
	}
	
}

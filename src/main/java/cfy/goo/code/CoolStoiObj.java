/*
 * Holds the string-side and int-side operand strings, kept in constructor order.
 */
package cfy.goo.code;

public class CoolStoiObj {

	public String theStringStr = "";
	public String theIntStr = "";
	
	public CoolStoiObj(String myStringStr, String myIntStr) {
		this.theStringStr = myStringStr;
		this.theIntStr = myIntStr;
	}
	
}

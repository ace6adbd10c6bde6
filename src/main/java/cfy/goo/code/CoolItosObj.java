/*
 * Holds the int-side and string-side operand strings of an int-to-string conversion.
 */
package cfy.goo.code;

public class CoolItosObj {

	public String theIntStr = "";
	public String theStringStr = "";
	
	public CoolItosObj(String myIntStr, String myStringStr) {
		this.theIntStr = myIntStr;
		this.theStringStr = myStringStr;
	}
	
}

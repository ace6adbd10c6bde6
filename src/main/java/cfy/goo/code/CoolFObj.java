/*
 * Pairs a float variable's name with its value, which defaults to zero.
 */
package cfy.goo.code;

public class CoolFObj {

	public String floatName = "";
	public float floatValue = 0.0f;
	
	public CoolFObj(String myFloatName, float myFloatValue) {
		this.floatName = myFloatName;
		this.floatValue = myFloatValue;
	}
	
}

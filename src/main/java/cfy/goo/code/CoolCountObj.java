/*
 * Carries a counting statement's operands as raw strings: a result, two inputs and a countType,
 * all stored unparsed.
 */
package cfy.goo.code;

public class CoolCountObj {

	public String resultStr = "";
	public String varOne = "";
	public String varTwo = "";
	public String countType = "";
	
	public CoolCountObj(String myResultStr, String myVarOne, String myVarTwo, String myCountType) {
		this.resultStr = myResultStr;
		this.varOne = myVarOne;
		this.varTwo = myVarTwo;
		this.countType = myCountType;
	}
	
}

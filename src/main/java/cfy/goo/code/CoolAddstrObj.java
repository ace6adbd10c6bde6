/*
 * Carries the three operand strings of an addstr statement, a result and two inputs, stored
 * exactly as passed.
 */
package cfy.goo.code;

public class CoolAddstrObj {

	public String resultStr = "";
	public String varOneStr = "";
	public String varTwoStr = "";
	
	public CoolAddstrObj(String myResultStr, String myVarOneStr, String myVarTwoStr) {
		resultStr = myResultStr;
		varOneStr = myVarOneStr;
		varTwoStr = myVarTwoStr;
	}
	
}

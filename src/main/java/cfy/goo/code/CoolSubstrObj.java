/*
 * Carries a substring operation's operands as raw strings (result, source, start index and
 * length), so even the index and length stay text here.
 */
package cfy.goo.code;

public class CoolSubstrObj {

	public String resultStr = "";
	public String varStr = "";
	public String startIndex = "";
	public String subLength = "";
	
	public CoolSubstrObj(String myResultStr, String myVarStr, String myStartIndex, String mySubLength) {
		this.resultStr = myResultStr;
		this.varStr = myVarStr;
		this.startIndex = myStartIndex;
		this.subLength = mySubLength;
	}
	
}

package cfy.goo.error;

import cfy.goo.CFYContext;

public class CoolError {
	CFYContext theCFYContext = null;
	public CoolError(CFYContext myCFYContext) {
		theCFYContext = myCFYContext;
	}
	/**
	 * Entries are stored as type, a colon, the message, then otherInfo appended with no separator.
	 */
	public void AddErrorMsg(String theErrorStr, String theErrorType, String otherInfo) {
		theCFYContext.errorStrArray.add(theErrorType + ":" + theErrorStr + otherInfo);
	}
	public void ShowError() {
		for (int i = 0; i < theCFYContext.errorStrArray.size(); i++) {
			theCFYContext.ShowTestTextALL(theCFYContext.errorStrArray.get(i));
		}
	}
}

package cfy.goo.error;

import cfy.goo.CFYContext;

public class CoolError {
	CFYContext theCFYContext = null;
	// false for a page whose events XML has <Scripts ShowError="0">
	public boolean isShowError = true;
	public CoolError(CFYContext myCFYContext) {
		theCFYContext = myCFYContext;
	}
	/**
	 * Entries are stored as type, a colon, the message, then otherInfo appended with no separator.
	 */
	public void AddErrorMsg(String theErrorStr, String theErrorType, String otherInfo) {
		// such a page's errors are never put on the list that ShowError puts on the screen
		if (!isShowError) {
			return;
		}
		theCFYContext.errorStrArray.add(theErrorType + ":" + theErrorStr + otherInfo);
	}
	public void ShowError() {
		for (int i = 0; i < theCFYContext.errorStrArray.size(); i++) {
			theCFYContext.ShowTestTextALL(theCFYContext.errorStrArray.get(i));
		}
		theCFYContext.errorStrArray.clear();
	}
}

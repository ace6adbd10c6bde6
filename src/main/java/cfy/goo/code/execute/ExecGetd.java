/*
 * Copies the display width and height from the shared context into the int variables named by
 * entries [0] and [1].
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;

public class ExecGetd {
	public static boolean GetDisplay(CoolStatement theStatement,CoolCode theCoolCode){
		boolean isExecuteOk=true;
		try{
			String[] theArray=(String[])theStatement.statementObj;
			// This store's result is ignored, so only a failure to store the height makes the
			// result false.
			ExecComm.SetIntObjValue(theArray[0], theCoolCode.theCFYContext.displayWidth, theStatement);
			isExecuteOk=ExecComm.SetIntObjValue(theArray[1], theCoolCode.theCFYContext.displayHeight, theStatement);
		}catch(Exception ex){
			theCoolCode.theCoolError.AddErrorMsg("error:"+ex.getMessage(), "GetDisplay error", "");
			isExecuteOk=false;
		}
		
		return isExecuteOk;
	}
}

/*
 * Converts an int to a float variable. The source in entry [0] is an int literal or an int
 * variable name, and the target is the float variable named by entry [1]. A missing source or
 * target is recorded as "not found" and returns false.
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolIntObj;
import cfy.goo.code.CoolStatement;

public class ExecItof {
	public static boolean IntToFloat(CoolStatement theStatement,CoolCode theCoolCode){
		boolean isExecuteOk=true;
		int theIntValue=0;
		String[] theArray=(String[]) theStatement.statementObj;
		if(ExecComm.isIntNumber(theArray[0])){
			theIntValue=Integer.parseInt(theArray[0]);
		}else{
			CoolIntObj theCoolIntObj=ExecComm.GetCoolIntObjByName(theArray[0],theStatement);
			if(theCoolIntObj==null){
				theCoolCode.theCoolError.AddErrorMsg("error:"+theArray[0]+" not found", "IntToFloat error", "");
				isExecuteOk=false;
			}else{
				theIntValue=theCoolIntObj.intValue;
			}
		}
		if(isExecuteOk){
			// The int widens implicitly to float, e.g. 5 becomes 5.0. Magnitudes above 16777216
			// may round, e.g. 16777217 becomes 16777216.0.
			isExecuteOk=ExecComm.SetFObjValue(theArray[1], theIntValue, theStatement);
			if(!isExecuteOk){
				theCoolCode.theCoolError.AddErrorMsg("error:"+theArray[1]+" not found", "IntToFloat error", "");
				isExecuteOk=false;
			}
		}
		return isExecuteOk;
	}
}

/*
 * Converts a float to text. The source in entry [0] is either a float literal or a float variable
 * name, and the text is stored in the string variable named by entry [1]. A missing source or
 * target is recorded as "not found" and returns false.
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolFObj;
import cfy.goo.code.CoolStatement;

public class ExecFtos {
	public static boolean FloatToString(CoolStatement theStatement,CoolCode theCoolCode){
		boolean isExecuteOk=true;
		float theFloatValue=0;
		String[] theArray=(String[]) theStatement.statementObj;
		if(ExecComm.isFloatNumber(theArray[0])){
			theFloatValue=Float.parseFloat(theArray[0]);
		}else{
			CoolFObj theCoolFObj=ExecComm.GetCoolFObjByName(theArray[0],theStatement);
			if(theCoolFObj==null){
				theCoolCode.theCoolError.AddErrorMsg("error:"+theArray[0]+" not found", "FloatToString error", "");
				isExecuteOk=false;
			}else{
				theFloatValue=theCoolFObj.floatValue;
			}
		}
		if(isExecuteOk){
			// String.valueOf always gives a fractional part, e.g. 2 becomes "2.0". Very large or
			// very small values use exponent form such as "1.0E10".
			isExecuteOk=ExecComm.SetStrObjValue(theArray[1], String.valueOf(theFloatValue), theStatement);
			if(!isExecuteOk){
				theCoolCode.theCoolError.AddErrorMsg("error:"+theArray[1]+" not found", "FloatToString error", "");
				isExecuteOk=false;
			}
		}
		return isExecuteOk;
	}
}

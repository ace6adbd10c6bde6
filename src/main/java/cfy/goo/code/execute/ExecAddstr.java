/*
 * Concatenates two string variables named by an addstr statement and stores the joined text in a
 * third string variable. Returns false on failure.
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolAddstrObj;
import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;

public class ExecAddstr {
	public static boolean Addstr(CoolStatement theStatement,CoolCode theCoolCode){
		boolean isExecuteOk;
		
		try{
			CoolAddstrObj theCoolAddstrObj=(CoolAddstrObj)theStatement.statementObj;
			
			// An operand not found as a string variable makes the lookup return null. Reading
			// strValue then throws, and the catch records an Addstr error.
			String strValue=ExecComm.GetCoolStrObjByName(theCoolAddstrObj.varOneStr, theStatement).strValue;
			strValue+=ExecComm.GetCoolStrObjByName(theCoolAddstrObj.varTwoStr, theStatement).strValue;
			
			isExecuteOk=ExecComm.SetStrObjValue(theCoolAddstrObj.resultStr,strValue, theStatement);
			
			
		}catch(Exception ex){
			theCoolCode.theCoolError.AddErrorMsg("error:"+ex.getMessage(), "Addstr error","");
			isExecuteOk=false;
		}		
		
		return isExecuteOk;
	}
}

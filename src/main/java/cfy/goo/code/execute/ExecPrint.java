/*
 * Prints the value of a named script string variable through the running CoolCode. The statement's
 * payload is the variable name, and a missing variable or any thrown exception is recorded in the
 * error list and yields false.
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;
import cfy.goo.code.CoolStrObj;

public class ExecPrint {
	public static boolean executePrint(CoolStatement theStatement,CoolCode theCoolCode){
	    boolean isExecuteOk = true;
	    try{
	      String theVar = (String)theStatement.statementObj;
	      CoolStrObj theStrObj = ExecComm.GetCoolStrObjByName(theVar,theStatement);
	      if(theStrObj == null){
	        theCoolCode.theCoolError.AddErrorMsg("error:" + theVar + " not found","CoolStrObj error",""); 
	        isExecuteOk = false;
	      }else{
	        // The stored text passes through ExecComm.replaceStr before printing, so the output
	        // may differ from the raw value.
	        theCoolCode.PrintString(ExecComm.replaceStr(theStrObj.strValue));
	      }
	    }catch(Exception ex){
	      theCoolCode.theCoolError.AddErrorMsg("error:" + ex.getMessage(),"executePrint error","");
	      isExecuteOk = false;
	    }
	    return isExecuteOk;
	  }
}

/*
 * Converts an integer operand to text and stores it in a named string variable of the running
 * script. The operand is either a literal, which is parsed directly, or the name of an int
 * variable looked up from the statement. A failed lookup or store adds a message to the shared
 * error list and makes the method return false.
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolIntObj;
import cfy.goo.code.CoolItosObj;
import cfy.goo.code.CoolStatement;

public class ExecItos {
	public static boolean IntToString(CoolStatement theStatement,CoolCode theCoolCode){
	    boolean isExecuteOk = true;
	    int theIntValue = 0;
	    CoolItosObj theCoolItosObj = (CoolItosObj)theStatement.statementObj;
	    if(ExecComm.isIntNumber(theCoolItosObj.theIntStr)){
	      theIntValue = Integer.parseInt(theCoolItosObj.theIntStr);
	    }else{
	      CoolIntObj theCoolIntObj = ExecComm.GetCoolIntObjByName(theCoolItosObj.theIntStr,theStatement);
	      if(theCoolIntObj == null){
	        theCoolCode.theCoolError.AddErrorMsg("error:" + theCoolItosObj.theIntStr + " not found","CoolItosObj error","");
	        isExecuteOk = false; 
	      }else{
	        theIntValue = theCoolIntObj.intValue;
	      }
	    }
	    if(isExecuteOk){
	      // Success depends on SetStrObjValue's boolean result, and a false result is reported as
	      // the target string variable not being found. For example, the literal "42" stores the
	      // text "42".
	      isExecuteOk = ExecComm.SetStrObjValue(theCoolItosObj.theStringStr, String.valueOf(theIntValue), theStatement);
	      if(!isExecuteOk){
	        theCoolCode.theCoolError.AddErrorMsg("error:" + theCoolItosObj.theStringStr + " not found","IntToString error","");
	        isExecuteOk = false; 
	      }
	    }
	    return isExecuteOk;
	  }
}

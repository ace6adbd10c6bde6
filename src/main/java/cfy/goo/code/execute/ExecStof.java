/*
 * Parses a named script string variable as a float and stores it in a named float variable. The
 * payload is [source string name, target float name], and the method returns SetFObjValue's
 * result.
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;

public class ExecStof {
	public static boolean StringToFloat(CoolStatement theStatement,CoolCode theCoolCode){
	    boolean isExecuteOk = true;
	    try{
	      String[] theArray = (String[])theStatement.statementObj;
	      String theStringValue = ExecComm.GetCoolStrObjByName(theArray[0], theStatement).strValue;
	      // Float.parseFloat trims surrounding whitespace and accepts forms such as "1e3" and
	      // "NaN". Text it cannot parse throws, and the catch records the error and returns false.
	      isExecuteOk = ExecComm.SetFObjValue(theArray[1], Float.parseFloat(theStringValue), theStatement);
	    }catch(Exception ex){
	      theCoolCode.theCoolError.AddErrorMsg("error:" + ex.getMessage(),"StringToFloat error","");
	      isExecuteOk = false;      
	    }
	    return isExecuteOk;
	  }
}

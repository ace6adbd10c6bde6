/*
 * Parses a named script string variable as an int and stores it in a named int variable, both
 * names taken from a CoolStoiObj payload. The method returns SetIntObjValue's result.
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;
import cfy.goo.code.CoolStoiObj;

public class ExecStoi {
	 public static boolean StringToInt(CoolStatement theStatement,CoolCode theCoolCode){
		    boolean isExecuteOk = true;
		    try{
		      CoolStoiObj theCoolStoiObj = (CoolStoiObj)theStatement.statementObj;
		      String theStringValue = ExecComm.GetCoolStrObjByName(theCoolStoiObj.theStringStr, theStatement).strValue;
		      // Integer.parseInt accepts a leading "+" or "-". It throws on "3.5", " 7" or values
		      // outside the int range, and the catch records that exception and returns false.
		      isExecuteOk = ExecComm.SetIntObjValue(theCoolStoiObj.theIntStr, Integer.parseInt(theStringValue), theStatement);
		    }catch(Exception ex){
		      theCoolCode.theCoolError.AddErrorMsg("error:" + ex.getMessage(),"StringToInt error","");
		      isExecuteOk = false;      
		    }
		    return isExecuteOk;
		  }
}

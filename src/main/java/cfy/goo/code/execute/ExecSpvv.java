/*
 * Writes a string value into a root-level variable of another page's script. The payload holds
 * three string variable names: the target page name, the variable name and the value. The page is
 * found through the shared context's loader lookup, and that page's own CoolCode receives the
 * value.
 */
package cfy.goo.code.execute;

import cfy.goo.CoolLoader;
import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;

public class ExecSpvv {
	 public static boolean executeSetPageVarValue(CoolStatement theStatement,CoolCode theCoolCode){
		    boolean isExecuteOk = true;
		    try{    
		      String[] theArray = (String[])theStatement.statementObj;
		      CoolLoader thePageLoader = theCoolCode.theCFYContext.FindCoolLoaderByPageName(ExecComm.GetCoolStrObjByName(theArray[0],theStatement).strValue);
		      // An unknown page is skipped silently and still returns true. A payload shorter than
		      // three entries throws, and the catch records the error and returns false.
		      if(thePageLoader!=null){
		    	String varName =  ExecComm.GetCoolStrObjByName(theArray[1],theStatement).strValue;
		    	String theValueStr = ExecComm.GetCoolStrObjByName(theArray[2],theStatement).strValue;
		    	thePageLoader.theCoolEvent.theCoolCode.SetRootStatementStrValue(varName,theValueStr);
		      }
		    }catch(Exception ex){
		     theCoolCode.theCoolError.AddErrorMsg("error:" + ex.getMessage(), "execute SetPageVarValue error","");
		      isExecuteOk = false;
		    }
		    return isExecuteOk;
		  }
}

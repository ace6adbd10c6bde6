/*
 * Reads a root variable from another page. Entry [0] resolves to a page name, which is used to
 * find that page's loader in the shared context. Entry [1] resolves to the variable name, and the
 * value is stored in the string variable named by entry [2].
 */
package cfy.goo.code.execute;

import cfy.goo.CoolLoader;
import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;

public class ExecGpvv {
	public static boolean executeGetPageVarValue(CoolStatement theStatement,CoolCode theCoolCode){
		boolean isExecuteOk=true;
		try{
			
			String[] theArray=(String[])theStatement.statementObj;
			//找到页面Loader
			CoolLoader thePageLoader=theCoolCode.theCFYContext.FindCoolLoaderByPageName(ExecComm.GetCoolStrObjByName(theArray[0], theStatement).strValue);
			// When no loader matches the page name, nothing is written and the result stays true.
			// The store's own return value is also ignored.
			if(thePageLoader!=null){
				String thePageVarName=ExecComm.GetCoolStrObjByName(theArray[1], theStatement).strValue;
				ExecComm.SetStrObjValue(theArray[2], thePageLoader.theCoolEvent.theCoolCode.GetRootStatementStrValue(thePageVarName), theStatement);
				
			}
			
		}catch(Exception ex){
			theCoolCode.theCoolError.AddErrorMsg("error:"+ex.getMessage(), "execute GetPageVarValue error", "");
			isExecuteOk=false;
		}
		
		return isExecuteOk;
	}
}

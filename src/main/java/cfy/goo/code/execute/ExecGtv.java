/*
 * Gets text from the page's GetTextValue for the id that entry [1] resolves to. The text is
 * assigned directly to the string object named by entry [0]. If that name does not resolve, the
 * null access is caught and recorded.
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;

public class ExecGtv {
	public static boolean executeGetTextValue(CoolStatement theStatement,CoolCode theCoolCode){
		boolean isExecuteOk=true;
		try{
			String[] theStringArray=(String[]) theStatement.statementObj;
			String theValueString=theCoolCode.theCoolEvent.GetTextValue(ExecComm.GetCoolStrObjByName(theStringArray[1], theStatement).strValue);
			ExecComm.GetCoolStrObjByName(theStringArray[0], theStatement).strValue=theValueString;
			
		}catch(Exception ex){
			theCoolCode.theCoolError.AddErrorMsg("error:"+ex.getMessage(), "execute gtv error", "");
			isExecuteOk=false;
		}
		return isExecuteOk;
	}
}

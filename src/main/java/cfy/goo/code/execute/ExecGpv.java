/*
 * Loads page variables from the code's pageVar text into root string variables. The text is a
 * ';'-separated list of name|value pairs.
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;

public class ExecGpv {
	public static boolean executeGetPageVar(CoolStatement theStatement,CoolCode theCoolCode){
		boolean isExecuteOk=true;
		
		try{
			if(!"".equals(theCoolCode.pageVar)){
				// For example, "a|1;b|" sets a to "1" and b to "", because split drops the
				// trailing empty part. An entry with more than one '|', such as "c|x|y", also sets
				// c to "". A null pageVar passes the check and then fails in split, which lands in
				// the catch.
				String[] setVarStrArray=theCoolCode.pageVar.split(";");
				for(int i=0;i<setVarStrArray.length;i++){
					String[] setVarStr=setVarStrArray[i].split("\\|");
					if(setVarStr.length==2){
						theCoolCode.SetRootStatementStrValue(setVarStr[0], setVarStr[1]);
					}else{
						theCoolCode.SetRootStatementStrValue(setVarStr[0],"");
					}
				}
			}
			
		}catch(Exception ex){
			theCoolCode.theCoolError.AddErrorMsg("error:"+ex.getMessage(), "execute GetPageVar error", "");
			isExecuteOk=false;
		}
		
		return isExecuteOk;
	}
}

/*
 * Dispatches a string sub-command named by the payload's first element. Only "isequal" is handled:
 * it compares two named string variables and writes 1 or 0 into a named int variable. Any other
 * sub-command does nothing and returns true.
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;

public class ExecStr {
	 public static boolean str(CoolStatement theStatement,CoolCode theCoolCode){
		    boolean isExecuteOk = true;
		    try{
		    	String[] theArray = (String[])theStatement.statementObj;
		    	if(theArray[0].equals("isequal")){//判断两个字符串是否相等,参数说明: str isequal 原字符串 判断字符串 保存结果1相等0不相等	       
		    		String string1 = ExecComm.GetCoolStrObjByName(theArray[1],theStatement).strValue;
		    		String string2 = ExecComm.GetCoolStrObjByName(theArray[2], theStatement).strValue;
			    	if(string1.equals(string2)){
			    		// The comparison is case-sensitive. SetIntObjValue's result is ignored, so
			    		// an unknown result variable still returns true.
			    		ExecComm.SetIntObjValue(theArray[3], 1,theStatement);
			    	}else{
			    		ExecComm.SetIntObjValue(theArray[3], 0,theStatement);
			    	}
		    	}
		    }catch(Exception ex){
		      theCoolCode.theCoolError.AddErrorMsg("error:" + ex.getMessage(),"str error","");
		      isExecuteOk = false;
		    }
		    return isExecuteOk;
		  }
}

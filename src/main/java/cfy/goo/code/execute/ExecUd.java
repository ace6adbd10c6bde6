/*
 * Persists and reads script string values through the CoolCode's SharedPreferences. The payload's
 * first element selects the command. "set" stores one named string variable's value under the key
 * held in another, and "get" reads a key into a named string variable. Any other command does
 * nothing.
 */
package cfy.goo.code.execute;

import android.content.SharedPreferences;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;
import cfy.goo.code.CoolStrObj;

public class ExecUd {
	public static boolean UserData(CoolStatement theStatement,CoolCode theCoolCode){
	    boolean isExecuteOk = true;
	    try{
	      String[] theStringArray = (String[])theStatement.statementObj;
	      if(theStringArray[0].equals("set")){
	    	  CoolStrObj theUserDataKeyObj = ExecComm.GetCoolStrObjByName(theStringArray[1],theStatement);
	    	  // In "set", a missing key variable or value variable skips the write without an
	    	  // error and still returns true.
	    	  if(theUserDataKeyObj!=null){
	    		  CoolStrObj theUserDataSetValueObj = ExecComm.GetCoolStrObjByName(theStringArray[2],theStatement);
	    		  if(theUserDataSetValueObj!=null){
	    			  SharedPreferences.Editor editor = theCoolCode.sharedPreferences.edit();
	    			  editor.putString(theUserDataKeyObj.strValue,theUserDataSetValueObj.strValue);
	    			  // commit writes synchronously, but its boolean result is not checked.
	    			  editor.commit();
	    		  }
	    	  }
	      }else if(theStringArray[0].equals("get")){
	    	  CoolStrObj theUserDataKeyObj = ExecComm.GetCoolStrObjByName(theStringArray[1],theStatement);
	    	  // In "get", an unknown key variable or an absent preference stores the empty string.
	    	  // The store's own result is ignored.
	    	  String theSetValue = "";
	    	  if(theUserDataKeyObj!=null){
	    		  theSetValue = theCoolCode.sharedPreferences.getString(theUserDataKeyObj.strValue, "");
	    	  }
	    	  ExecComm.SetStrObjValue(theStringArray[2], theSetValue, theStatement);
	      }
	    }catch(Exception ex){
	      theCoolCode.theCoolError.AddErrorMsg("error:" + ex.getMessage(),"ExecUd execute error","");
	      isExecuteOk = false;
	    }
	    return isExecuteOk;
	  }
}

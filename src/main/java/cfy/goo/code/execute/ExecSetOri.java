/*
 * Sets the main activity's screen orientation from a script operand that is either the literal "0"
 * or "1" or the name of an int variable.
 */
package cfy.goo.code.execute;

import android.content.pm.ActivityInfo;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolIntObj;
import cfy.goo.code.CoolStatement;

public class ExecSetOri {
	public static boolean SetOrientation(CoolStatement theStatement,CoolCode theCoolCode){
	    boolean isExecuteOk = true;
	    try{
	      String theActionStr = (String)theStatement.statementObj;
	      int theFlag;
	      // Literals are matched as exact strings, so "00" or " 1" fall through to the variable
	      // lookup. If that lookup gives null, the dereference throws and the catch ends the
	      // statement without changing orientation.
	      if(theActionStr.equals("0")){
	    	  theFlag = 0;
	      }else if(theActionStr.equals("1")){
	    	  theFlag = 1;
	      }else{
	    	  CoolIntObj theCoolIntObj = ExecComm.GetCoolIntObjByName(theActionStr,theStatement);
		      theFlag = theCoolIntObj.intValue;
	      }
	      // 0 requests landscape and 1 portrait. Other values are ignored, errors are
	      // swallowed, and the result is always true.
	      if(theFlag==0){
	    	  theCoolCode.theCFYContext.myMainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	      }else if(theFlag==1){
	    	  theCoolCode.theCFYContext.myMainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	      }
	    }catch(Exception ex){
	    }
	    return isExecuteOk;
	 }
}

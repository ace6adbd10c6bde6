/*
 * Extracts a substring of a named string variable and stores it in another string variable. Start
 * and length each come from a literal or an int variable's value. isExecuteOk starts false and
 * becomes true only when the final store succeeds.
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;
import cfy.goo.code.CoolSubstrObj;

public class ExecSubstr {
	public static boolean Substr(CoolStatement theStatement,CoolCode theCoolCode){
	    boolean isExecuteOk = false;
	    try{
	      CoolSubstrObj theCoolSubstrObj = (CoolSubstrObj)theStatement.statementObj;
	      String theStartIndexStr = theCoolSubstrObj.startIndex;
	      String theLengthStr = theCoolSubstrObj.subLength;
	      int theStartIndex;
	      if(ExecComm.isIntNumber(theStartIndexStr)){
	    	  theStartIndex = Integer.parseInt(theStartIndexStr);
	      }else{
	    	  theStartIndex = ExecComm.GetCoolIntObjByName(theStartIndexStr, theStatement).intValue;
	      }
	      int theLength;
	      if(ExecComm.isIntNumber(theLengthStr)){
	    	  theLength = Integer.parseInt(theLengthStr);
	      }else{
	    	  theLength = ExecComm.GetCoolIntObjByName(theLengthStr, theStatement).intValue;
	      }
	      // Turns the length into an exclusive end index. For example, start 2 and length 3 give
	      // end 5, so "abcdefg" yields "cde". A negative start, or an end before the start or past
	      // the string's length, throws StringIndexOutOfBoundsException, which is printed,
	      // recorded and returns false.
	      theLength += theStartIndex;
	      String theTmpStr = ExecComm.GetCoolStrObjByName(theCoolSubstrObj.varStr, theStatement).strValue;
	      theTmpStr = theTmpStr.substring(theStartIndex, theLength);
	      isExecuteOk = ExecComm.SetStrObjValue(theCoolSubstrObj.resultStr,theTmpStr,theStatement);
	    }catch(Exception ex){
	    	ex.printStackTrace();
	      theCoolCode.theCoolError.AddErrorMsg("error:" + ex.getMessage(),"substr error","");
	      isExecuteOk = false;
	    }
	    return isExecuteOk;
	  }
}

/*
 * Encodes a string and stores the result in a script variable. The statement's String array holds
 * the action ("des" or "urlEncode"), the target variable name, the source-text expression and two
 * key expressions. Both actions build a DESCoder from the two keys. Failures are recorded and
 * return false, and an unknown action writes nothing and returns true.
 */
package cfy.goo.code.execute;

import android.util.Log;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;
import cfy.goo.encode.DESCoder;

public class ExecEncode {

	public static boolean Encode(CoolStatement theStatement,CoolCode theCoolCode){
		boolean isExecuteOk=true;
		try{
			String[] theActionArray=(String[])theStatement.statementObj;
			
			String theAction=theActionArray[0];
			if(theAction.equals("des")){
				String encodeStr=ExecComm.GetCoolStrObjByName(theActionArray[2], theStatement).strValue;
				String key1=ExecComm.GetCoolStrObjByName(theActionArray[3], theStatement).strValue;
				String key2=ExecComm.GetCoolStrObjByName(theActionArray[4], theStatement).strValue;
				DESCoder des=new DESCoder(key1,key2);
				Log.v("aaaaa", des.ebotongEncrypto(encodeStr));
				// The result becomes false when SetStrObjValue cannot store into the variable
				// named by entry [1].
				isExecuteOk=ExecComm.SetStrObjValue(theActionArray[1], des.ebotongEncrypto(encodeStr), theStatement);
			}else if(theAction.equals("urlEncode")){
				String encodeStr=ExecComm.GetCoolStrObjByName(theActionArray[2], theStatement).strValue;
				String key1=ExecComm.GetCoolStrObjByName(theActionArray[3], theStatement).strValue;
				String key2=ExecComm.GetCoolStrObjByName(theActionArray[4], theStatement).strValue;
				DESCoder des=new DESCoder(key1,key2);
				isExecuteOk=ExecComm.SetStrObjValue(theActionArray[1], des.URLEncode(encodeStr), theStatement);
			}
			
			
		}catch(Exception ex){
			theCoolCode.theCoolError.AddErrorMsg("error:"+ex.getMessage(), "encode execute error", "");
			isExecuteOk=false;
		}
		return isExecuteOk;
	}
}

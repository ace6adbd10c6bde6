package cfy.goo.code;

import android.content.Context;
import android.content.SharedPreferences;

import cfy.goo.CFYContext;
import cfy.goo.CoolComm;
import cfy.goo.CoolEvent;
import cfy.goo.code.execute.ExecCallFun;
import cfy.goo.code.execute.ExecComm;
import cfy.goo.error.CoolError;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * The function:
 * Call parse , execute functions    ( CodeCheck,  CodeExecute )
 * Save the information,application life cycle period. ( CoolVariable,  CoolStatement,  CoolFunObj )  
 * Send and receive data . ( CoolEvent,  CoolComm )
 * 
 *
 */
public class CoolCode {

	String theContext = "";
	
	// error string list 
	ArrayList<String> errorStrArray = new ArrayList<String>();
	
	// code grammar check class
	public CodeCheck theCodeCheck;

	// code execute class
	public CodeExecute theCodeExecute;
	
	// contains
	//  theCoolLoader  // CoolLoader
	//  theCoolCode ;  // Coolcode
	public CoolEvent theCoolEvent;
	
	// Error interface ...
	public CoolError theCoolError;
	
	// CFY context
	public CFYContext theCFYContext;
	
	// scripts root statement
	public CoolStatement theRootStatement; 
	
	// SharedPreferences (for userData statement...)
	public SharedPreferences sharedPreferences;
	
	// page var
	public String pageVar = "";
	
	// The scripts functions array
	public ArrayList<CoolFunObj> scriptsFunctionArray;

	public CoolCode(CFYContext myCFYConText, CoolEvent myCoolEvent) {
		// Initial all 
		this.theCFYContext = myCFYConText;
		this.theRootStatement = new CoolStatement("rootStatement");
		this.scriptsFunctionArray = new ArrayList<CoolFunObj>();
		this.theCodeCheck =  new CodeCheck(this, this.theRootStatement);
		this.theCodeExecute = new CodeExecute(this);
		this.theCoolError = new CoolError(myCFYConText);
		this.theCoolEvent = myCoolEvent;
		ExecComm.theCoolCode = this;
		this.theCoolComm = new CoolComm();
		InitPrintText();
		
		// get preferences
		this.sharedPreferences = theCFYContext.theContext.getSharedPreferences("userData", Context.MODE_PRIVATE);	
	}
	
	private void InitPrintText() { 
		
	
	}
	
	/** 
	 * parse the scripts
	 * @param myCodeUrl: The scripts file's URL 
	 */
	public void ParseCode(String myCodeUrl) {
	
		String bufferLine = null; // read buffer line ...
		InputStream inStream = null;
		BufferedReader buffreader = null;
		boolean isParseOk = true;
		
		String theCodeFileUrl = myCodeUrl; // this code file's Url
		
		// if Url is "" then derive it from the event Url (replace the last 3 chars with "cool")
		if(myCodeUrl.equals("")) {
			theCodeFileUrl = this.theCoolEvent.theCoolLoader.theEventUrl;
			theCodeFileUrl = theCodeFileUrl.substring(0, theCodeFileUrl.length()-3);
			theCodeFileUrl += "cool";
		}
		
		// get scripts' stream
		
		String [] theUrlArray = this.theCoolComm.getUrlString(theCodeFileUrl, this.theCFYContext, this.theCoolEvent.theCoolLoader);
		
		// to access net page
		try {
			if(theUrlArray[0].equals("1")){
				URL myXMLUrl = new URL(theUrlArray[1]);
				URLConnection conn = myXMLUrl.openConnection();
				conn.connect();
				inStream = conn.getInputStream();
			}
			else if(theUrlArray[0].equals("0"))
			{
				inStream = this.theCFYContext.myMainActivity.getAssets().open("cfy/" + theUrlArray[1]);
			}
		}
		catch(Exception e)
		{
		}

		// create a BufferedReader obj to read from the stream
		try {
			InputStreamReader inputreader = new InputStreamReader(inStream,"UTF8");
			buffreader = new BufferedReader(inputreader);
		}
		catch(Exception e) {
			isParseOk = false;
		}

		// read code, and check the grammar
		if(isParseOk) {
			try {
				while (( bufferLine = buffreader.readLine()) != null)   
				{  
		        	// very line to check grammar
		        	if(!this.theCodeCheck.CheckLineStrGrammar(bufferLine)) {
		        		// error , stop Read
		        		isParseOk = false;
		        		break;
		        	}   
				}

				inStream.close();
			}
			catch(Exception ex) {
				this.theCoolError.AddErrorMsg( ex.getMessage(), "code parse", "");
				isParseOk = false;
				try {
					inStream.close();
				} catch(Exception e) {
				}
			}
		}
		
		// execute !!
		if(isParseOk)
		{
			if(!this.theCodeExecute.ExexuteApp()) {
				this.theCoolError.ShowError();
			}
		}
		else
			this.theCoolError.ShowError();
	}
	
	
	/******************************** Execute  *************************************************/
	
	/**
	 *  print one string to screen
	 * @param theStr string for print ...
	 */
	public void PrintString(String theStr) {
		this.theCFYContext.ShowTestText(theStr);
	}
	
	/**
	 *  execute Function (from function name)
	 * @param theFunName the Function Name (String , --Function 1 ...)
	 */
	public void ExecuteFunctionCallByFunctionName(String theFunName) {
		if(ExecComm.isIntNumber(theFunName))
			ExecCallFun.CallFunctionByIndex(Integer.parseInt(theFunName), this);
		else
			ExecCallFun.CallFunctionByName(theFunName, this);
	}
	
	/** 
	 * Set the value for a variable in Root Statement
	 * @param VarName Variable Name
	 * @param VarValue Variable Value
	 */
	public void SetRootStatementStrValue(String VarName, String VarValue) {
		CoolVariable theVar ;
		for(int i=0;i<theRootStatement.scriptsVariableArray.size();i++) {
			theVar = theRootStatement.scriptsVariableArray.get(i);
			if((theVar.variableName.equals(VarName))&&(theVar.variableType.equals("CoolStrObj"))) {
				((CoolStrObj)theVar.variableObj).strValue = VarValue;
				break;
			}
		}
	}
	
	
	/**
	 * 
	 * @param theStrName the variable name you want get
	 * @return the variable value
	 */
	public String GetRootStatementStrValue(String theStrName) {
		
		String theReturnStr = "";
		CoolVariable theCoolVarObj;
		for(int i=0;i<theRootStatement.scriptsVariableArray.size();i++) {
			theCoolVarObj = theRootStatement.scriptsVariableArray.get(i);
			if((theCoolVarObj.variableType.equals("CoolStrObj"))&&(theCoolVarObj.variableName.equals(theStrName))) {
				CoolStrObj theCoolStrObj = (CoolStrObj)theCoolVarObj.variableObj;
				theReturnStr = theCoolStrObj.strValue;
				break;
			}
		}
		
		return theReturnStr;
	}
	
	// for test , show all the variable in Root Statement
	private void ShowValues() {
		for(int i=0;i<this.theRootStatement.scriptsVariableArray.size();i++) {
			this.theCFYContext.ShowTestTextALL(this.theRootStatement.scriptsVariableArray.get(i).variableName + ":" + this.theRootStatement.scriptsVariableArray.get(i).variableType);
		}
		
	}
	
	/********************************** network communication ********************************/
	
	// Communication obj
	public CoolComm theCoolComm;

}

/*
 * Runs a parsed script by walking a CoolStatement's children in list order and dispatching each
 * one on its statementType string to a matching Exec* handler, passing the shared CoolCode to
 * every handler. ExexuteApp starts from the CoolCode's root statement, so that tree must be filled
 * before it is called. Each handler returns a status. The first false stops the walk and is passed
 * back to the caller as the overall result.
 */
package cfy.goo.code;

import cfy.goo.code.execute.ExecAddstr;
import cfy.goo.code.execute.ExecCallFun;
import cfy.goo.code.execute.ExecDraw;
import cfy.goo.code.execute.ExecEncode;
import cfy.goo.code.execute.ExecEs;
import cfy.goo.code.execute.ExecEsbx;
import cfy.goo.code.execute.ExecFtoi;
import cfy.goo.code.execute.ExecFtos;
import cfy.goo.code.execute.ExecGetd;
import cfy.goo.code.execute.ExecGpv;
import cfy.goo.code.execute.ExecGpvv;
import cfy.goo.code.execute.ExecGtv;
import cfy.goo.code.execute.ExecIf;
import cfy.goo.code.execute.ExecIntCount;
import cfy.goo.code.execute.ExecItof;
import cfy.goo.code.execute.ExecItos;
import cfy.goo.code.execute.ExecLcbx;
import cfy.goo.code.execute.ExecPrint;
import cfy.goo.code.execute.ExecSetOri;
import cfy.goo.code.execute.ExecSpvv;
import cfy.goo.code.execute.ExecStof;
import cfy.goo.code.execute.ExecStoi;
import cfy.goo.code.execute.ExecStr;
import cfy.goo.code.execute.ExecSubstr;
import cfy.goo.code.execute.ExecUd;
import cfy.goo.code.execute.ExecWhile;
import cfy.goo.code.execute.ExecXml;

public class CodeExecute {
	
	// parent code
	CoolCode theCoolCode;
	
	/**
	 * Keeps the owning CoolCode: its root statement is what ExexuteApp runs, and it is the context
	 * handed to every handler.
	 */
	public CodeExecute(CoolCode myCoolCode) {
		theCoolCode = myCoolCode;
	}

	/**
	 * execute script 
	 * @return Status (true: no error, false: error)
	 */
	public boolean ExexuteApp() {
		// Only the root statement's children run here, and their combined status becomes this
		// method's return value.
		boolean isExecuteOk = ExecuteStatments(theCoolCode.theRootStatement);
		
		for(int i=0;i<theCoolCode.scriptsFunctionArray.size();i++) {
			CoolFunObj theObj = theCoolCode.scriptsFunctionArray.get(i);
			for(int j=0;j<theObj.functionCodeArray.size();j++) {
			}
		}
		
		return isExecuteOk;
	}
	
	/**
	 * execute statments
	 * @param myStatement statments
	 * @return Status (true: no error, false: error)
	 */
	public boolean ExecuteStatments(CoolStatement myStatement) {
		// Starts true, so a statement with no children reports success. Because the loop breaks on
		// the first false, the flag is true whenever a child is reached, so an "else" child or an
		// unrecognised type leaves it true and counts as success. Example: children [Print, foo]
		// where Print returns true give true.
		boolean isExecuteOk = true;
		String theType;
		CoolStatement theSelectStatement;
		// Children are visited in list order, which is the order AddChildStatement appended them.
		for(int i=0;i<myStatement.childStatement.size();i++) {
			theType = myStatement.childStatement.get(i).statementType;
			
			theSelectStatement = myStatement.childStatement.get(i);
			
			// Matching uses String.equals, so type names are exact and case-sensitive: "Print"
			// matches but "print" falls through unhandled.
			if(theType.equals("if"))
				isExecuteOk = ExecIf.executeIf(theSelectStatement, theCoolCode);
			else if(theType.equals("else"))
			{
				// do nothing ...
			}
			else if(theType.equals("Print"))
				isExecuteOk = ExecPrint.executePrint(theSelectStatement, theCoolCode);
			else if(theType.equals("IntToString"))
				isExecuteOk = ExecItos.IntToString(theSelectStatement, theCoolCode);
			else if(theType.equals("StringToInt"))
				isExecuteOk = ExecStoi.StringToInt(theSelectStatement, theCoolCode);
			else if(theType.equals("IntCount"))
				isExecuteOk = ExecIntCount.IntCount(theSelectStatement, theCoolCode);
			else if(theType.equals("addstr"))
				isExecuteOk = ExecAddstr.Addstr(theSelectStatement, theCoolCode);
			else if(theType.equals("substr"))
				isExecuteOk = ExecSubstr.Substr(theSelectStatement, theCoolCode);
			else if(theType.equals("callFun"))
				isExecuteOk = ExecCallFun.CallFunction(theSelectStatement, theCoolCode);
			else if(theType.equals("while"))
				isExecuteOk = ExecWhile.While(theSelectStatement, theCoolCode);
			else if(theType.equals("es"))
				isExecuteOk = ExecEs.EventStart(theSelectStatement, theCoolCode);
			else if(theType.equals("esbx"))
				isExecuteOk = ExecEsbx.EventStartByXml(theSelectStatement, theCoolCode);
			else if(theType.equals("lcbx"))
				isExecuteOk = ExecLcbx.LoadContextByXml(theSelectStatement, theCoolCode);
			else if(theType.equals("xml"))
			{
				// Unlike the other types, xml is run through a new ExecXml instance built for each
				// execution of the statement.
				ExecXml theExecXml = new ExecXml(theSelectStatement, theCoolCode);
				isExecuteOk = theExecXml.executeStatement()	;
			}
			else if(theType.equals("gtv"))
				isExecuteOk = ExecGtv.executeGetTextValue(theSelectStatement, theCoolCode);
			else if(theType.equals("gpv"))
				isExecuteOk = ExecGpv.executeGetPageVar(theSelectStatement, theCoolCode);
			else if(theType.equals("gpvv"))
				isExecuteOk = ExecGpvv.executeGetPageVarValue(theSelectStatement, theCoolCode);
			else if(theType.equals("spvv"))
				isExecuteOk = ExecSpvv.executeSetPageVarValue(theSelectStatement, theCoolCode);
			else if(theType.equals("IntToFloat"))
				isExecuteOk = ExecItof.IntToFloat(theSelectStatement, theCoolCode);
			else if(theType.equals("FloatToInt"))
				isExecuteOk = ExecFtoi.FloatToInt(theSelectStatement, theCoolCode);
			else if(theType.equals("FloatToString"))
				isExecuteOk = ExecFtos.FloatToString(theSelectStatement, theCoolCode);
			else if(theType.equals("StringToFloat"))
				isExecuteOk = ExecStof.StringToFloat(theSelectStatement, theCoolCode);
			else if(theType.equals("getDisplay"))
				isExecuteOk = ExecGetd.GetDisplay(theSelectStatement, theCoolCode);
			else if(theType.equals("setOrientation"))
				isExecuteOk = ExecSetOri.SetOrientation(theSelectStatement, theCoolCode);
			else if(theType.equals("encode"))
				isExecuteOk = ExecEncode.Encode(theSelectStatement, theCoolCode);
			else if(theType.equals("userdata"))
				isExecuteOk = ExecUd.UserData(theSelectStatement, theCoolCode);
			else if(theType.equals("str"))
				isExecuteOk = ExecStr.str(theSelectStatement, theCoolCode);
			else if(theType.equals("draw"))
				isExecuteOk = ExecDraw.drawing(theSelectStatement, theCoolCode);

			
			// On the first failure the remaining siblings are skipped and false is returned, so
			// later statements in this list never run.
			if(!isExecuteOk) {
				// error ! stop execute ...
				break;
			}
		}
	
		
		return isExecuteOk;
	}
	
	
}

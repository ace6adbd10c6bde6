/*
 * Performs arithmetic for a count statement. Each of the two operands is an int or float literal,
 * or an int or float variable, and countType chooses the operation. The result goes into a
 * variable of either type. All work is done in float, so an int target receives the truncated
 * float result. Exceptions are recorded and return false.
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolCountObj;
import cfy.goo.code.CoolFObj;
import cfy.goo.code.CoolIntObj;
import cfy.goo.code.CoolStatement;
import cfy.goo.code.CoolVariable;

public class ExecIntCount {
	public static boolean IntCount(CoolStatement theStatement,CoolCode theCoolCode){
		boolean isExecuteOk=true;
		try{
			CoolCountObj theCoolCountObj=(CoolCountObj)theStatement.statementObj;
			// An operand stays 0 when its variable's type is neither CoolIntObj nor CoolFObj. Ints
			// larger in magnitude than 16777216 may round once held as float.
			float oneInt=0;
			float twoInt=0;
			float tmpResult=0;
			// Int-looking literals also go through Float.parseFloat, e.g. "7" becomes 7.0f.
			if(ExecComm.isIntNumber(theCoolCountObj.varOne)||ExecComm.isFloatNumber(theCoolCountObj.varOne)){
				oneInt=Float.parseFloat(theCoolCountObj.varOne);
			}else{
				CoolVariable theCoolVariable=ExecComm.GetCoolVariableObj(theCoolCountObj.varOne, theStatement);
				if(theCoolVariable.variableType.equals("CoolIntObj")){
					CoolIntObj theTmpCoolIntObj=(CoolIntObj) theCoolVariable.variableObj;
					oneInt=theTmpCoolIntObj.intValue;
				}else if(theCoolVariable.variableType.equals("CoolFObj")){
					CoolFObj theTmpCoolFObj=(CoolFObj)theCoolVariable.variableObj;
					oneInt=theTmpCoolFObj.floatValue;
				}
			}
			
			if(ExecComm.isIntNumber(theCoolCountObj.varTwo)||ExecComm.isFloatNumber(theCoolCountObj.varTwo)){
				twoInt=Float.parseFloat(theCoolCountObj.varTwo);
			}else{
				CoolVariable theCoolVariable=ExecComm.GetCoolVariableObj(theCoolCountObj.varTwo, theStatement);
				if(theCoolVariable.variableType.equals("CoolIntObj")){
					CoolIntObj theTmpCoolIntObj=(CoolIntObj) theCoolVariable.variableObj;
					twoInt=theTmpCoolIntObj.intValue;
				}else if(theCoolVariable.variableType.equals("CoolFObj")){
					CoolFObj theTmpCoolFObj=(CoolFObj)theCoolVariable.variableObj;
					twoInt=theTmpCoolFObj.floatValue;
				}
			}
			
			// The result variable is fetched before computing because the mod case depends on its
			// type. An unknown countType leaves tmpResult at 0, so 0 is written.
			CoolVariable theResultVariable=ExecComm.GetCoolVariableObj(theCoolCountObj.resultStr, theStatement);
			if(theCoolCountObj.countType.equals("add")){
				tmpResult=oneInt+twoInt;
			}else if(theCoolCountObj.countType.equals("sub")){
				tmpResult=oneInt-twoInt;
			}else if(theCoolCountObj.countType.equals("divide")){
				// This is float division: 7/2 gives 3.5, which is stored as 3 in an int target. A
				// zero divisor gives Infinity or NaN instead of throwing; cast to int, these
				// become Integer.MAX_VALUE or 0.
				tmpResult=oneInt/twoInt;
			}else if(theCoolCountObj.countType.equals("multiply")){
				tmpResult=oneInt*twoInt;
			}else if(theCoolCountObj.countType.equals("mod")){
				// For an int target, (int)7 % (int)3 gives 1, and a zero divisor throws
				// ArithmeticException into the catch. For a float target, 7.5 % 2 gives 1.5.
				if(theResultVariable.variableType.equals("CoolIntObj"))
					tmpResult=(int)oneInt%(int)twoInt;
				else
					tmpResult=oneInt%twoInt;
			}
			
			if(theResultVariable.variableType.equals("CoolIntObj")){
				((CoolIntObj)theResultVariable.variableObj).intValue=(int) tmpResult;
			}else if(theResultVariable.variableType.equals("CoolFObj")){
				((CoolFObj)theResultVariable.variableObj).floatValue=tmpResult;
			}
			
			
		}catch(Exception ex){
			theCoolCode.theCoolError.AddErrorMsg("error:"+ex.getMessage(), "IntCount error", "");
			isExecuteOk=false;
		}
		
		return isExecuteOk;
	}
}

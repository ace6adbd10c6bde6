/*
 * Evaluates an if statement and runs one branch. The CoolIfObj carries the comparison type ("int"
 * or "string"), two expressions, an operator and an optional else statement. The outcome is kept
 * in ifResult on that object. Then either the statement's own body or the else statement is run
 * through the shared executor. Exceptions are printed, recorded, and return false.
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolIfObj;
import cfy.goo.code.CoolStatement;

public class ExecIf {
	public static boolean executeIf(CoolStatement theStatement,CoolCode theCoolCode){
		boolean isExecuteOk=true;
		try{
			CoolIfObj theCoolIfObj=(CoolIfObj)theStatement.statementObj;
			// An unrecognised ifType or operator leaves ifResult holding its previous value,
			// because nothing here resets it first.
			if(theCoolIfObj.ifType.equals("int")){
				int leftIntValue=0;
				int rightIntValue=0;
				// An operand that looks like an int literal, such as "5", is parsed directly.
				// Anything else is looked up as an int variable, and a missing variable throws
				// into the catch.
				if(ExecComm.isIntNumber(theCoolIfObj.leftExpression)){
					leftIntValue=Integer.parseInt(theCoolIfObj.leftExpression);
				}else{
					leftIntValue=ExecComm.GetCoolIntObjByName(theCoolIfObj.leftExpression, theStatement).intValue;
				}
				
				if(ExecComm.isIntNumber(theCoolIfObj.rightExpression)){
					rightIntValue=Integer.parseInt(theCoolIfObj.rightExpression);
				}else{
					rightIntValue=ExecComm.GetCoolIntObjByName(theCoolIfObj.rightExpression, theStatement).intValue;
				}
				
				//整数的比较支持等于“==”、大于“>”和小于“<”
				if(theCoolIfObj.symbolString.equals("==")){
					if(leftIntValue==rightIntValue){
						theCoolIfObj.ifResult=true;
					}else{
						theCoolIfObj.ifResult=false;
					}
				}else if(theCoolIfObj.symbolString.equals(">")){
					if(leftIntValue>rightIntValue){
						theCoolIfObj.ifResult=true;
					}else{
						theCoolIfObj.ifResult=false;
					}
				}else if(theCoolIfObj.symbolString.equals("<")){
					if(leftIntValue<rightIntValue){
						theCoolIfObj.ifResult=true;
					}else{
						theCoolIfObj.ifResult=false;
					}
				}
				
				
			}else if(theCoolIfObj.ifType.equals("string")){
				// This branch has no literal check: both sides are always resolved through
				// GetCoolStrObjByName.
				String leftStr=ExecComm.GetCoolStrObjByName(theCoolIfObj.leftExpression, theStatement).strValue;
				String rightStr=ExecComm.GetCoolStrObjByName(theCoolIfObj.rightExpression, theStatement).strValue;

				//字符串的不等式为判断是否相等“==”和不等于“!=”
				if(theCoolIfObj.symbolString.equals("==")){
					if(leftStr.equals(rightStr)){
						theCoolIfObj.ifResult=true;
					}else{
						theCoolIfObj.ifResult=false;
					}
				}else if(theCoolIfObj.symbolString.equals("!=")){
					if(leftStr.equals(rightStr)){
						theCoolIfObj.ifResult=false;
					}else{
						theCoolIfObj.ifResult=true;
					}
				}
			}
			
			// Passing theStatement itself runs the if's child statements. With no else statement,
			// a false condition runs nothing and returns true.
			if(theCoolIfObj.ifResult){
				isExecuteOk=theCoolCode.theCodeExecute.ExecuteStatments(theStatement);
			}else{
				if(theCoolIfObj.elseStatement!=null){
					isExecuteOk=theCoolCode.theCodeExecute.ExecuteStatments(theCoolIfObj.elseStatement);
				}
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
			theCoolCode.theCoolError.AddErrorMsg("error:"+ex.getMessage(), "if、else error", "");
			isExecuteOk=false;
		}
		return isExecuteOk;
	}
}

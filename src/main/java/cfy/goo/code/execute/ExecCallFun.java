/*
 * Runs script functions from CoolCode.scriptsFunctionArray, chosen by an index inside a statement,
 * by a direct index, or by name. All three entry points end in callFunctionByFunObj. Until a
 * grammar check succeeds, it checks the function's source lines and links the function's statement
 * to the root scope. It then copies argument values into the function's variables, executes the
 * function's statement tree, and copies the named return variable back into the caller's scope. A
 * false result from the check or the run makes it show the collected errors; exceptions caught by
 * the entry points are only recorded.
 */
package cfy.goo.code.execute;

import android.util.Log;

import cfy.goo.code.CodeCheck;
import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolFObj;
import cfy.goo.code.CoolFunObj;
import cfy.goo.code.CoolIntObj;
import cfy.goo.code.CoolStatement;
import cfy.goo.code.CoolStrObj;
import cfy.goo.code.CoolVariable;
import cfy.goo.code.CoolXmlObj;

import java.util.ArrayList;

public class ExecCallFun {
	/**执行非明确的callFun语句,data中的数组第一个是函数编号字符串,在中间是参数名字字符串,在最后是返回值的变量名字字符串
	 * 
	 * @param theStatement
	 * @param theCoolCode
	 * @return
	 */
	public static boolean CallFunction(CoolStatement theStatement,CoolCode theCoolCode){
		boolean isExecuteOk;
		
		try{
			// Worked example: {"2","a","b","r"} calls function 2 with variables a and b as
			// arguments and stores its result in r.
			String[] theArray=(String[])theStatement.statementObj;
			// A non-numeric first element, or an index outside the list, throws. The catch turns
			// that into a "callFun parse error" and a false result.
			CoolFunObj theCoolFunObj=theCoolCode.scriptsFunctionArray.get(Integer.parseInt(theArray[0]));
			isExecuteOk=callFunctionByFunObj(theCoolFunObj, theArray, theCoolCode,theStatement);			
			
		}catch(Exception ex){
			theCoolCode.theCoolError.AddErrorMsg("error:"+ex.getMessage(), "callFun parse error","");
			isExecuteOk=false;
		}		
		
		return isExecuteOk;
	}
	/**根据theCoolFunObj执行一个函数
	 * 
	 * @param theCoolFunObj
	 * @param funParamArray
	 * @param theCoolCode
	 * @param theStatement 参数所在的Statement,用于获取变量对象
	 * @return
	 */
	public static boolean callFunctionByFunObj(CoolFunObj theCoolFunObj,String[] funParamArray,CoolCode theCoolCode,CoolStatement theStatement){
		CoolVariable theParamVar;
		CoolVariable returnVar;
		boolean isExecuteOk=true;
		
		String theParamName;
		
		// Until a check has succeeded, every call first grammar-checks each source line through
		// the shared CodeCheck, stopping at the first line that fails.
		if(theCoolFunObj.isChecked==false){
			ArrayList<String> funArrayList=theCoolFunObj.functionCodeArray;
			CodeCheck theFunCodeCheck=theCoolCode.theCodeCheck;
			// The shared checker is pointed at this function's statement, and its action is
			// cleared before the lines are fed in.
			theFunCodeCheck.theCurrentStatement=theCoolFunObj.functionStatement;
			theFunCodeCheck.theCurrentStatement.codeCheckAction="";
			//检查函数里面的语法
			for(int i=0;i<funArrayList.size();i++){
				isExecuteOk=theFunCodeCheck.CheckLineStrGrammar(funArrayList.get(i));				
				if(isExecuteOk==false){
					break;
				}
			}
			// Only a fully passing check marks the function checked. A failed check is repeated on
			// the next call, and the function does not run this time.
			if(isExecuteOk){
				theCoolFunObj.isChecked=true;
				// Linking the function statement to the root lets variable lookups from inside the
				// function climb into the root scope.
				theCoolFunObj.functionStatement.parentStatement=theCoolCode.theRootStatement;
				//为参数赋值,注意数组第一个和最后一个不是参数
				if(funParamArray!=null){
					// Element i feeds the function's declared variable i-1. The first element
					// (function index) and the last (result name) are skipped, so a two-element
					// array passes no arguments.
					for(int i=1;i<funParamArray.length-1;i++){
						// The argument is resolved by name in the caller's scope. An unknown name,
						// or a type other than the four handled, is skipped without error.
						theParamVar=ExecComm.GetCoolVariableObj(funParamArray[i], theStatement);
						if(theParamVar!=null){
							// Setters start at the parent of the statement they are given, so
							// passing the function's first child makes the search begin above that
							// child. Int, float and string arguments are copied by value; an XML
							// argument shares its Document reference.
							if(theParamVar.variableType.equals("CoolIntObj")){
								//获取参数名称
								theParamName=theCoolFunObj.functionStatement.scriptsVariableArray.get(i-1).variableName;
								//为函数中的参数赋值
								ExecComm.SetIntObjValue(theParamName,((CoolIntObj)theParamVar.variableObj).intValue, theCoolFunObj.functionStatement.childStatement.get(0));
							}else if(theParamVar.variableType.equals("CoolStrObj")){
								//获取参数名称
								theParamName=theCoolFunObj.functionStatement.scriptsVariableArray.get(i-1).variableName;
								//为函数中的参数赋值
								ExecComm.SetStrObjValue(theParamName,((CoolStrObj)theParamVar.variableObj).strValue, theCoolFunObj.functionStatement.childStatement.get(0));
							}else if(theParamVar.variableType.equals("CoolXmlObj")){
								//获取参数名称
								theParamName=theCoolFunObj.functionStatement.scriptsVariableArray.get(i-1).variableName;
								//为函数中的参数赋值
								ExecComm.SetCoolXmlObjValue(theParamName,((CoolXmlObj)theParamVar.variableObj).theXmlDoc, theCoolFunObj.functionStatement.childStatement.get(0));
							}else if(theParamVar.variableType.equals("CoolFObj")){
								//获取参数名称
								theParamName=theCoolFunObj.functionStatement.scriptsVariableArray.get(i-1).variableName;
								//为函数中的参数赋值
								ExecComm.SetFObjValue(theParamName,((CoolFObj)theParamVar.variableObj).floatValue, theCoolFunObj.functionStatement.childStatement.get(0));
							}
						}
					}
				}
				//执行函数				 
				isExecuteOk=theCoolCode.theCodeExecute.ExecuteStatments(theCoolFunObj.functionStatement);	
				//取回函数返回值
				returnVar=ExecComm.GetCoolVariableObj(theCoolFunObj.returnVarName, theCoolFunObj.functionStatement.childStatement.get(0));
				// The result is copied back only when a caller statement exists.
				// CallFunctionByIndex and CallFunctionByName pass null, so their function's return
				// value is dropped.
				if(theStatement!=null&&returnVar!=null){
					if(returnVar.variableType.equals("CoolIntObj")){
						// The last array element names the caller's variable, which must have the
						// same type as the function's return variable. Otherwise the setter finds
						// nothing and its false result is ignored here.
						ExecComm.SetIntObjValue(funParamArray[funParamArray.length-1], ((CoolIntObj)returnVar.variableObj).intValue, theStatement);
					}else if(returnVar.variableType.equals("CoolStrObj")){
						ExecComm.SetStrObjValue(funParamArray[funParamArray.length-1], ((CoolStrObj)returnVar.variableObj).strValue, theStatement);
					}else if(returnVar.variableType.equals("CoolXmlObj")){
						ExecComm.SetCoolXmlObjValue(funParamArray[funParamArray.length-1], ((CoolXmlObj)returnVar.variableObj).theXmlDoc, theStatement);
					}else if(returnVar.variableType.equals("CoolFObj")){
						ExecComm.SetFObjValue(funParamArray[funParamArray.length-1], ((CoolFObj)returnVar.variableObj).floatValue, theStatement);
					}
				}
				
			}
			
		}else{
			
			
			//为参数赋值
			if(funParamArray!=null){
				// Already checked: this branch does the same argument copy, run and result copy as
				// the first-call branch, without the grammar check or root linking.
				for(int i=1;i<funParamArray.length-1;i++){
					theParamVar=ExecComm.GetCoolVariableObj(funParamArray[i], theStatement);
					if(theParamVar!=null){
						if(theParamVar.variableType.equals("CoolIntObj")){
							//获取参数名称
							theParamName=theCoolFunObj.functionStatement.scriptsVariableArray.get(i-1).variableName;
							
							//为函数中的参数赋值
							ExecComm.SetIntObjValue(theParamName,((CoolIntObj)theParamVar.variableObj).intValue,theCoolFunObj.functionStatement.childStatement.get(0));
						}else if(theParamVar.variableType.equals("CoolStrObj")){
							//获取参数名称
							theParamName=theCoolFunObj.functionStatement.scriptsVariableArray.get(i-1).variableName;
							//为函数中的参数赋值
							ExecComm.SetStrObjValue(theParamName,((CoolStrObj)theParamVar.variableObj).strValue,theCoolFunObj.functionStatement.childStatement.get(0));
						}else if(theParamVar.variableType.equals("CoolXmlObj")){
							//获取参数名称
							theParamName=theCoolFunObj.functionStatement.scriptsVariableArray.get(i-1).variableName;
							//为函数中的参数赋值
							ExecComm.SetCoolXmlObjValue(theParamName,((CoolXmlObj)theParamVar.variableObj).theXmlDoc, theCoolFunObj.functionStatement.childStatement.get(0));
						}else if(theParamVar.variableType.equals("CoolFObj")){
							//获取参数名称
							theParamName=theCoolFunObj.functionStatement.scriptsVariableArray.get(i-1).variableName;
							//为函数中的参数赋值
							ExecComm.SetFObjValue(theParamName,((CoolFObj)theParamVar.variableObj).floatValue,theCoolFunObj.functionStatement.childStatement.get(0));
						}
					}
				}
			}
			//执行函数
			isExecuteOk=theCoolCode.theCodeExecute.ExecuteStatments(theCoolFunObj.functionStatement);
			
			//取回函数返回值
			returnVar=ExecComm.GetCoolVariableObj(theCoolFunObj.returnVarName, theCoolFunObj.functionStatement.childStatement.get(0));
			if(theStatement!=null&&returnVar!=null){
				if(returnVar.variableType.equals("CoolIntObj")){
					ExecComm.SetIntObjValue(funParamArray[funParamArray.length-1], ((CoolIntObj)returnVar.variableObj).intValue, theStatement);
				}else if(returnVar.variableType.equals("CoolStrObj")){
					ExecComm.SetStrObjValue(funParamArray[funParamArray.length-1], ((CoolStrObj)returnVar.variableObj).strValue, theStatement);
				}else if(returnVar.variableType.equals("CoolXmlObj")){
					ExecComm.SetCoolXmlObjValue(funParamArray[funParamArray.length-1], ((CoolXmlObj)returnVar.variableObj).theXmlDoc, theStatement);
				}else if(returnVar.variableType.equals("CoolFObj")){
					ExecComm.SetFObjValue(funParamArray[funParamArray.length-1], ((CoolFObj)returnVar.variableObj).floatValue, theStatement);
				}
			}
		}
		
		// Verbose Android log entry with tag "vv" holding the call's success flag.
		Log.v("vv",String.valueOf(isExecuteOk));
			// Errors collected during the check or run are displayed here. Exceptions thrown
			// inside this method reach the caller's catch and are only recorded.
			if(isExecuteOk==false){
			theCoolCode.theCoolError.ShowError();
		}
		
		return isExecuteOk;
	}
	/**根据函数编号执行一个函数,函数中不返回数值
	 * 
	 * @param theFunIndex函数编号
	 * @param theCoolCode
	 * @return
	 */
	public static boolean CallFunctionByIndex(int theFunIndex,CoolCode theCoolCode){
		boolean isExecuteOk;
		
		try{
			CoolFunObj theCoolFunObj=theCoolCode.scriptsFunctionArray.get(theFunIndex);
			// No argument array and no caller statement: the function runs without arguments and
			// its result is not copied anywhere.
			isExecuteOk=callFunctionByFunObj(theCoolFunObj, null, theCoolCode,null);			
			
		}catch(Exception ex){
			theCoolCode.theCoolError.AddErrorMsg("error:"+ex.getMessage(), "callFun parse error","");
			isExecuteOk=false;
		}		
		
		return isExecuteOk;
	}
	
	/**根据函数名字执行一个函数,函数中不返回数值
	 * 
	 * @param theFunName函数名字
	 * @param theCoolCode
	 * @return
	 */
	public static boolean CallFunctionByName(String theFunName,CoolCode theCoolCode){
		boolean isExecuteOk=true;
		int theFunIndex=0;
		boolean isFind=false;
		
		try{
			// The loop does not stop at a match, so with duplicate names the last function in the
			// list is the one called.
			for(int i=0;i<theCoolCode.scriptsFunctionArray.size();i++){
				if(theFunName.equals(theCoolCode.scriptsFunctionArray.get(i).functionName)){
					theFunIndex=i;
					isFind=true;
				}
			}
			
			// An unknown name runs nothing and still returns true.
			if(isFind==true){
				CoolFunObj theCoolFunObj=theCoolCode.scriptsFunctionArray.get(theFunIndex);
				isExecuteOk=callFunctionByFunObj(theCoolFunObj, null, theCoolCode,null);			
			}
			
		}catch(Exception ex){
			theCoolCode.theCoolError.AddErrorMsg("error:"+ex.getMessage(), "callFun parse error","");
			isExecuteOk=false;
		}		
		
		return isExecuteOk;
	}
}

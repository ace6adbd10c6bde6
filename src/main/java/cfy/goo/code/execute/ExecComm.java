/*
 * Resolves script variables by name through a chain of statements, each holding its own
 * scriptsVariableArray. It reads or assigns the typed value holders (string, int, float, XML
 * document) found there. Every lookup and setter starts at the given statement's parent and climbs
 * parentStatement links, so the nearest enclosing scope with a match wins and the statement passed
 * in is never searched itself. The int, float and untyped lookups, and the int and float setters,
 * also search a while statement's condition statement; the string and XML ones do not. Small
 * helpers test whether text parses as an int or a float and turn escaped newlines into real ones.
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolFObj;
import cfy.goo.code.CoolIntObj;
import cfy.goo.code.CoolStatement;
import cfy.goo.code.CoolStrObj;
import cfy.goo.code.CoolVariable;
import cfy.goo.code.CoolWhileObj;
import cfy.goo.code.CoolXmlObj;

import org.w3c.dom.Document;

public class ExecComm {
	public static CoolCode theCoolCode=null;
	/**根据变量名字获取CoolStrObj对象，从当前Statement向上遍历
	 * 
	 * @param theVarName
	 * @param theStatement
	 * @return
	 */
	public static CoolStrObj GetCoolStrObjByName(String theVarName,CoolStatement theStatement){
		// Worked example: from a statement S inside a while W inside root R, S itself is skipped,
		// then W is searched, then R. R has no parent, so the loop ends there, and null is
		// returned if nothing matched.
		CoolStrObj theCoolStrObj=null;
		
		// The loop moves to the parent before searching, so a statement with no parent searches
		// nothing and yields null.
		while(theStatement.parentStatement!=null){
			theStatement=theStatement.parentStatement;
			for(int i=0;i<theStatement.scriptsVariableArray.size();i++){
				CoolVariable tmpVariable=theStatement.scriptsVariableArray.get(i);
				// Both name and type must match. A same-named variable of another type is passed
				// over, and the search goes on upward, where an outer variable may be found
				// instead.
				if(tmpVariable.variableName.equals(theVarName)&&tmpVariable.variableType.equals("CoolStrObj")){
					theCoolStrObj=(CoolStrObj)tmpVariable.variableObj;
					break;
				}
			}
			// Returning here keeps an inner match from being replaced by one in an outer scope.
			if(theCoolStrObj!=null){
				return theCoolStrObj;
			}
		}
		return theCoolStrObj;
	}
	/**根据变量名字获取CoolIntObj对象
	 * 
	 * @param theVarName
	 * @param theStatement
	 * @return
	 */
	public static CoolIntObj GetCoolIntObjByName(String theVarName,CoolStatement theStatement){
		// Same search as the string lookup, but a while statement with a condition statement also
		// checks that statement's variables.
		CoolIntObj theCoolIntObj=null;
		
		
		
		while(theStatement.parentStatement!=null){
			theStatement=theStatement.parentStatement;
			
			for(int i=0;i<theStatement.scriptsVariableArray.size();i++){
				CoolVariable tmpVariable=theStatement.scriptsVariableArray.get(i);
				
				if(tmpVariable.variableName.equals(theVarName)&&tmpVariable.variableType.equals("CoolIntObj")){
					
					theCoolIntObj=(CoolIntObj)tmpVariable.variableObj;
					break;
				}
			}
			//如果没有获取到变量,查找while条件语句中的变量
			if(theCoolIntObj==null&&theStatement.statementType.equals("while")&&((CoolWhileObj)theStatement.statementObj).theConditionStatement!=null){
				CoolWhileObj theCoolWhileObj=(CoolWhileObj)theStatement.statementObj;
				CoolStatement theTmpStatement=theCoolWhileObj.theConditionStatement;
				for(int i=0;i<theTmpStatement.scriptsVariableArray.size();i++){
					CoolVariable tmpVariable=theTmpStatement.scriptsVariableArray.get(i);
					
					if(tmpVariable.variableName.equals(theVarName)&&tmpVariable.variableType.equals("CoolIntObj")){
						
						theCoolIntObj=(CoolIntObj)tmpVariable.variableObj;
						break;
					}
				}
			}
			
			if(theCoolIntObj!=null){
				return theCoolIntObj;
			}
		}		
		return theCoolIntObj;
	}
	

	/**根据变量名字获取CoolFObj对象
	 * 
	 * @param theVarName
	 * @param theStatement
	 * @return
	 */
	public static CoolFObj GetCoolFObjByName(String theVarName,CoolStatement theStatement){
		// Same search as the int lookup, including the while condition statement, but for float
		// variables.
		CoolFObj theCoolFObj=null;
		
		
		
		while(theStatement.parentStatement!=null){
			theStatement=theStatement.parentStatement;
			
			for(int i=0;i<theStatement.scriptsVariableArray.size();i++){
				CoolVariable tmpVariable=theStatement.scriptsVariableArray.get(i);
				
				if(tmpVariable.variableName.equals(theVarName)&&tmpVariable.variableType.equals("CoolFObj")){
					
					theCoolFObj=(CoolFObj)tmpVariable.variableObj;
					break;
				}
			}
			
			//如果没有获取到变量,查找while条件语句中的变量
			if(theCoolFObj==null&&theStatement.statementType.equals("while")&&((CoolWhileObj)theStatement.statementObj).theConditionStatement!=null){
				CoolWhileObj theCoolWhileObj=(CoolWhileObj)theStatement.statementObj;
				CoolStatement theTmpStatement=theCoolWhileObj.theConditionStatement;
				for(int i=0;i<theTmpStatement.scriptsVariableArray.size();i++){
					CoolVariable tmpVariable=theTmpStatement.scriptsVariableArray.get(i);
					
					if(tmpVariable.variableName.equals(theVarName)&&tmpVariable.variableType.equals("CoolFObj")){
						
						theCoolFObj=(CoolFObj)tmpVariable.variableObj;
						break;
					}
				}
			}
			
			
			if(theCoolFObj!=null){
				return theCoolFObj;
			}
		}		
		return theCoolFObj;
	}
	/**设置CoolFObj对象的数值
	 * 
	 * @param floatVarName
	 * @param theFloatValue
	 * @param theStatement
	 * @return
	 */
	public static boolean SetFObjValue(String floatVarName,float theFloatValue,CoolStatement theStatement){
		boolean isSetOk=false;
		// The nearest enclosing scope holding this name and type is assigned, and true is returned
		// if one was.
		while(isSetOk==false&&theStatement.parentStatement!=null){
			theStatement=theStatement.parentStatement;
			
			for(int i=0;i<theStatement.scriptsVariableArray.size();i++){
				CoolVariable tmpVariable=theStatement.scriptsVariableArray.get(i);
				if(tmpVariable.variableName.equals(floatVarName)&&tmpVariable.variableType.equals("CoolFObj")){
					CoolFObj tmpFObj=(CoolFObj)tmpVariable.variableObj;
					
					// The value is written into the existing holder, so every reference to that
					// CoolFObj sees the change.
					tmpFObj.floatValue=theFloatValue;
					isSetOk=true;
					break;
				}
			}
			//如果没有获取到变量,查找while条件语句中的变量
			if(isSetOk==false&&theStatement.statementType.equals("while")&&((CoolWhileObj)theStatement.statementObj).theConditionStatement!=null){
				CoolWhileObj theCoolWhileObj=(CoolWhileObj)theStatement.statementObj;
				CoolStatement theTmpStatement=theCoolWhileObj.theConditionStatement;
				for(int i=0;i<theTmpStatement.scriptsVariableArray.size();i++){
					CoolVariable tmpVariable=theTmpStatement.scriptsVariableArray.get(i);
					
					if(tmpVariable.variableName.equals(floatVarName)&&tmpVariable.variableType.equals("CoolFObj")){
						CoolFObj tmpFObj=(CoolFObj)tmpVariable.variableObj;						
						tmpFObj.floatValue=theFloatValue;
						isSetOk=true;
						break;
					}
				}
			}
			
		}
		// False means no enclosing scope, while conditions included, declared a float with that
		// name.
		return isSetOk;
	}
	/**获取CoolXmlObj对象
	 * 
	 * @param theVarName
	 * @param theStatement
	 * @return
	 */
	public static CoolXmlObj GetCoolXmlObjByName(String theVarName,CoolStatement theStatement){
		// Unlike the int and float lookups, no while condition statement is searched here.
		CoolXmlObj theCoolXmlObj=null;
		
		
		
		while(theStatement.parentStatement!=null){
			theStatement=theStatement.parentStatement;
			
			for(int i=0;i<theStatement.scriptsVariableArray.size();i++){
				CoolVariable tmpVariable=theStatement.scriptsVariableArray.get(i);
				
				if(tmpVariable.variableName.equals(theVarName)&&tmpVariable.variableType.equals("CoolXmlObj")){
					theCoolXmlObj=(CoolXmlObj)tmpVariable.variableObj;
					break;
				}
			}
			
			if(theCoolXmlObj!=null){
				return theCoolXmlObj;
			}
		}		
		return theCoolXmlObj;
	}
	/**设置CoolXmlObj对象
	 * 
	 * @param strName
	 * @param theValue
	 * @param theStatement
	 * @return
	 */
	public static boolean SetCoolXmlObjValue(String strName,Document theValue,CoolStatement theStatement){
		boolean isSetOk=false;
		// Assigns the nearest matching variable up the chain; while conditions are not searched.
		while(isSetOk==false&&theStatement.parentStatement!=null){
			theStatement=theStatement.parentStatement;
			
			for(int i=0;i<theStatement.scriptsVariableArray.size();i++){
				CoolVariable tmpVariable=theStatement.scriptsVariableArray.get(i);
				if(tmpVariable.variableName.equals(strName)&&tmpVariable.variableType.equals("CoolXmlObj")){
					CoolXmlObj tmpXmlObj=(CoolXmlObj)tmpVariable.variableObj;
					
					// The Document reference itself is stored, so the target and the source share
					// one document object.
					tmpXmlObj.theXmlDoc=theValue;
					isSetOk=true;
					break;
				}
			}
		}
		return isSetOk;
	}
	/**设置CoolStrObj对象的字符串数值
	 * 
	 * @param strName
	 * @param theValue
	 * @param theStatement
	 * @return
	 */
	public static boolean SetStrObjValue(String strName,String theValue,CoolStatement theStatement){
		boolean isSetOk=false;
		// Assigns the nearest matching variable up the chain; while conditions are not searched.
		while(isSetOk==false&&theStatement.parentStatement!=null){
			theStatement=theStatement.parentStatement;
			
			for(int i=0;i<theStatement.scriptsVariableArray.size();i++){
				CoolVariable tmpVariable=theStatement.scriptsVariableArray.get(i);
				if(tmpVariable.variableName.equals(strName)&&tmpVariable.variableType.equals("CoolStrObj")){
					CoolStrObj tmpStrObj=(CoolStrObj)tmpVariable.variableObj;
					
					tmpStrObj.strValue=theValue;
					isSetOk=true;
					break;
				}
			}
		}
		// Returns false when no enclosing scope has a string of that name; no variable is created.
		return isSetOk;
	}
	/**设置CoolIntObj对象的int数值
	 * 
	 * @param intVarName
	 * @param theIntValue
	 * @param theStatement
	 * @return
	 */
	public static boolean SetIntObjValue(String intVarName,int theIntValue,CoolStatement theStatement){
		boolean isSetOk=false;
		// Like SetFObjValue: the nearest matching scope is assigned, while conditions included.
		while(isSetOk==false&&theStatement.parentStatement!=null){
			theStatement=theStatement.parentStatement;
			
			for(int i=0;i<theStatement.scriptsVariableArray.size();i++){
				CoolVariable tmpVariable=theStatement.scriptsVariableArray.get(i);
				if(tmpVariable.variableName.equals(intVarName)&&tmpVariable.variableType.equals("CoolIntObj")){
					CoolIntObj tmpIntObj=(CoolIntObj)tmpVariable.variableObj;
					
					// Ints are stored by value into the found holder. A name bound only to another
					// type leaves isSetOk false.
					tmpIntObj.intValue=theIntValue;
					isSetOk=true;
					break;
				}
			}
			//如果没有获取到变量,查找while条件语句中的变量
			if(isSetOk==false&&theStatement.statementType.equals("while")&&((CoolWhileObj)theStatement.statementObj).theConditionStatement!=null){
				CoolWhileObj theCoolWhileObj=(CoolWhileObj)theStatement.statementObj;
				CoolStatement theTmpStatement=theCoolWhileObj.theConditionStatement;
				for(int i=0;i<theTmpStatement.scriptsVariableArray.size();i++){
					CoolVariable tmpVariable=theTmpStatement.scriptsVariableArray.get(i);
					
					if(tmpVariable.variableName.equals(intVarName)&&tmpVariable.variableType.equals("CoolIntObj")){
						CoolIntObj tmpIntObj=(CoolIntObj)tmpVariable.variableObj;						
						tmpIntObj.intValue=theIntValue;
						isSetOk=true;
						break;
					}
				}
			}
			
		}
		return isSetOk;
	}

	/**根据变量名获取一个变量对象
	 * 
	 * @param theVarName
	 * @param theStatement
	 * @return
	 */
	public static CoolVariable GetCoolVariableObj(String theVarName,CoolStatement theStatement){
		// Matches on name alone, so the first variable of that name in the nearest scope is
		// returned whatever its type. Callers read variableType to decide how to cast variableObj.
		CoolVariable theVariable=null;
		
		while(theStatement.parentStatement!=null){
			theStatement=theStatement.parentStatement;
			
			for(int i=0;i<theStatement.scriptsVariableArray.size();i++){
				CoolVariable tmpVariable=theStatement.scriptsVariableArray.get(i);
				if(tmpVariable.variableName.equals(theVarName)){
					theVariable=tmpVariable;
					break;
				}
			}
			
			// As in the typed lookups, a while statement's condition variables are tried after its
			// own.
			if(theVariable==null&&theStatement.statementType.equals("while")&&((CoolWhileObj)theStatement.statementObj).theConditionStatement!=null){
				CoolWhileObj theCoolWhileObj=(CoolWhileObj)theStatement.statementObj;
				CoolStatement theTmpStatement=theCoolWhileObj.theConditionStatement;
				for(int i=0;i<theTmpStatement.scriptsVariableArray.size();i++){
					CoolVariable tmpVariable=theTmpStatement.scriptsVariableArray.get(i);
					if(tmpVariable.variableName.equals(theVarName)){
						theVariable=tmpVariable;
						break;
					}
				}
			}
			
			if(theVariable!=null){
				return theVariable;
			}
		}		
		return theVariable;
	}
	/**判断一个字符串是否被识别成一个整数
	 * 
	 * @param inStr
	 * @return
	 */
	public static boolean isIntNumber(String inStr){
		// Integer.parseInt decides the result. "12" and "-7" give true; "1.5" and "3000000000"
		// (beyond int range) give false. Null also gives false, because the thrown exception is
		// caught.
		boolean isNumber=false;
		try{
			Integer.parseInt(inStr);
			isNumber=true;
		}catch(Exception ex){
			
		}
		return isNumber;
	}

	/**判断一个字符串是否被识别成一个浮点数
	 * 
	 * @param inStr
	 * @return
	 */
	public static boolean isFloatNumber(String inStr){
		// Float.parseFloat accepts forms such as "1.5", "2", "1e3" and "NaN" and ignores
		// surrounding whitespace. Null makes it throw, which is caught and gives false.
		boolean isNumber=false;
		try{
			Float.parseFloat(inStr);
			isNumber=true;
		}catch(Exception ex){
			
		}
		return isNumber;
	}

	/**替换特殊字符
	 * \\n-&gt;\n
	 * @param inStr
	 * @return
	 */
	public static String replaceStr(String inStr){
		// Each two-character sequence of backslash then n becomes a line feed (char 10). For
		// example, the four characters a, backslash, n, b become the three characters a, newline,
		// b.
		return inStr.replace("\\n", String.valueOf((char)10));
	}
}

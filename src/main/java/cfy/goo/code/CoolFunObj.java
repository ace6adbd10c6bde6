package cfy.goo.code;

import java.util.ArrayList;

public class CoolFunObj {

	// function name
	public String functionName = "";
	
	// to check while
	public boolean isChecked ;
	
	// scripts for function
	public ArrayList<String> functionCodeArray ;
	
	// The root statement for this function
	public CoolStatement functionStatement;
	
	// get return value ?
	public String returnType;
	
	// get return value name
	public String returnVarName;
	
	// the function param Array
	public ArrayList<String> funParamArray; 
	
	public CoolFunObj(String theFunctionName, ArrayList<String> myFunctionCodeArray) {
		this.functionName = theFunctionName;
		this.isChecked = false;
		this.functionCodeArray = myFunctionCodeArray;
		this.functionStatement = new CoolStatement("function");
		this.functionStatement.statementObj = this;
		this.returnType = "void";
		this.returnVarName = "";
		this.funParamArray = new ArrayList<String>();
	}
	
}

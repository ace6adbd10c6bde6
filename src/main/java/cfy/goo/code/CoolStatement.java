package cfy.goo.code;

import java.util.ArrayList;

public class CoolStatement {
	
	// The type of statement . should be "if" ,"else"... 
	public String statementType = "";
	
	// obj
	public Object statementObj;
	
	// parent statement return value ...
	public CoolStatement parentStatement = null;
	
	// for code Check
	public String codeCheckAction = ""; 
	
	// array for keep the code Check Action for operatIf function
	public String [] codeCheckActionArray;
	
	// variable list !!
	public ArrayList<CoolVariable> scriptsVariableArray; 
	
	// The array for save the child Statement
	public ArrayList<CoolStatement> childStatement;
	
	public CoolStatement(String myStatementType) {
		this.statementType = myStatementType;
		this.childStatement = new ArrayList<CoolStatement>();
		this.scriptsVariableArray = new ArrayList<CoolVariable>();
		this.codeCheckActionArray = new String[5];
	}
	
	public void AddChildStatement(CoolStatement theChildStatement) {
		this.childStatement.add(theChildStatement);
		theChildStatement.parentStatement = this;
	}
	
}

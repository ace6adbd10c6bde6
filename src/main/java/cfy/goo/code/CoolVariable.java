package cfy.goo.code;

public class CoolVariable {

	// variable name
	public String variableName = "";
	
	// variable type  , "CoolStrObj" , "CoolIntObj"...
	public String variableType = "";
	
	// the Object for the different type
	public Object variableObj;
	
	/**
	 * 
	 * @param myVariableName variable name 
	 * @param myVariableType "CoolStrObj" , "CoolIntObj" ...
	 * @param myVariableObj depend on the type ...
	 */
	public CoolVariable(String myVariableName, String myVariableType, Object myVariableObj) {
		this.variableName = myVariableName;
		this.variableType = myVariableType;
		this.variableObj = myVariableObj;
	}
	
}

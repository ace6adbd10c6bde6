package cfy.goo.code;

import org.w3c.dom.Document;

public class CoolXmlObj {

	// XML 变量名称
	public String theVarName;
	// XML 的URL
	public String theUrl;
	// onLoad Fun Name
	public String theOnloadFunName;
	// onError Fun Name 
	public String theOnErrorFunName;
	// onLoadSuccess Fun Name
	public String theOnLoadSuccessFunName;
	// xml document 
	public Document theXmlDoc = null;
	
	public CoolXmlObj(String myVarName)
	{
		this.theVarName = myVarName;
		this.theUrl = "";
		this.theOnloadFunName = "";
		this.theOnErrorFunName = "";
		this.theOnLoadSuccessFunName = "";
	}
	
}

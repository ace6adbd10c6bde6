/*
 * Holds an XML value string and a div ID, both stored exactly as passed.
 */
package cfy.goo.code;

public class CoolLcbxObj {

	public String theXmlValue = "";
	public String theDivID = "";
	
	public CoolLcbxObj(String myXmlValue, String myDivID) {
		this.theXmlValue = myXmlValue;
		this.theDivID = myDivID;
	}
}

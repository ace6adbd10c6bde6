/*
 * Runs one XML statement of the script interpreter, whose statementObj is a String array: entry 0
 * picks the action and entry 1 names the XML object it works on. Read actions walk a path of
 * element-child indexes from the document and store text, CDATA, an attribute or a child count
 * into a script variable. Loading parses from a URL or the app assets on a background thread, then
 * posts start, success or error messages to a Handler. That Handler calls whichever callback
 * functions the v1, v2 and v3 actions registered.
 */
package cfy.goo.code.execute;

import android.os.Handler;
import android.os.Message;

import cfy.goo.CoolComm;
import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;
import cfy.goo.code.CoolXmlObj;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;

public class ExecXml {

	/**
	 * Set by executeStatement and read again later by the loader thread, which takes the source
	 * variable name from index 2 only when it runs.
	 */
	String[] theActionArray=null;
	CoolStatement theStatement;
	CoolCode theCoolCode;
	
	CoolComm theCoolComm;
	CoolXmlObj theCoolXmlObj;
	
	public ExecXml(CoolStatement myStatement,CoolCode myCoolCode){
		theStatement=myStatement;
		theCoolCode=myCoolCode;
		theCoolComm=new CoolComm();
	}
	
	/**
	 * Any exception here is logged and yields false. The read actions catch their own failures and
	 * so return true, and an unknown type does nothing and also returns true.
	 */
	public boolean executeStatement(){
		boolean isExecuteOk=true;
		try{
			theActionArray=(String[])theStatement.statementObj;
			String theType=theActionArray[0];
			theCoolXmlObj=ExecComm.GetCoolXmlObjByName(theActionArray[1], theStatement);

			// Returns once the thread starts, before parsing ends, so the loaded document is only
			// known through the callbacks.
			if (theType.equals("l")){
				LoadXml();
			}else if (theType.equals("n")){
				isExecuteOk=SetNodeValue();
			}else if (theType.equals("a")){
				isExecuteOk=SetAttribute();
			}else if (theType.equals("len")){
				isExecuteOk=SetLength();
			}else if (theType.equals("cdata")) { 
				isExecuteOk=SetCData();
			}else if (theType.equals("v1")){
				theCoolXmlObj.theOnloadFunName=theActionArray[2];
			}else if (theType.equals("v2")){
				theCoolXmlObj.theOnErrorFunName=theActionArray[2];
			}else if (theType.equals("v3")){
				theCoolXmlObj.theOnLoadSuccessFunName=theActionArray[2];
			}


		}catch (Exception ex){
			theCoolCode.theCoolError.AddErrorMsg("error:"+ex.getMessage(),"xml execute error","");
			isExecuteOk=false;
		}
		return isExecuteOk;
	}
	
	public void LoadXml(){
		StartLoad();
	}
	
	private boolean SetNodeValue(){
		boolean isSetOk=true;
		String setStrVarName=theActionArray[2];
		try{ 
			Node theTmpNode=theCoolXmlObj.theXmlDoc;
			// Entries from index 3 on are each a literal integer or the name of an int variable.
			// For example {"n","x","s","0","1"} stores, in s, the text of the second element child
			// of the first element child of the document.
			for (int i=3;i<theActionArray.length;i++){
				int theIndex=0;
				if (ExecComm.isIntNumber(theActionArray[i])){
					theIndex=Integer.parseInt(theActionArray[i]);
				}else{
					theIndex=ExecComm.GetCoolIntObjByName(theActionArray[i], theStatement).intValue;
				}
				theTmpNode=this.GetXmlChildNodeByIndex(theIndex, theTmpNode);
			}
			String theSetValue;
			// Only the first child's value is read, so text after a leading comment or CDATA child
			// is not joined in.
			Node theFirstChildNode=theTmpNode.getFirstChild();
			if (theFirstChildNode==null){
				theSetValue="";
			}else{
				theSetValue=theFirstChildNode.getNodeValue();
			}
			ExecComm.SetStrObjValue(setStrVarName,theSetValue, theStatement);
			
		}catch (Exception e){
			ExecComm.SetStrObjValue(setStrVarName,"", theStatement);
		}
		return isSetOk;
	}
	
	private boolean SetCData(){
		boolean isSetOk=true;
		String setStrVarName=theActionArray[2];
		try{ 
			Node theTmpNode=theCoolXmlObj.theXmlDoc;
			for (int i=3;i<theActionArray.length;i++){
				int theIndex=0;
				if (ExecComm.isIntNumber(theActionArray[i])){
					theIndex=Integer.parseInt(theActionArray[i]);
				}else{
					theIndex=ExecComm.GetCoolIntObjByName(theActionArray[i], theStatement).intValue;
				}
				theTmpNode=this.GetXmlChildNodeByIndex(theIndex, theTmpNode);
			}
			String theNodeValueStr="";
			// Joins every CDATA child in document order and skips plain text, so an element with
			// no CDATA gives an empty string.
			for (int j=0;j<theTmpNode.getChildNodes().getLength();j++){
				if (theTmpNode.getChildNodes().item(j).getNodeType()==Node.CDATA_SECTION_NODE){
					theNodeValueStr=theNodeValueStr+theTmpNode.getChildNodes().item(j).getNodeValue();
				}
			}
			
			ExecComm.SetStrObjValue(setStrVarName,theNodeValueStr, theStatement);
			
		}catch (Exception e){
			ExecComm.SetStrObjValue(setStrVarName,"", theStatement);
		}
		return isSetOk;
	}
	
	private boolean SetAttribute(){
		boolean isSetOk=true;
		String setStrVarName=theActionArray[2];
		try{ 
			Node theTmpNode=theCoolXmlObj.theXmlDoc;
			// the last entry names the attribute, the others are the node path
			for (int i=3;i<theActionArray.length-1;i++){
				int theIndex=0;
				if (ExecComm.isIntNumber(theActionArray[i])){
					theIndex=Integer.parseInt(theActionArray[i]);
				}else{
					theIndex=ExecComm.GetCoolIntObjByName(theActionArray[i], theStatement).intValue;
				}
				theTmpNode=this.GetXmlChildNodeByIndex(theIndex, theTmpNode);
			}
			// The attribute name comes from the string variable named by the last entry, not from
			// the entry itself.
			String theAttributeName=ExecComm.GetCoolStrObjByName(theActionArray[theActionArray.length-1], theStatement).strValue;
			Node theAttributeNode=theTmpNode.getAttributes().getNamedItem(theAttributeName);
			String theSetValue;
			if (theAttributeNode==null){
				theSetValue="";
			}else{
				theSetValue=theAttributeNode.getNodeValue();
			}
			ExecComm.SetStrObjValue(setStrVarName,theSetValue, theStatement);
			
		}catch (Exception e){
			ExecComm.SetStrObjValue(setStrVarName,"", theStatement);
		}
		return isSetOk;
	}
	
	private boolean SetLength(){
		boolean isSetOk=true;
		String setIntVarName=theActionArray[2];
		try{ 
			Node theTmpNode=theCoolXmlObj.theXmlDoc;
			for (int i=3;i<theActionArray.length;i++){
				int theIndex=0;
				if (ExecComm.isIntNumber(theActionArray[i])){
					theIndex=Integer.parseInt(theActionArray[i]);
				}else{
					theIndex=ExecComm.GetCoolIntObjByName(theActionArray[i], theStatement).intValue;
				}
				theTmpNode=this.GetXmlChildNodeByIndex(theIndex, theTmpNode);
			}
			int theNodeTypeIndex=0;
			// Counts only element children, the same ones GetXmlChildNodeByIndex numbers, so the
			// valid indexes under this node run from 0 to the count minus one.
			for (int i=0;i<theTmpNode.getChildNodes().getLength();i++){
				if (theTmpNode.getChildNodes().item(i).getNodeType()==Node.ELEMENT_NODE){
					theNodeTypeIndex++;
				}
			}
			ExecComm.SetIntObjValue(setIntVarName,theNodeTypeIndex,theStatement);
		}catch (Exception e){
			ExecComm.SetIntObjValue(setIntVarName,0,theStatement);
		}
		
		
		
		return isSetOk;
	}

	protected void StartLoad(){
		Thread t= new Thread(new Runnable (){ 
			public void run(){
				try { 
					SendTheMessage(1,"Load Xml Start");
					String theUrl=ExecComm.GetCoolStrObjByName(theActionArray[2],theStatement).strValue;
					InputStream inStream;
					// Strings that isHttpHeaderStr accepts are fetched over the network. Anything
					// else is opened from the app assets under the "cfy/" folder.
					if (theCoolComm.isHttpHeaderStr(theUrl)){
						URL xmlUrl = new URL (theUrl);  
				        URLConnection conn = xmlUrl.openConnection();  
				        conn.connect();
						inStream = conn.getInputStream();
					}else{
						inStream = theCoolCode.theCFYContext.myMainActivity.getAssets().open("cfy/"+theUrl);
					}
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					// keep external entities out of documents loaded from the network
					try {
						factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
						factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (ParserConfigurationException ignored) {
					}
					factory.setExpandEntityReferences(false);
					DocumentBuilder builder = factory.newDocumentBuilder();

					// The stream is closed whether or not parsing succeeds. A parse failure still
					// reaches the catch below as message 3.
					try {
						theCoolXmlObj.theXmlDoc = builder.parse(inStream);
					} finally {
						inStream.close();
					}
					SendTheMessage(2,"Load Xml Complete");
				}catch (Exception e){
					SendTheMessage(3,"Load Xml Error "+e.getMessage());
				}
			}
	    });
	    t.start();
	}


	
	private void SendTheMessage(int theArg,Object theObj){
		Message theMessage=myHandler.obtainMessage();
		theMessage.arg1=theArg;
		theMessage.obj=theObj;
		myHandler.sendMessage(theMessage);
	}
	
	/**
	 * A Handler built without a Looper binds to the thread that constructs this ExecXml, so the
	 * callbacks run on that thread and not on the loader thread.
	 */
	Handler myHandler=new Handler(){
	      @Override
	      public void handleMessage(Message msg){
	    	  CallFunction(msg.arg1,msg.obj);
	    	  }
	};
	
	/**
	 * Code 1 (start) runs the v1 function, code 2 (success) runs v3 and code 3 (error) runs v2.
	 * Each is stored as a decimal function index, and an empty string means no callback.
	 */
	private void CallFunction(int arg,Object theObj){
		if (arg==1){
			if (!theCoolXmlObj.theOnloadFunName.equals("")){
				ExecCallFun.CallFunctionByIndex(Integer.parseInt(theCoolXmlObj.theOnloadFunName), theCoolCode);
			}
		}else if (arg==2){
			if (!theCoolXmlObj.theOnLoadSuccessFunName.equals("")){
				ExecCallFun.CallFunctionByIndex(Integer.parseInt(theCoolXmlObj.theOnLoadSuccessFunName), theCoolCode);
			}
		}else if (arg==3){
			if (!theCoolXmlObj.theOnErrorFunName.equals("")){
				ExecCallFun.CallFunctionByIndex(Integer.parseInt(theCoolXmlObj.theOnErrorFunName), theCoolCode);
			}
		}
	}

	/**
	 * Non-element children are skipped and do not advance the count. For children [text, <a>,
	 * text, <b>], index 1 returns <b>. An index at or past the element count returns null.
	 */
	public Node GetXmlChildNodeByIndex(int theIndex,Node theParentNode) { 
		Node theReturnXmlNode=null;
		int theNodeTypeIndex=0;
		for (int i=0;i<theParentNode.getChildNodes().getLength();i++){
			if (theParentNode.getChildNodes().item(i).getNodeType()==Node.ELEMENT_NODE){
				if (theNodeTypeIndex==theIndex){
					theReturnXmlNode=theParentNode.getChildNodes().item(i);
					break;
				}
				theNodeTypeIndex++;
			}
		}
		return theReturnXmlNode;
	} 
	

}

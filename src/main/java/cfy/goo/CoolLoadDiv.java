/*
 * Loads extra markup into a div already on the page. The children of a context node are copied
 * into the div's relation node in the page document, the context node's attributes are copied onto
 * it, and a CoolLoading is started from the old child count. The do…Event methods react to
 * progress, success and error by running the action nodes found by that CoolLoading and by
 * updating or removing the div's "<name>_progressBar" child. loadDivContext must run first,
 * because the event methods read theCoolLoading.
 */
package cfy.goo;

import android.view.View;
import android.widget.TextView;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CoolLoadDiv {
	CFYContext theCFYContext;
	CoolLoader theCoolLoader;
	CoolLoading theCoolLoading;
	CoolDiv theLoadingDiv;
	Node theContextNode;
	CoolComm theCoolComm;
	String divId;
	public CoolLoadDiv(CFYContext myCFYContext,CoolLoader myCoolLoader,String divName,Node myContextNode) {
		theCFYContext=myCFYContext;
		theCoolLoader=myCoolLoader;
		theContextNode=myContextNode;
		// The name must refer to a CoolDiv, or this cast throws.
		theLoadingDiv = (CoolDiv)theCoolLoader.theCoolEvent.GetViewObjID(divName);
		theCoolComm=new CoolComm();
		divId=divName;
	}
	
	public void loadDivContext(){
		// The count is taken before appending, so it is the index of the first new child: a node
		// with 3 children gains new ones at 3 and up. DOM counts include text nodes.
		int theStartIndex = theLoadingDiv.theRelationNode.getChildNodes().getLength();
		NamedNodeMap theAtts = theContextNode.getAttributes();
		AddContextXmlToPageXml(theLoadingDiv.theRelationNode,theContextNode.getChildNodes());
		// From here on the page-document node is used, so the attributes below and the loader both
		// work on the copy.
		theContextNode = theLoadingDiv.theRelationNode;
		for(int i=0;i<theAtts.getLength();i++){
			((Element)theContextNode).setAttribute(theAtts.item(i).getNodeName(),theAtts.item(i).getNodeValue());
		}
		theCoolLoading = new CoolLoading(theCFYContext,theLoadingDiv,theContextNode,null,null,null, null, "xmlNode", this, "loadDiv", theStartIndex);
		// The page's event XML is given to the loader before LoadContents starts.
		theCoolLoading.eventXmlNode = theCoolLoader.pageEventsXML;
		theCoolLoading.LoadContents();
	}
	
	public void doLoadingEvent(Object argObj){
		// "AddProgressBar" runs the onLoad actions; any other string is taken as progress text and
		// shown as "<text> %".
		if(((String)argObj).equals("AddProgressBar")){
			if(theCoolLoading.onLoadEventNode!=null)
    			theCoolLoader.theCoolEvent.ParseActions(theCoolLoading.onLoadEventNode);
		}else{
			String loadingDivName = ((CoolAttributes)theLoadingDiv.getTag()).name; 
			for(int i=0;i<theLoadingDiv.subViews.size();i++){
				View theChildView = theLoadingDiv.subViews.get(i);
	 			CoolAttributes theAttributes = (CoolAttributes)theChildView.getTag();
			    if(theAttributes.name.equals(loadingDivName+"_progressBar")){
			    	CoolDiv progressBarDiv = (CoolDiv)theChildView;
			    	for(int j=0;j<progressBarDiv.subViews.size();j++){
			    		View theProChild = progressBarDiv.subViews.get(j);
			    		CoolAttributes theProAttributes = (CoolAttributes)theProChild.getTag();
			    		 // Only the first textview in the progress bar div is updated; if no bar
			    		 // or textview exists, nothing changes.
			    		 if(theProAttributes.type.equals("textview")){
			    			 ((TextView)theProChild).setText(((String)argObj)+" %");
			    			 break;
			    		 }
			    	}
			    	break;
			    }
			}
		}
	}
	
	
	public void doLoadSuccessEvent(Object argObj){
		// The success actions run before the progress bar is removed, and AddObjEvents is called
		// last.
		if(theCoolLoading.onLoadSuccessNode!=null)
			theCoolLoader.theCoolEvent.ParseActions(theCoolLoading.onLoadSuccessNode);
		 String loadingDivName = ((CoolAttributes)theLoadingDiv.getTag()).name;
		 if(theLoadingDiv.isFindViewByName(loadingDivName+"_progressBar")){
			 CoolDiv theProDiv=(CoolDiv)theLoadingDiv.findViewByName(loadingDivName+"_progressBar");
			 theLoadingDiv.removeSubViewFromDiv(theProDiv);
		 }
		 theCoolLoader.theCoolEvent.AddObjEvents();
	}
	
	
	/**
	 * Only element and CDATA nodes are copied; text and comment nodes are dropped. Nodes are
	 * rebuilt through pageContentsXML because DOM refuses to append a node owned by another
	 * Document.
	 */
	private void AddContextXmlToPageXml(Node theNode,NodeList theAddNodes){
		for(int n=0; n<theAddNodes.getLength(); n++){
			if(theAddNodes.item(n).getNodeType()==Node.ELEMENT_NODE){
				Element theElement = theCoolLoader.pageContentsXML.createElement(theAddNodes.item(n).getNodeName());
				for(int m=0;m<theAddNodes.item(n).getAttributes().getLength();m++){
					theElement.setAttribute(theAddNodes.item(n).getAttributes().item(m).getNodeName(), theAddNodes.item(n).getAttributes().item(m).getNodeValue());
				}
				theNode.appendChild(theElement);
				// Attributes are copied before recursing, so the tree is rebuilt depth first in
				// document order.
				if(theAddNodes.item(n).getChildNodes().getLength()>0){
					AddContextXmlToPageXml(theElement,theAddNodes.item(n).getChildNodes());
				}
			}else if(theAddNodes.item(n).getNodeType()==Node.CDATA_SECTION_NODE){
				 CDATASection theElement = theCoolLoader.pageContentsXML.createCDATASection(theAddNodes.item(n).getNodeValue());
				 theNode.appendChild(theElement);
			}
		}
	}
	
	
	/**
	 * Same as doLoadSuccessEvent except that AddObjEvents is not called.
	 */
	public void doLoadErrorEvent(Object argObj){
		if(theCoolLoading.onLodErrorNode!=null)
			theCoolLoader.theCoolEvent.ParseActions(theCoolLoading.onLodErrorNode);
		 String loadingDivName = ((CoolAttributes)theLoadingDiv.getTag()).name;
		 if(theLoadingDiv.isFindViewByName(loadingDivName+"_progressBar")){
			 CoolDiv theProDiv=(CoolDiv)theLoadingDiv.findViewByName(loadingDivName+"_progressBar");
			 theLoadingDiv.removeSubViewFromDiv(theProDiv);
		 }
	}


}

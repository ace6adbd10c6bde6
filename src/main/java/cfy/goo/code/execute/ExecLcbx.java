/*
 * Parses an XML fragment held in a script string variable and loads it into a view region whose id
 * is held in another string variable. Both operands are names resolved through ExecComm. The text
 * is escaped and parsed into a DOM, and the document's first element child becomes the context
 * node. That node goes to a CoolLoadDiv built from the shared context and the current event's
 * loader. Any exception, such as malformed XML, is caught, recorded in the error list and turned
 * into false.
 */
package cfy.goo.code.execute;

import cfy.goo.CoolLoadDiv;
import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolLcbxObj;
import cfy.goo.code.CoolStatement;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class ExecLcbx {
	 public static boolean LoadContextByXml(CoolStatement theStatement,CoolCode theCoolCode){
		    boolean isExecuteOk = true;
		    try{
		      CoolLcbxObj theCoolLcbxObj = (CoolLcbxObj)theStatement.statementObj;
		      // Both lookups are dereferenced at once. If a lookup yields null, the access throws
		      // and the outer catch records it.
		      String theContextNodeStr = ExecComm.GetCoolStrObjByName(theCoolLcbxObj.theXmlValue, theStatement).strValue;
		      String divId = ExecComm.GetCoolStrObjByName(theCoolLcbxObj.theDivID,theStatement).strValue;
		      // Bare ampersands are escaped so the parser accepts them; XML's own entity references
		      // (&lt; &#38; ...) stay.
		      // Two-character backslash-n sequences are removed, so "a\nb" becomes "ab".
		      String theEscapedContextNodeStr = theContextNodeStr.replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "&amp;").replace("\\n", "");
		      StringReader sr = new StringReader(theEscapedContextNodeStr);     
		      InputSource is = new InputSource(sr);   
		      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();   
		      // refuse DTDs so no external entities get resolved; parsers without this feature keep going
		      try{
		    	  factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		      }catch(ParserConfigurationException pce){
		      }
		      // Entity references stay as nodes in the tree rather than being replaced by their
		      // text.
		      factory.setExpandEntityReferences(false);
		      DocumentBuilder builder = factory.newDocumentBuilder();   
		      Document doc = builder.parse(is); 
		      Node contextNode =null;
		      // Only the document's direct children are scanned, so comments or processing
		      // instructions before the root are skipped and the first element wins.
		      for(int i=0;i<doc.getChildNodes().getLength();i++){
		    	 if(doc.getChildNodes().item(i).getNodeType()==Node.ELEMENT_NODE){
		    		contextNode = doc.getChildNodes().item(i);
		    		break;
		    	 }
		      }
		      // If no element child was found, the method returns false at once with a fixed
		      // message instead of going through isExecuteOk.
		      if(contextNode==null){
		    	theCoolCode.theCoolError.AddErrorMsg("error:lcbx param error", "lcbx execute error","");
		      	return false;
		      }
		      // The div id passed here is the resolved string value, not the operand name, and
		      // loading happens only when loadDivContext is called next.
		      CoolLoadDiv theCoolLoadDiv = new CoolLoadDiv(theCoolCode.theCFYContext,theCoolCode.theCoolEvent.theCoolLoader,divId,contextNode);
		      theCoolLoadDiv.loadDivContext();
		    }catch(Exception ex){
		      theCoolCode.theCoolError.AddErrorMsg("error:" + ex.getMessage(), "lcbx execute error","");
		      isExecuteOk = false;
		    }
		    return isExecuteOk;
		  }
}

/*
 * Runs actions supplied as XML text at run time rather than by event name. The statement text is
 * resolved to a string, escaped, and parsed with a DOM builder. The document's first element child
 * is then passed to the page's ParseActions. Any parse or lookup failure is recorded as an esbx
 * error and returns false.
 */
package cfy.goo.code.execute;

import cfy.goo.code.CoolCode;
import cfy.goo.code.CoolStatement;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class ExecEsbx {
	public static boolean EventStartByXml(CoolStatement theStatement,CoolCode theCoolCode){
		boolean isExecuteOk=true;
		try{
			Node eventNode=null;
			String theXmlValue=ExecComm.GetCoolStrObjByName((String) theStatement.statementObj, theStatement).strValue;
			
			// Turns every ampersand into "&amp;" so that a bare '&' parses, e.g. "a&b" becomes
			// "a&amp;b". Entities already written out are changed too, so "&lt;" becomes
			// "&amp;lt;".
			String theEscapedXmlValue=theXmlValue.replace("&", "&amp;");
			// Removes the two-character sequence backslash followed by n; real newline characters
			// are kept.
			theEscapedXmlValue=theEscapedXmlValue.replace("\\n", "");
			
			StringReader sr=new StringReader(theEscapedXmlValue);
			InputSource is=new InputSource(sr);
			DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
			//禁止DOCTYPE及实体展开，防止外部实体注入
			factory.setExpandEntityReferences(false);
			try{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}catch(ParserConfigurationException pce){
				//解析器不支持该特性时忽略
			}
			DocumentBuilder builder=factory.newDocumentBuilder();
			Document doc=builder.parse(is);
			
			// The only element child of a document is its root. If none is found, eventNode stays
			// null and is still passed on.
			for(int i=0;i<doc.getChildNodes().getLength();i++){
				if(doc.getChildNodes().item(i).getNodeType()==Node.ELEMENT_NODE){
					eventNode=doc.getChildNodes().item(i);
					break;
				}
			}
			
			theCoolCode.theCoolEvent.ParseActions(eventNode);
		}catch(Exception ex){
			theCoolCode.theCoolError.AddErrorMsg("error:"+ex.getMessage(), "esbx execute error", "");
			isExecuteOk=false;
		}
		return isExecuteOk;
	}
	
}

/*
 * Builds a progress bar inside a host div from an XML node. It takes the node's "contents" child.
 * If there is none, it falls back to the first "progressBar" element under the root of the asset
 * cfy/cfyconfig.xml. It replaces any existing "<hostname>_progressBar" child with a fresh div and
 * loads the contents into it through CoolLoading in "xmlNode" mode. setPrecent later writes text
 * into that div's first textview. The three do* handlers do nothing.
 */
package cfy.goo;

import android.view.View;
import android.widget.TextView;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class CoolProgress {

	public Object theLoderObj;

	Document cfyconfigXML = null;
	Node theProgressBarNode = null;
	Node theProgressBarContextNode = null;
	Node theProgressPrecentNode = null;
	
	CFYContext theCFYContext;
	CoolComm theCoolComm;
	public CoolProgress(CFYContext myCFYContext, CoolDiv myContextDiv, Node myProgressBarNode) {

		theCFYContext = myCFYContext;
		theContextDiv = myContextDiv;
		
		theCoolComm = new CoolComm();
		theCoolComm.theCFYContext = myCFYContext;
		theProgressBarNode = myProgressBarNode;
	}
	
	/**
	 * Host div; its tag name plus "_progressBar" names the bar div, e.g. "home_contents" gives
	 * "home_contents_progressBar".
	 */
	CoolDiv theContextDiv;
	public void LoadProgressBar() {
		// 是否配置了进度条
		if(theProgressBarNode != null){
			// 得到进度条的contents
			for(int i = 0; i < theProgressBarNode.getChildNodes().getLength(); i ++ ){
				// If several "contents" children exist, the last one wins because the loop does
				// not break.
				if(theProgressBarNode.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE && theProgressBarNode.getChildNodes().item(i).getNodeName().equals("contents")){
					theProgressBarContextNode = theProgressBarNode.getChildNodes().item(i);
				}
			}
			// 没有contents时使用cfyconfig.xml里的默认进度条
			if(theProgressBarContextNode == null){
				// A missing or unparsable config is ignored: cfyconfigXML stays null and the
				// original node is kept.
				try{
					InputStream inStream = theCFYContext.myMainActivity.getAssets().open("cfy/cfyconfig.xml");
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					cfyconfigXML = builder.parse(inStream);
					inStream.close();
				}catch(Exception e){

				}
				if(cfyconfigXML != null){
					// The first element child of the document is its root. Only that root's direct
					// children are searched for "progressBar", and the outer break stops after the
					// root whether or not one was found.
					for(int k = 0; k < cfyconfigXML.getChildNodes().getLength(); k ++){
						if(cfyconfigXML.getChildNodes().item(k).getNodeType() == Node.ELEMENT_NODE ){
							for(int j = 0; j < cfyconfigXML.getChildNodes().item(k).getChildNodes().getLength(); j ++){
								if(cfyconfigXML.getChildNodes().item(k).getChildNodes().item(j).getNodeType() == Node.ELEMENT_NODE && cfyconfigXML.getChildNodes().item(k).getChildNodes().item(j).getNodeName().equals("progressBar")){
									theProgressBarNode = cfyconfigXML.getChildNodes().item(k).getChildNodes().item(j);
									break;
								}
							}
							break;
						}
					}
				}
			}

			// 得到进度条的contents
			for(int i = 0; i < theProgressBarNode.getChildNodes().getLength(); i ++ ){
				// Rescans whichever node is now current. If the fallback found nothing, the
				// original node is scanned again and the contents node stays null.
				if(theProgressBarNode.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE && theProgressBarNode.getChildNodes().item(i).getNodeName().equals("contents")){
					theProgressBarContextNode = theProgressBarNode.getChildNodes().item(i);
				}
			}
			// 所有的进度显示在此DIV里
			String loadingDivName = ((CoolAttributes)theContextDiv.getTag()).name; // 进度条的名字
			// 判断是否存在进度条，如果存在删除
			if(theContextDiv.isFindViewByName(loadingDivName+"_progressBar")){
				// An earlier bar of the same name is removed so repeated loads leave only one.
				CoolDiv theProDiv = (CoolDiv)theContextDiv.findViewByName(loadingDivName+"_progressBar");
				theContextDiv.removeSubViewFromDiv(theProDiv);
			}
			CoolDiv theProgressDiv = new CoolDiv(theCFYContext, 0, 0, 100);
			theProgressDiv.setTag(new CoolAttributes(loadingDivName+"_progressBar",0,0, 0, 0, 100,"CoolDiv",theContextDiv));
			theContextDiv.addSubViewToDiv(theProgressDiv);
			// 加载进度条
			CoolLoading theCoolLoading = new CoolLoading(theCFYContext,theProgressDiv,theProgressBarContextNode,null,null,null,null,"xmlNode",this,"loadProgressBar",0);
			// The contents are built into the new bar div, and updateContents then runs on that
			// div.
			theCoolLoading.TravelXMLAndLoadContents(theProgressBarContextNode, theProgressDiv, "progress", false, 0);
			theCoolLoading.updateContents(theProgressDiv);
		}
	}
	
	/**
	 * Uses the same search as CoolLoader.doLoadingEvent, but sets the text exactly as given, with
	 * no " %" added.
	 */
	public void setPrecent(String theNumberStr){
		String loadingDivName = ((CoolAttributes)theContextDiv.getTag()).name; // 进度条的名字
		for(int i = 0; i < theContextDiv.subViews.size(); i ++){
			View theChildView = theContextDiv.subViews.get(i); // 循环设置进度条子元素的属性
			CoolAttributes theAttributes = (CoolAttributes)theChildView.getTag();
			if(theAttributes.name.equals(loadingDivName+"_progressBar")){
				CoolDiv progressBarDiv =(CoolDiv)theChildView;
				for(int j = 0; j < progressBarDiv.subViews.size(); j ++){
					View theProChild = progressBarDiv.subViews.get(j);
					CoolAttributes theProAttributes = (CoolAttributes)theProChild.getTag();
					if(theProAttributes.type.equals("textview")){
						((TextView)theProChild).setText(theNumberStr);
						return;
					}
				}
				return;
			}
		}
	}
	
	public void doLoadingEvent(Object argObj){

	}

	public void doLoadSuccessEvent(Object argObj) {

	}

	public void doLoadErrorEvent(Object argObj) {

	}
}

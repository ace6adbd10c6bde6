/*
 * Loads one page into the app's root div. LoadAPage first removes any page div already registered
 * under this page's name and stops that page's sounds. It then builds a page div with a nested
 * contents div and passes the contents div to a CoolLoading in "assetUrl" mode. The
 * doLoadingEvent, doLoadSuccessEvent and doLoadErrorEvent handlers then show progress, hand the
 * page and event XML to CoolEvent, run the configured actions and remove the progress bar. The
 * handlers read aPageContentsDiv and theCoolLoading, so LoadAPage must run before any of them.
 */
package cfy.goo;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class CoolLoader {

	/**
	 * Derived from the URL by CoolComm in the constructor; it is also the tag name that LoadAPage
	 * uses to find and replace an earlier copy of this page.
	 */
	public String thePageName = null;
	String tweenStr = "";

	// 本地页面xml
	Document pageContentsXML = null;
	Document pageEventsXML = null;

	// 当前界面左上角坐标
	int thePageX = 0;
	int thePageY = 0;

	// 脚本变量
	String scriptVarString = "";
	public String theEventUrl;
	public String httpHeaderStr;
	// 类
	CFYContext theCFYContext; // 主APP的环境上下文
	CoolComm theCoolComm;
	CoolAnimation theCoolAnimation;
	CoolLoading theCoolLoading;
	public CoolEvent theCoolEvent;
	/**
	 * Filled elsewhere. deleteSound stops and empties it when this page is replaced.
	 */
	public ArrayList<CoolAudio> audioArray; // 页面上所有的声音
	CoolDiv aPageDiv;
	/**
	 * Child of aPageDiv that receives the loaded content and the progress bar; its tag name is the
	 * prefix of the progress bar name.
	 */
	CoolDiv aPageContentsDiv;
	
	String thePageUrl;

	// 初始化
	public CoolLoader(CFYContext myCFYContext, String pageUrl) { // 初始化
		theCFYContext = myCFYContext;

		theCoolComm = new CoolComm();
		theCoolComm.theCFYContext = myCFYContext;

		theCoolAnimation = new CoolAnimation(myCFYContext);

		
		thePageUrl = pageUrl;
		thePageName = theCoolComm.GetPageNameWidthUrl(pageUrl); // 得到页面的名称
		theCoolEvent = new CoolEvent(myCFYContext, this);

		theEventUrl = "";
		audioArray = new ArrayList<CoolAudio>(); // 页面上所有的声音
		
		httpHeaderStr = "";
	}

	public void LoadAPage() {

		// Reloading a page of the same name first drops the old div and silences its audio, so the
		// root never holds two copies. The cast assumes the found view is a CoolDiv with a loader
		// set.
		if(theCFYContext.mainRootDiv.isFindViewByName(thePageName)){
			CoolDiv thePageDiv = (CoolDiv)theCFYContext.mainRootDiv.findViewByName(thePageName);
			theCFYContext.mainRootDiv.removeSubViewFromDiv(thePageDiv);
			CoolLoader thePageDivLoader = thePageDiv.theLoader;
			thePageDivLoader.deleteSound();
		}
		
		aPageDiv = new CoolDiv(theCFYContext,0, 0, 100);
		aPageDiv.theLoader = this;
		aPageDiv.setTag(new CoolAttributes(thePageName,0,0, 0, 0, 100,"CoolDiv",theCFYContext.mainRootDiv));
		theCFYContext.mainRootDiv.addSubViewToDiv(aPageDiv);
		
		aPageContentsDiv = new CoolDiv(theCFYContext,0, 0, 100);
		// For page "home" this div is "home_contents", so the progress bar the handlers look for
		// is "home_contents_progressBar".
		aPageContentsDiv.setTag(new CoolAttributes(thePageName + "_contents",0,0, 0, 0, 100,"CoolDiv",aPageDiv));
		aPageDiv.addSubViewToDiv(aPageContentsDiv);
		
		theCoolLoading = new CoolLoading(theCFYContext,aPageContentsDiv,null,null,null,null,thePageUrl,"assetUrl",this,"loadAPage",0);
		theCoolLoading.LoadContents();
		
	}

	
	/**
	 * Stops and releases every player and empties the list. Calling it on an empty list does
	 * nothing; an audio whose setup failed has no player.
	 */
	public void deleteSound(){
		for(int i = 0; i < audioArray.size(); i ++){
			if(audioArray.get(i).audioMediaPlayer != null){
				audioArray.get(i).audioMediaPlayer.stop();
				audioArray.get(i).audioMediaPlayer.release();
			}
		}
		audioArray.clear();
	}
	
	// 加载时显示进度
	public void doLoadingEvent(Object argObj){
	
		// Any argument other than "AddProgressBar" is taken as progress text. For example "40"
		// becomes "40 %" on the first textview child of the progress bar div. A non-String
		// argument throws ClassCastException.
		if(!((String)argObj).equals("AddProgressBar")){
			String loadingDivName = ((CoolAttributes)aPageContentsDiv.getTag()).name; // 进度条的名字
			for(int i = 0; i < aPageContentsDiv.subViews.size(); i ++){
				View theChildView = aPageContentsDiv.subViews.get(i); // 循环设置进度条子元素的属性
				CoolAttributes theAttributes = (CoolAttributes)theChildView.getTag();
				if(theAttributes.name.equals(loadingDivName+"_progressBar")){
					CoolDiv progressBarDiv =(CoolDiv)theChildView;
					for(int j = 0; j < progressBarDiv.subViews.size(); j ++){
						View theProChild = progressBarDiv.subViews.get(j);
						CoolAttributes theProAttributes = (CoolAttributes)theProChild.getTag();
						if(theProAttributes.type.equals("textview")){
							((TextView)theProChild).setText((String)argObj + " %");
							// Only the first textview is updated; the outer returns stop the
							// search once the bar is found or not found.
							return;
						}
					}
					return;
				}
			}
			return;
		}
		
		// Both nodes are needed. The contents Document is taken as the parent of contextXmlNode,
		// so that node must be the document's root element for the cast to hold.
		if(theCoolLoading.eventXmlNode != null && theCoolLoading.contextXmlNode != null){
			pageContentsXML = (Document)theCoolLoading.contextXmlNode.getParentNode();
			pageEventsXML = (Document)theCoolLoading.eventXmlNode;
			theCoolEvent.SetPageContentsXML(pageContentsXML);
			theCoolEvent.SetPageEventsXml(pageEventsXML);
		}
	
		// Runs after CoolEvent has received the XML above, so onLoad actions can use it when it
		// was available.
		if(theCoolLoading.onLoadEventNode != null){
			theCoolEvent.ParseActions(theCoolLoading.onLoadEventNode); // 加载时事件
		}
	}

	public void doLoadSuccessEvent(Object argObj) {
		// theEventUrl is set before ParseCode and AddObjEvents run. Both run only when event XML
		// was loaded.
		if(theCoolLoading.eventXmlNode != null){
			theEventUrl = theCoolLoading.eventUrlString;
			theCoolEvent.ParseCode();
			theCoolEvent.AddObjEvents();
		}
		
		if(theCoolLoading.onLoadSuccessNode != null){
			theCoolEvent.ParseActions(theCoolLoading.onLoadSuccessNode);
		}
		
		// 判断是否存在进度条，如果存在删除
		String loadingDivName = ((CoolAttributes)aPageContentsDiv.getTag()).name; // 进度条的名字
		// Success and error both end by removing the bar, using the same "_contents_progressBar"
		// name built in LoadAPage.
		if(aPageContentsDiv.isFindViewByName(loadingDivName+"_progressBar")){
			CoolDiv theProDiv = (CoolDiv)aPageContentsDiv.findViewByName(loadingDivName+"_progressBar");
			aPageContentsDiv.removeSubViewFromDiv(theProDiv);
		}
	}

	public void doLoadErrorEvent(Object argObj) {
		if(theCoolLoading.onLodErrorNode != null){
			theCoolEvent.ParseActions(theCoolLoading.onLodErrorNode);
		}
		// 判断是否存在进度条，如果存在删除
		String loadingDivName = ((CoolAttributes)aPageContentsDiv.getTag()).name; // 进度条的名字
		if(aPageContentsDiv.isFindViewByName(loadingDivName+"_progressBar")){
			CoolDiv theProDiv = (CoolDiv)aPageContentsDiv.findViewByName(loadingDivName+"_progressBar");
			aPageContentsDiv.removeSubViewFromDiv(theProDiv);
		}
	}

}

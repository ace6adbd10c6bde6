/*
 * Drives a page's interactive behaviour from two XML documents: the contents tree, whose nodes map
 * to already-built views by a positional naming scheme, and the events tree, whose id-bearing
 * nodes list actions. AddObjEvents walks the contents tree and wires click and scroll listeners; a
 * click or scroll looks up an event with GetEvent and hands it to ParseActions, which sends each
 * child element to a handler that tweens, removes, loads or plays something. View lookups return
 * their result through the shared theFindObj field. The events document must be set, and ParseCode
 * run, before any event that calls a script function fires.
 */
package cfy.goo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import cfy.goo.code.CoolCode;
import cfy.goo.scroll.CfyScroll;
import cfy.goo.scroll.ScrollArgObj;
import cfy.goo.scroll.ScrollTouchEvent;
import cfy.goo.scroll.ScrollTouchListener;
import cfy.goo.videoplayer.CfyVideo;
import cfy.goo.videoplayer.data.Videoplayer;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CoolEvent {
	
	/**
	 * Events document; GetCodeConfig reads a Scripts element among the root's direct children,
	 * while GetEvent searches only the root's first element child. Must be set through
	 * SetPageEventsXml or directly before ParseCode, GetEvent or any listener runs.
	 */
	public Document pageEventsXML = null;
	Document pageContentsXML = null;
	String theRootPath = "";
	/**
	 * Cleared only when the Scripts element has ShowError="0"; ParseCode copies it into the
	 * CoolCode error object.
	 */
	boolean isShowError = true;
	/**
	 * Taken from the Scripts element's codeUrl attribute; stays empty when that attribute is
	 * absent.
	 */
	String codeUrl = "";
	
	/**
	 * Key bindings filled by addKeyDownAction and run by ExecuteKeyDown; each holds an event node,
	 * not an id, so it is resolved once, at bind time.
	 */
	Node upAction = null;
	Node downAction = null;
	Node leftAction = null;
	Node rightAction = null;
	Node enterAction = null;
	
	/**
	 * Stays null until ParseCode runs, so scriptFunction actions and onClickSetVar fail before
	 * then; both failures are swallowed by their catch blocks.
	 */
	public CoolCode theCoolCode = null;
	
	/**
	 * One listener shared by every clickable view; it tells views apart by the XML node that
	 * UpdateObjTag stored in each view's CoolAttributes.myObj.
	 */
	View.OnClickListener listener = new View.OnClickListener()
	{
		public void onClick(View v)
		{	
			try {
				CoolAttributes theAtt = (CoolAttributes)(v.getTag());
				Node theNode = (Node)theAtt.myObj;
				// The node's onClick attribute holds an event id; a missing attribute throws here
				// and the catch below makes the click a no-op.
				Node theEventNode = GetEvent(theNode.getAttributes().getNamedItem("onClick").getNodeValue());
				
				Node theOnClickSetVarNode = theNode.getAttributes().getNamedItem("onClickSetVar");
				if(theOnClickSetVarNode != null)
				{
					// Format is name|value pairs separated by semicolons, e.g. "a|1;b" sets a to
					// "1" and b to "" because the second item has no value part. An item with two
					// or more bars, like "a|1|2", also falls into the else branch and sets a to
					// "".
					String theSetVarStr = theOnClickSetVarNode.getNodeValue();
					String[] theSetVarArray = theSetVarStr.split(";");
					for(int i=0;i<theSetVarArray.length;i++)
					{
						String[] SetVarStr = theSetVarArray[i].split("\\|");
						if(SetVarStr.length == 2)
						{
							theCoolCode.SetRootStatementStrValue(SetVarStr[0], SetVarStr[1]);
						}
						else
						{
							theCoolCode.SetRootStatementStrValue(SetVarStr[0], "");
						}
					}
				}
				
				// Runs after the variables are set, so script functions called by these actions
				// already see the new values.
				ParseActions(theEventNode);
			} 
			catch (Exception e) {
				
			}
		}
	};

	CFYContext theCFYContext;
	public CoolLoader theCoolLoader;
	CoolComm myCoolComm;
	CoolAnimation myCoolAnimation;
	
	public CoolEvent(CFYContext myCFYContext,CoolLoader myCoolLoader)
	{
		
		theCFYContext = myCFYContext;
		theCoolLoader = myCoolLoader;
		myCoolComm = new CoolComm();
		myCoolComm.theCFYContext = myCFYContext;

		// Contents document is taken from the loader at construction; SetPageContentsXML can
		// replace it later.
		pageContentsXML = theCoolLoader.pageContentsXML;
		theRootPath = myCFYContext.theAppRootPath;
		
		myCoolAnimation = new CoolAnimation(myCFYContext);
	}
	
	/**
	 * Scans the root element's direct children for the first element named Scripts and stops
	 * there; when the root has no Scripts child the defaults (errors shown, empty codeUrl) are
	 * kept.
	 */
	private void GetCodeConfig()
	{
		for(int i = 0; i < pageEventsXML.getChildNodes().getLength(); i++) {
			if(pageEventsXML.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				for(int j = 0; j < pageEventsXML.getChildNodes().item(i).getChildNodes().getLength(); j++)
				{
					if(pageEventsXML.getChildNodes().item(i).getChildNodes().item(j).getNodeType() == Node.ELEMENT_NODE)
					{
						String theName = pageEventsXML.getChildNodes().item(i).getChildNodes().item(j).getNodeName();
						if(theName.equals("Scripts"))
						{
							Node theNode = pageEventsXML.getChildNodes().item(i).getChildNodes().item(j).getAttributes().getNamedItem("ShowError");
							Node theCodeNode = pageEventsXML.getChildNodes().item(i).getChildNodes().item(j).getAttributes().getNamedItem("codeUrl");

							if(theNode !=null && theNode.getNodeValue().equals("0"))
							{
								isShowError = false;
							}
							
							if(theCodeNode != null)
							{
								codeUrl = theCodeNode.getNodeValue();
							}
							
							return;
						}	
					}
				}
				// Only the document's first element (its root) is examined; no other top-level
				// nodes are scanned.
				return;
			}
		}
	}
	
	/**
	 * Must follow SetPageEventsXml, since GetCodeConfig reads pageEventsXML; each call replaces
	 * theCoolCode with a fresh CoolCode.
	 */
	public void ParseCode()
	{
		GetCodeConfig();
		
		theCoolCode = new CoolCode(theCFYContext,this);
		theCoolCode.theCoolError.isShowError = isShowError;
		
		// scriptVarString is the pageVar attribute handed over by clipAAction when this page was
		// opened from a link.
		if(theCoolLoader.scriptVarString != "")
		{
			theCoolCode.pageVar = theCoolLoader.scriptVarString;
		}
		theCoolCode.ParseCode(codeUrl);	
	}
	
	/**
	 * Only the first element of the contents document is walked, starting from the page's
	 * "<pageName>_contents" div, which is the prefix of every view name built below it.
	 */
	public void AddObjEvents()
	{

		Node contentNode = null;
		for(int i = 0; i < pageContentsXML.getChildNodes().getLength(); i++) {

			
			if(pageContentsXML.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				contentNode = pageContentsXML.getChildNodes().item(i);
				CoolDiv theObj = (CoolDiv) theCoolLoader.aPageDiv.findViewByName(theCoolLoader.thePageName + "_contents");
				XMLTravelEvent(contentNode,theObj,theCoolLoader.thePageName + "_contents");
				return;
			}
		}
	}
	
	public void SetPageEventsXml(Document thePageEventsXml)
	{
		pageEventsXML = thePageEventsXml;
	}
	
	public void SetPageContentsXML(Document thePageContentsXML)
	{
		pageContentsXML = thePageContentsXML;
	}
	
	/**
	 * Runs the event's element children in document order, synchronously; unknown element names
	 * and non-element children such as text and comments are ignored. A null node throws, so
	 * callers must pass a node from GetEvent.
	 */
	public void ParseActions(Node theEventItemNode)
	{
		for (int i = 0; i < theEventItemNode.getChildNodes().getLength(); i++) {
			if(theEventItemNode.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				String theActionName = theEventItemNode.getChildNodes().item(i).getNodeName();
				if(theActionName.equals("clipAction"))
				{
					clipActionAction(theEventItemNode.getChildNodes().item(i));
				}
				else if(theActionName.equals("a"))
				{
					clipAAction(theEventItemNode.getChildNodes().item(i));
				}
				else if(theActionName.equals("addProgressbar"))
				{
					clipAddProgressbarAction(theEventItemNode.getChildNodes().item(i));
				}
				else if(theActionName.equals("playVideo"))
				{
					playVideoAction(theEventItemNode.getChildNodes().item(i));
				}
				else if(theActionName.equals("scriptFunction"))
				{
					scriptFunctionAction(theEventItemNode.getChildNodes().item(i));
				}
				else if(theActionName.equals("deleteElement"))
				{
					deleteElementAction(theEventItemNode.getChildNodes().item(i));
				}
				else if(theActionName.equals("pageAction"))
				{
					pageActionAction(theEventItemNode.getChildNodes().item(i));
				}
				else if(theActionName.equals("SetTextValue"))
				{
					SetTextValueAction(theEventItemNode.getChildNodes().item(i));
				}
				else if(theActionName.equals("pageClipAction"))
				{
					pageClipActionAction(theEventItemNode.getChildNodes().item(i));
				}
				else if(theActionName.equals("pageEventStart"))
				{
					pageEventStartAction(theEventItemNode.getChildNodes().item(i));
				}
				else if(theActionName.equals("audioAction"))
				{
					audioActionAction(theEventItemNode.getChildNodes().item(i));
				}
				else if(theActionName.equals("addKeyDown"))
				{
					addKeyDownAction(theEventItemNode.getChildNodes().item(i));
				}
				else if(theActionName.equals("deletePage"))
				{
					deletePageAction(theEventItemNode.getChildNodes().item(i));
				}
			}
		}
	}
	
	private void deletePageAction(Node actionNode)
	{
		// The url attribute must be present; the page name derived from it is the name under which
		// that page's div sits in mainRootDiv.
		String theUrl = actionNode.getAttributes().getNamedItem("url").getNodeValue();
		if(theUrl != null)
		{
			String thePageName = myCoolComm.GetPageNameWidthUrl(theUrl);
			if(theCFYContext.mainRootDiv.isFindViewByName(thePageName))
			{
				CoolDiv thePageDiv = (CoolDiv) theCFYContext.mainRootDiv.findViewByName(thePageName);
				theCFYContext.mainRootDiv.removeSubViewFromDiv(thePageDiv);
				
				// Sounds belong to the removed page's own loader, so they are released through it
				// rather than through this page's loader.
				CoolLoader thePageDivLoader = thePageDiv.theLoader;
				thePageDivLoader.deleteSound();
			}
		}
	}
	
	private void audioActionAction(Node actionNode)
	{
		CoolAudio theAudio = null;
		// Linear search by audioName; audioId must name an entry in this page's audioArray, and
		// when names repeat the first one wins.
		for(int i = 0; i < theCoolLoader.audioArray.size(); i++) 
		{	
			if(theCoolLoader.audioArray.get(i).audioName.equals(actionNode.getAttributes().getNamedItem("audioId").getNodeValue()))
			{
				theAudio = theCoolLoader.audioArray.get(i);
				break;
			}
		}
		
		String actionType = actionNode.getAttributes().getNamedItem("action").getNodeValue();
		
		// Action values other than stop or play are ignored.
		if(actionType.equals("stop"))
		{
			theAudio.stopAudio();
		}
		else if(actionType.equals("play"))
		{
			theAudio.playAudio();
		}
	}
	
	private void addKeyDownAction(Node actionNode)
	{
		String theAction = actionNode.getAttributes().getNamedItem("key").getNodeValue();
		String theEventId = actionNode.getAttributes().getNamedItem("eventId").getNodeValue();

		// Looked up once here; rebinding the same key replaces the earlier node, and unknown key
		// names leave every binding unchanged.
		Node theEvent = GetEvent(theEventId);
		
		if(theAction.equals("up"))
		{
			upAction = theEvent;
		}
		else if(theAction.equals("down"))
		{
			downAction = theEvent;
		}
		else if(theAction.equals("left"))
		{
			leftAction = theEvent;
		}
		else if(theAction.equals("right"))
		{
			rightAction = theEvent;
		}
		else if(theAction.equals("enter"))
		{
			enterAction = theEvent;
		}

	}
	
	/**
	 * Runs an event defined on another loaded page through that page's own CoolEvent, so the id
	 * and every target view resolve against that page's XML; it does nothing when the page is not
	 * loaded or the event is not found.
	 */
	private void pageEventStartAction(Node actionNode)
	{
		Node pageUrlNode = actionNode.getAttributes().getNamedItem("pageUrl");
		Node EventIdNode = actionNode.getAttributes().getNamedItem("eventId");
		
		if(pageUrlNode != null && EventIdNode != null )
		{
			String thePageName = myCoolComm.GetPageNameWidthUrl(pageUrlNode.getNodeValue());

			CoolDiv thePageDiv = (CoolDiv) theCFYContext.mainRootDiv.findViewByName(thePageName);

			if(thePageDiv != null)
			{	
				Node theEventNode = thePageDiv.theLoader.theCoolEvent.GetEvent(EventIdNode.getNodeValue());

				if(theEventNode != null)
				{
					thePageDiv.theLoader.theCoolEvent.ParseActions(theEventNode);
				}
			}
		}
	}
	
	/**
	 * Tweens a view on another loaded page, identified by pageUrl and targetId; missing attributes
	 * or an absent page make it a no-op, and other errors are swallowed.
	 */
	private void pageClipActionAction(Node actionNode)
	{
		try
		{
			Node targetPageNode = actionNode.getAttributes().getNamedItem("pageUrl");
			Node targetViewNode = actionNode.getAttributes().getNamedItem("targetId");
			Node actionNameNode = actionNode.getAttributes().getNamedItem("tweenTarget");

			if(targetPageNode != null && targetViewNode != null && actionNameNode != null)
			{
				String thePageName = myCoolComm.GetPageNameWidthUrl(targetPageNode.getNodeValue());

				CoolDiv thePageDiv = (CoolDiv) theCFYContext.mainRootDiv.findViewByName(thePageName);

				if(thePageDiv != null)
				{
					thePageDiv.theLoader.theCoolEvent.clipActionActionByIdAndTween(targetViewNode.getNodeValue(),actionNameNode.getNodeValue());
				}
			}
		} 
		catch (Exception e) 
		{
			
		}
	}
	
	/**
	 * Only views whose CoolAttributes type is textview are changed; the new text is the
	 * concatenation of every CDATA child, so <SetTextValue textId="t"><![CDATA[Hi
	 * ]]><![CDATA[there]]></SetTextValue> sets "Hi there" and plain text children are ignored.
	 */
	private void SetTextValueAction(Node actionNode)
	{
		
		Node theTextNode = actionNode.getAttributes().getNamedItem("textId");
		
		if(theTextNode != null)
		{
			String textIdStr = theTextNode.getNodeValue();
			
			CoolDiv thePageContents = (CoolDiv) theCoolLoader.aPageDiv.findViewByName(theCoolLoader.thePageName + "_contents");
			View theActionObj = null;
			for(int i = 0; i < pageContentsXML.getChildNodes().getLength(); i++) 
			{
				if(pageContentsXML.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE)
				{
					// FindObjByID writes theFindObj only on a match, so it is cleared first to
					// keep an earlier search's result from leaking in.
					theFindObj = null;
					FindObjByID(pageContentsXML.getChildNodes().item(i),thePageContents,theCoolLoader.thePageName + "_contents",textIdStr,false);
					theActionObj = theFindObj;
					// The contents document has a single root element, so the loop ends after
					// searching it.
					break;
				}
			}

			if(theActionObj != null)
			{
				CoolAttributes theAts = (CoolAttributes) theActionObj.getTag();
				
				String theContent = "";
				if(theAts.type.equals("textview"))
				{
					for (int i = 0; i < actionNode.getChildNodes().getLength(); i++) 
					{
						if(actionNode.getChildNodes().item(i).getNodeType() == Node.CDATA_SECTION_NODE)
						{
							theContent = theContent + actionNode.getChildNodes().item(i).getNodeValue();
						}
					}
					((TextView) theActionObj).setText(theContent);
				}
			}
		}
	}
	
	/**
	 * Returns "" when no view carries the id; the found view is assumed to be a TextView and is
	 * cast without a type check.
	 */
	public String GetTextValue(String TextViewId)
	{
		String theValue = "";

		CoolDiv thePageContents = (CoolDiv) theCoolLoader.aPageDiv.findViewByName(theCoolLoader.thePageName + "_contents");
		View theActionObj = null;
		for(int i = 0; i < pageContentsXML.getChildNodes().getLength(); i++) 
		{
			if(pageContentsXML.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				theFindObj = null;
				FindObjByID(pageContentsXML.getChildNodes().item(i),thePageContents,theCoolLoader.thePageName + "_contents",TextViewId,false);
				theActionObj = theFindObj;
				break;
			}
		}
		
		if(theActionObj != null)
		{
			theValue = ((TextView) theActionObj).getText().toString();
		}
		
		return theValue;
	}
	
	/**
	 * Tweens the whole contents div of another page, which ParseTween sends down the CoolDiv path;
	 * any failure, including an unloaded page, is swallowed.
	 */
	private void pageActionAction(Node actionNode)
	{
		try
		{
			Node theUrlNode = actionNode.getAttributes().getNamedItem("pageUrl");
			Node tweenStrNode = actionNode.getAttributes().getNamedItem("tweenTarget");
			if(theUrlNode == null || tweenStrNode == null)
			{
				return;
			}
			
			String thePageUrl = theUrlNode.getNodeValue();
			String thePageName = myCoolComm.GetPageNameWidthUrl(thePageUrl);
			
			CoolDiv thePageDiv = (CoolDiv) theCFYContext.mainRootDiv.findViewByName(thePageName);
			CoolDiv thePageContentsDiv = (CoolDiv) thePageDiv.findViewByName(thePageName + "_contents");
			String theTweenStr = tweenStrNode.getNodeValue();
			ParseTween(theTweenStr,thePageContentsDiv);
		} 
		catch (Exception e) 
		{
			
		}
	}
	
	/**
	 * Searches with isSetDeleted true, so the matched XML node gets isDelete="true" and later
	 * searches skip it instead of finding a removed view.
	 */
	private void deleteElementAction(Node actionNode)
	{
		String theID = actionNode.getAttributes().getNamedItem("targetId").getNodeValue();
		CoolDiv thePageContents = (CoolDiv) theCoolLoader.aPageDiv.findViewByName(theCoolLoader.thePageName + "_contents");
		View theActionObj = null;
		for(int i = 0; i < pageContentsXML.getChildNodes().getLength(); i++) 
		{
			if(pageContentsXML.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				theFindObj = null;
				FindObjByID(pageContentsXML.getChildNodes().item(i),thePageContents,theCoolLoader.thePageName + "_contents",theID,true);
				theActionObj = theFindObj;
				break;
			}
		}
		
		if(theActionObj != null)
		{
			CoolAttributes theAttr = (CoolAttributes) theActionObj.getTag();
			CoolDiv theParentDiv = theAttr.parentDiv;
			
			// Divs are removed through their parent div; other views are detached from the
			// parent's scroll container when it has one, otherwise from mainForm.
			if(theAttr.type.equals("CoolDiv"))
			{
				theParentDiv.removeSubViewFromDiv((CoolDiv)theActionObj);
			}
			else
			{
				if(theParentDiv.theCfyScroll == null)
				{
					theCFYContext.mainForm.removeView(theActionObj);
				}
				else
				{
					theParentDiv.theCfyScroll.removeView(theActionObj);
				}
			}
		}
	}
	
	private void playVideoAction(Node actionNode)
	{
		// Every attribute read below (url, isP2P, style) is required; a missing one throws and the
		// catch drops the action without starting the player.
		Intent intentPlayer = null;
		Videoplayer player = new Videoplayer();
		
		try
		{
			String theURL = actionNode.getAttributes().getNamedItem("url").getNodeValue();
			String isP2P = actionNode.getAttributes().getNamedItem("isP2P").getNodeValue();
			String videoStyle = actionNode.getAttributes().getNamedItem("style").getNodeValue();
			boolean theIsP2PValue = false;
			// Only the exact string "true" enables P2P; "false" and any other value leave it off.
			if(isP2P.equals("false"))
			{

			}
			else if(isP2P.equals("true"))
			{
				theIsP2PValue = true;
			}
			
			player.Url = theURL;
			player.isP2P = theIsP2PValue;
			// The style attribute names a player configuration under the "cfy/" prefix; for
			// example style="dark" gives "cfy/dark".
			player.videoPlayerConfig = "cfy/" + videoStyle;
			intentPlayer = new Intent(theCFYContext.myMainActivity, CfyVideo.class);
			intentPlayer.putExtra("PLAYER", player);
			// Launches the CfyVideo activity from the main activity with the Videoplayer passed
			// under the "PLAYER" extra.
			theCFYContext.myMainActivity.startActivity(intentPlayer);
		}
		catch (Exception e) 
		{
			
		}
	}
	
	/**
	 * Calls a function by name in this page's script; it fails silently before ParseCode has
	 * created theCoolCode.
	 */
	private void scriptFunctionAction(Node actionNode)
	{
		try
		{
			String theName = actionNode.getAttributes().getNamedItem("functionName").getNodeValue();
			theCoolCode.ExecuteFunctionCallByFunctionName(theName);
		} 
		catch (Exception e) 
		{
			
		}

	}
	
	/**
	 * Opens a new page through a new CoolLoader; the pageVar attribute travels with it and ends up
	 * in the new page's CoolCode.pageVar when that page's ParseCode runs.
	 */
	private void clipAAction(Node actionNode)
	{
		String theURL = actionNode.getAttributes().getNamedItem("url").getNodeValue();
		Node thePageVarNode = actionNode.getAttributes().getNamedItem("pageVar");
		CoolLoader theLoader = new CoolLoader(theCFYContext,theURL);
		// For http-style URLs the loader is given the URL's path without its file name.
		if(myCoolComm.isHttpHeaderStr(theURL))
		{
			theLoader.httpHeaderStr = myCoolComm.getPathWithoutName(theURL);
		}

		if(thePageVarNode != null)
		{
			theLoader.scriptVarString = thePageVarNode.getNodeValue();
		}
		
		theLoader.LoadAPage();
	}
	
	/**
	 * Attaches a progress bar to the page contents div by default, or to the div named by
	 * parentDivId; an id that matches a view of another type falls back to the default.
	 */
	private void clipAddProgressbarAction(Node actionNode)
	{
		CoolDiv theCoolDiv = theCoolLoader.aPageContentsDiv;
		
		View actionObj = null;
		Node theAttributesNode = actionNode.getAttributes().getNamedItem("parentDivId");
		if(theAttributesNode != null)
		{
			for(int i = 0; i < pageContentsXML.getChildNodes().getLength(); i++) 
			{
				if(pageContentsXML.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE)
				{
					theFindObj = null;
					FindObjByID(pageContentsXML.getChildNodes().item(i),theCoolLoader.aPageContentsDiv,theCoolLoader.thePageName + "_contents",theAttributesNode.getNodeValue(),false);
					actionObj = theFindObj;
					break;
				}
			}
		}
		
		if(actionObj != null && ((CoolAttributes)actionObj.getTag()).type.equals("CoolDiv"))
		{
			theCoolDiv = (CoolDiv) actionObj;
		}
		CoolProgress theCoolProgress = new CoolProgress(theCFYContext,theCoolDiv,actionNode);
		theCoolProgress.theLoderObj = theCoolLoader;
		theCoolProgress.LoadProgressBar();
	}
	
	/**
	 * Tweens a view of this page; targetId and tweenTarget are both required, and an unknown id
	 * does nothing.
	 */
	private void clipActionAction(Node actionNode)
	{
		String theID = actionNode.getAttributes().getNamedItem("targetId").getNodeValue();
		CoolDiv thePageContents = (CoolDiv) theCoolLoader.aPageDiv.findViewByName(theCoolLoader.thePageName + "_contents");
		View theActionObj = null;
		for(int i = 0; i < pageContentsXML.getChildNodes().getLength(); i++) 
		{
			if(pageContentsXML.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				theFindObj = null;
				FindObjByID(pageContentsXML.getChildNodes().item(i),thePageContents,theCoolLoader.thePageName + "_contents",theID,false);
				theActionObj = theFindObj;
				break;
			}
		}

		if(theActionObj != null)
		{
			ParseTween(actionNode.getAttributes().getNamedItem("tweenTarget").getNodeValue(),theActionObj);
		}
	}

	/**
	 * Public form of clipActionAction used by other pages' pageClipAction, taking the id and tween
	 * string directly instead of an action node.
	 */
	public void clipActionActionByIdAndTween(String targetId,String tweenStr)
	{
		CoolDiv thePageContents = (CoolDiv) theCoolLoader.aPageDiv.findViewByName(theCoolLoader.thePageName + "_contents");
		View theActionObj = null;
		for(int i = 0; i < pageContentsXML.getChildNodes().getLength(); i++) 
		{
			if(pageContentsXML.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				theFindObj = null;
				FindObjByID(pageContentsXML.getChildNodes().item(i),thePageContents,theCoolLoader.thePageName + "_contents",targetId,false);
				theActionObj = theFindObj;
				break;
			}
		}

		if(theActionObj != null)
		{
			ParseTween(tweenStr,theActionObj);
		}
	}
	
	/**
	 * Result slot of FindObjByID, shared by every lookup in this class; callers clear it, search,
	 * then read it right away.
	 */
	View theFindObj = null;
	/**
	 * Rebuilds each child's view name as objName + "-" + nodeName + index, where the index counts
	 * all child nodes including text nodes; e.g. a div at index 3 under page home is
	 * "home_contents-div3", and a button at index 1 inside it is "home_contents-div3-button1".
	 * Scroll children live under the scroll's "_div" name.
	 */
	private void FindObjByID(Node theNode,CoolDiv theObj,String objName,String theID,boolean isSetDeleted)
	{
		try 
		{
			for (int i = 0; i < theNode.getChildNodes().getLength(); i++) {
				String theNodeName = theNode.getChildNodes().item(i).getNodeName();
				if(myCoolComm.checkIsValidNodeName(theNodeName))
				{
					Node isDeleteNode = theNode.getChildNodes().item(i).getAttributes().getNamedItem("isDelete");
					if(isDeleteNode == null)
					{
						if(theNode.getChildNodes().item(i).getAttributes().getNamedItem("id") != null && theNode.getChildNodes().item(i).getAttributes().getNamedItem("id").getNodeValue().equals(theID))
						{
							// Records the id on the view's attributes; the return below ends only
							// this level, so enclosing calls keep scanning their remaining
							// siblings.
							theFindObj = theObj.findViewByName(objName + "-" + theNodeName + Integer.toString(i));
							CoolAttributes theAttr = (CoolAttributes) theFindObj.getTag();
							theAttr.objID = theID;
							
							if(isSetDeleted)
							{
								Element theElement = ((Element)(theNode.getChildNodes().item(i)));
								theElement.setAttribute("isDelete", "true");
							}
							return;
						}
						else
						{
							// Only div and scroll nodes have children to descend into; other
							// non-matching nodes are leaves.
							if(theNodeName.toLowerCase().equals("div"))
							{
								String theDivName = objName + "-" + "div" + Integer.toString(i);
								CoolDiv theDivObj = (CoolDiv) theObj.findViewByName(theDivName);
								FindObjByID(theNode.getChildNodes().item(i),theDivObj,theDivName,theID,isSetDeleted);
							}
							
							if(theNodeName.toLowerCase().equals("scroll"))
							{
								String theScrollName = objName + "-" + "scroll" + Integer.toString(i);
								CfyScroll theScrollObj = (CfyScroll) theObj.findViewByName(theScrollName);
								FindObjByID(theNode.getChildNodes().item(i),theScrollObj.theScrollDiv,theScrollName + "_div",theID,isSetDeleted);
							}
						}
					}
					else
					{
						// nodes already marked as deleted get their views removed
						View tmpView = theObj.findViewByName(objName + "-" + theNodeName + Integer.toString(i));
						// A flagged node whose view is already gone yields null here and is
						// skipped, so repeated searches do not remove anything twice.
						if(tmpView != null)
						{
							CoolAttributes theAttr = (CoolAttributes) tmpView.getTag();
							CoolDiv theParentDiv = theAttr.parentDiv;
							
							if(theAttr.type.equals("CoolDiv"))
							{
								theParentDiv.removeSubViewFromDiv((CoolDiv)tmpView);
							}
							else
							{
								if(theParentDiv.theCfyScroll == null)
								{
									theCFYContext.mainForm.removeView(tmpView);
								}
								else
								{
									theParentDiv.theCfyScroll.removeView(tmpView);
								}
							}
						}					
					}
				}
			}
		} 
		catch (Exception e) 
		{
	
		}
	}
	
	/**
	 * Returns the view whose XML node has this id, or null when there is none; the search never
	 * sets isDelete.
	 */
	public View GetViewObjID(String theViewIDStr)
	{
		theFindObj = null;
		for(int i = 0; i < pageContentsXML.getChildNodes().getLength(); i++) 
		{
			if(pageContentsXML.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				CoolDiv thePageContents = (CoolDiv) theCoolLoader.aPageDiv.findViewByName(theCoolLoader.thePageName + "_contents");
				FindObjByID(pageContentsXML.getChildNodes().item(i),thePageContents,theCoolLoader.thePageName + "_contents",theViewIDStr,false);
				break;
			}
		}
		
		return theFindObj;
	}
	
	/**
	 * A Handler built with no arguments is tied to the looper of the thread that creates this
	 * object, so tween messages posted to it run on that thread; msg.obj must be a TweenObj.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			
			ParseTweenByTweenArrayList(((TweenObj)msg.obj).tweenArrayList,((TweenObj)msg.obj).tweenView);
		}
	};
	
	/**
	 * Tween values come from name:value pairs; time and delay are in seconds and converted to
	 * milliseconds (time 1.5 gives 1500 ms), and time defaults to 100 ms when omitted. A delay
	 * that does not parse becomes 0.
	 */
	private void ParseTweenByTweenArrayList(ArrayList<String[]> theTweenArray,View theObj)
	{
		String theTimeStr = GetTweenValueByName(theTweenArray, "time");
		String theAlpha = GetTweenValueByName(theTweenArray, "alpha");
		String theX = GetTweenValueByName(theTweenArray, "x");
		String theY = GetTweenValueByName(theTweenArray, "y");
		String theWidth = GetTweenValueByName(theTweenArray, "width");
		String theHeight = GetTweenValueByName(theTweenArray, "height");
		String theDelay = GetTweenValueByName(theTweenArray, "delay");
		if(theDelay.equals(""))	
		{
			theDelay = "0";
		}
		float theDelayFloat = 0;
		try
		{
			theDelayFloat = Float.parseFloat(theDelay);
			theDelayFloat = theDelayFloat * 1000;
		}
		catch (Exception e) 
		{
			
		}
		
		CoolAttributes theCoolAttributes = (CoolAttributes) theObj.getTag();
		
		if(theCoolAttributes.type.equals("CoolDiv"))
		{
			// Divs take the separate path that moves the div and animates its children, because a
			// div's children are positioned from the div's attributes.
			ParseDivTweenByTweenArrayList(theTweenArray,(CoolDiv)theObj);
		}
		else
		{	
			int relativelyX = theCoolAttributes.relativelyX;
			int delX = 0;
			int relativelyY = theCoolAttributes.relativelyY;
			int delY = 0;
			int width = theCoolAttributes.width;
			int height = theCoolAttributes.height;
			int relativelyAlpha = theCoolAttributes.relativelyAlpha;
			
			long theTime = 100;
			
			if(!theTimeStr.equals(""))
			{
				theTime = (long) (Float.parseFloat(theTimeStr) * 1000);
			}
			
			if(!theAlpha.equals(""))
			{
				relativelyAlpha = Integer.parseInt(theAlpha);
			}
			
			// Tween x and y are offsets in design units relative to the parent, converted by
			// computeScale; the animation moves by the difference from the current relative
			// position, e.g. relativelyX 40 scaled to 100 gives delX 60.
			if(!theX.equals(""))
			{
				int toX = Integer.parseInt(theX);
				relativelyX = myCoolComm.computeScale(toX);
				delX = relativelyX - theCoolAttributes.relativelyX;
			}
			
			if(!theY.equals(""))
			{
				int toY = Integer.parseInt(theY);
				relativelyY = myCoolComm.computeScale(toY);
				delY = relativelyY - theCoolAttributes.relativelyY;
			}
			
			if(!theWidth.equals(""))
			{
				int toWidth = Integer.parseInt(theWidth);
				width = myCoolComm.computeScale(toWidth);
			}
			
			if(!theHeight.equals(""))
			{
				int toHeight = Integer.parseInt(theHeight);
				height = myCoolComm.computeScale(toHeight);
			}
			
			// Scale factors compare the target size with the current size; a width going from 100
			// to 200 gives scaleX 2.0.
			float theToWidth = width;
			float theFromWidth = theCoolAttributes.width;
			float theScaleX = theToWidth/theFromWidth;

			float theToHeight = height;
			float theFromHeight = theCoolAttributes.height;
			float theScaleY = theToHeight/theFromHeight;
			
			AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) theObj.getLayoutParams();
			
			CoolDiv parent = theCoolAttributes.parentDiv;
			CoolAttributes parentCoolAttributes = (CoolAttributes) parent.getTag();

			// Alpha is stored as a percentage; the absolute value is the parent's alpha times the
			// relative alpha, so parent 80 with relative 50 gives 40, and the animation runs from
			// the old absolute value to that one divided by 100.
			float fromAlpha = theCoolAttributes.alpha/100.0f;

			// The attributes are overwritten with the end state before the animation starts, so
			// later tweens and lookups see the target geometry.
			theCoolAttributes.relativelyX = relativelyX;
			theCoolAttributes.relativelyY = relativelyY;
			theCoolAttributes.relativelyAlpha = relativelyAlpha;

			
			theCoolAttributes.x = parentCoolAttributes.x + relativelyX;
			theCoolAttributes.y = parentCoolAttributes.y + relativelyY;
			
			theCoolAttributes.width = width;
			theCoolAttributes.height = height;
			
			theCoolAttributes.alpha = (int) (parentCoolAttributes.alpha/100.0f*relativelyAlpha);

			float toAlpha = theCoolAttributes.alpha/100.0f;		

			theObj.setTag(theCoolAttributes);
			
			CoolAnimationSet theSet = myCoolAnimation.GetCoolAnimationSet(theObj,true);
			
			theSet.addAnimation(myCoolAnimation.GetScaleAnimation(theScaleX,theScaleY,theTime,(long)theDelayFloat));
			
			theSet.addAnimation(myCoolAnimation.GetAlphaAnimation(fromAlpha,toAlpha,theTime,(long)theDelayFloat));
			
			// The translation starts at 0 because the animation is relative to the view's current
			// layout position.
			theSet.addAnimation(myCoolAnimation.GetTranslateAnimation(0,delX,0,delY,theTime,(long)theDelayFloat));
			theObj.startAnimation(theSet);					
		}
	}
	
	/**
	 * Only time, alpha, x, y and delay are read for a div; width and height in the tween string
	 * have no effect here.
	 */
	private void ParseDivTweenByTweenArrayList(ArrayList<String[]> theTweenArray,CoolDiv theObj)
	{
		String theTimeStr = GetTweenValueByName(theTweenArray, "time");
		String theAlpha = GetTweenValueByName(theTweenArray, "alpha");
		String theX = GetTweenValueByName(theTweenArray, "x");
		String theY = GetTweenValueByName(theTweenArray, "y");
		String theDelay = GetTweenValueByName(theTweenArray, "delay");
		
		if(theDelay.equals(""))
		{
			theDelay = "0";
		}
		
		float theDelayFloat = 0;
		try
		{
			theDelayFloat = Float.parseFloat(theDelay);
			theDelayFloat = theDelayFloat * 1000;
		}
		catch (Exception e) 
		{
			
		}
		
		CoolAttributes theCoolAttributes = (CoolAttributes) theObj.getTag();
		int theRelativelyX = theCoolAttributes.relativelyX;
		int theRelativelyY = theCoolAttributes.relativelyY;
		int theRelativelyAlpha = theCoolAttributes.relativelyAlpha;
		long theTime = 100;
		
		if(!theX.equals(""))
		{
			int toX = Integer.parseInt(theX);
			theRelativelyX = myCoolComm.computeScale(toX);
		}
		
		if(!theY.equals(""))
		{
			int toY = Integer.parseInt(theY);
			theRelativelyY = myCoolComm.computeScale(toY);
		}	
		
		if(!theAlpha.equals(""))
		{
			theRelativelyAlpha = Integer.parseInt(theAlpha);
		}
		
		if(!theTimeStr.equals(""))
		{
			theTime = (long) (Float.parseFloat(theTimeStr) * 1000);
		}
		
		ParseDivTweenByAttributes(theRelativelyX,theRelativelyY,theRelativelyAlpha,theTime,(long)theDelayFloat,theObj);
	}
	
	/**
	 * The div's own fields change immediately without animation; only its non-div descendants are
	 * animated, by the change in their absolute position. E.g. a div moving from x 50 to 80 moves
	 * a child with relativelyX 10 from 60 to 90, so delX is 30.
	 */
	private void ParseDivTweenByAttributes(int thex,int they,int thealpha,long thetime,long thedelay, CoolDiv theObj)
	{

		CoolAttributes theCoolAttributes = (CoolAttributes) theObj.getTag();

		CoolDiv parentDiv = theCoolAttributes.parentDiv;
		CoolAttributes parentCoolAttributes = (CoolAttributes) parentDiv.getTag();
		
		theCoolAttributes.x = parentCoolAttributes.x + thex;
		theCoolAttributes.y = parentCoolAttributes.y + they;
		theCoolAttributes.alpha = (int) (parentCoolAttributes.alpha/100.0f*thealpha);
		theCoolAttributes.relativelyAlpha = thealpha;
		theCoolAttributes.relativelyX = thex;
		theCoolAttributes.relativelyY = they;
		
		theObj.x = theCoolAttributes.x;
		theObj.y = theCoolAttributes.y;
		theObj.alpha = theCoolAttributes.alpha;
		
		theObj.setTag(theCoolAttributes);

		for(int i = 0;i < theObj.subViews.size();i++)
		{
			View theChildObj = theObj.subViews.get(i);
			CoolAttributes theChildObjAttributes = (CoolAttributes) theChildObj.getTag();
			
			if(theChildObjAttributes.type.equals("CoolDiv"))
			{
				// Nested divs keep their own relative values and are re-based on this div's new
				// position, which carries the move down every level.
				ParseDivTweenByAttributes(theChildObjAttributes.relativelyX,theChildObjAttributes.relativelyY,theChildObjAttributes.relativelyAlpha,thetime,thedelay,(CoolDiv)theChildObj);
				continue;
			}
			
			int oldAttributesX = theChildObjAttributes.x;
			int oldAttributesY = theChildObjAttributes.y;
			float alphaFrom = theChildObjAttributes.alpha/100.0f;

			theChildObjAttributes.x = theCoolAttributes.x + theChildObjAttributes.relativelyX;
			theChildObjAttributes.y = theCoolAttributes.y + theChildObjAttributes.relativelyY;
			
			theChildObjAttributes.alpha = (int) ((float)theCoolAttributes.alpha*theChildObjAttributes.relativelyAlpha/100.0f);
			theChildObj.setTag(theChildObjAttributes);	
			
			int delX = theChildObjAttributes.x - oldAttributesX;
			int delY = theChildObjAttributes.y - oldAttributesY;
			// Divides by 10000 because both alphas are percentages; 80 and 50 give 0.4, the new
			// child alpha of 40 as a fraction, apart from the int rounding above.
			float alphaTo = ((float)theCoolAttributes.alpha * theChildObjAttributes.relativelyAlpha)/10000.0f;		
			
			CoolAnimationSet theSet = myCoolAnimation.GetCoolAnimationSet(theChildObj,true);
			theSet.addAnimation(myCoolAnimation.GetAlphaAnimation(alphaFrom,alphaTo,thetime,thedelay));
			
			theSet.addAnimation(myCoolAnimation.GetTranslateAnimation(0,delX,0,delY,thetime,thedelay));
			theChildObj.startAnimation(theSet);
		
		}
	}
	
	/**
	 * Splits a string such as "time:1|x:100|alpha:50" into pairs; each entry needs a colon, since
	 * GetTweenValueByName reads the second element of any pair whose name matches.
	 */
	private void ParseTween(String theTweenStr,View theObj)
	{
		ArrayList<String[]> theTweenArray = new ArrayList<String[]>();
		String[] theTweenArrayStr = theTweenStr.split("\\|");
		for (int i = 0; i < theTweenArrayStr.length; i++) 
		{
			String[] theItem = theTweenArrayStr[i].split(":");
			theTweenArray.add(theItem);
		}

		ParseTweenByTweenArrayList(theTweenArray,theObj);

	}
	
	/**
	 * Walks the contents tree in the same order and with the same naming as FindObjByID, but
	 * lowercases the node name when building view names; each child is wrapped in its own try so
	 * one missing view does not stop the walk.
	 */
	private void XMLTravelEvent(Node theNode,CoolDiv theObj,String objName)
	{
		
		for (int i = 0; i < theNode.getChildNodes().getLength(); i++) {
			String theNodeName = theNode.getChildNodes().item(i).getNodeName();
			if(myCoolComm.checkIsValidNodeName(theNodeName.toLowerCase()))
			{
				if(theNodeName.toLowerCase().equals("div"))
				{
					try
					{
						String theDivName = objName + "-" + "div" + Integer.toString(i);
						CoolDiv theDivObj = (CoolDiv) theObj.findViewByName(theDivName);
						XMLTravelEvent(theNode.getChildNodes().item(i),theDivObj,theDivName);
					}
					catch (Exception e) 
					{
					
					}
				}
				else if(theNodeName.toLowerCase().equals("scroll"))
				{
					try
					{
						String theScrollName = objName + "-" + "scroll" + Integer.toString(i);
						CfyScroll theScrollObj = (CfyScroll) theObj.findViewByName(theScrollName);
						CoolDiv theDivObj = theScrollObj.theScrollDiv;
						
						//得到滚动事件的主件名
						String theTop = "";
						String theBottm = "";
						String theLeft = "";
						String theRight = "";
						
						Node theActionNode = theNode.getChildNodes().item(i).getAttributes().getNamedItem("onScrollTop");
						if(theActionNode != null)
						{
							theTop = theActionNode.getNodeValue();
						}
						
						theActionNode = theNode.getChildNodes().item(i).getAttributes().getNamedItem("onScrollBottom");
						if(theActionNode != null)
						{
							theBottm = theActionNode.getNodeValue();
						}
						
						theActionNode = theNode.getChildNodes().item(i).getAttributes().getNamedItem("onScrollLeft");
						if(theActionNode != null)
						{
							theLeft = theActionNode.getNodeValue();
						}
						
						theActionNode = theNode.getChildNodes().item(i).getAttributes().getNamedItem("onScrollRight");
						if(theActionNode != null)
						{
							theRight = theActionNode.getNodeValue();
						}
						
						// The same argument object is tagged on both the vertical and horizontal
						// scroll views, because the listener reads it back from whichever view
						// raised the event.
						theScrollObj.setScrollViewTag(new ScrollArgObj(theTop,theBottm,theLeft,theRight));
						theScrollObj.setHorizontalScrollViewTag(new ScrollArgObj(theTop,theBottm,theLeft,theRight));
						
						theScrollObj.setScrollTouchListener(new ScrollTouchListener()
						{
							@Override
							public void ScrollTouch(ScrollTouchEvent event) {
								
								ScrollArgObj theArgObj = (ScrollArgObj) (((View)event.GetArgObj()).getTag());
								String actionStr = "";
								// Action codes map 1 to left, 2 to top, 3 to right and 4 to
								// bottom; any other code leaves the id empty.
								switch (event.GetAction()) {
								case 1:
									actionStr = theArgObj.GetStrByAction("left");
									break;
								case 2:
									actionStr = theArgObj.GetStrByAction("top");
									break;
								case 3:
									actionStr = theArgObj.GetStrByAction("right");
									break;
								case 4:
									actionStr = theArgObj.GetStrByAction("bottom");
									break;
								default:
									break;
								}
								
								Node theEventNode = GetEvent(actionStr);
								ParseActions(theEventNode);
							}
							
						});
				
						XMLTravelEvent(theNode.getChildNodes().item(i),theDivObj,theScrollName + "_div");

					}
					catch (Exception e) 
					{
						
					}
				}
				else
				{
					try
					{
						// show nodes get no view lookup and no click listener.
						if(theNodeName.toLowerCase().equals("show"))
						{
							continue;
						}
						String viewCode = objName + "-" + theNodeName.toLowerCase() + Integer.toString(i);
						View v = theObj.findViewByName(viewCode);
						// The view's attributes keep its XML node so the shared click listener can
						// read onClick and onClickSetVar from it.
						UpdateObjTag(theNode.getChildNodes().item(i), v);
						v.setOnClickListener(listener);
					}
					catch (Exception e) 
					{
						
					}
				}
			}
		}
	}
	
	private void UpdateObjTag(Object theObj,View v)
	{
		CoolAttributes theCoolAttributes = (CoolAttributes) v.getTag();
		theCoolAttributes.myObj = theObj;
		v.setTag(theCoolAttributes);
	}
	
	/**
	 * Returns the value of the last pair with that name, so "x:1|x:2" gives "2"; it returns ""
	 * when the name is absent.
	 */
	private String GetTweenValueByName(ArrayList<String[]> theTweenArray,String theName)
	{
		String theValue = "";

		for(int i = 0;i < theTweenArray.size();i++)
		{
			if(theTweenArray.get(i)[0].equals(theName))
			{
				theValue = theTweenArray.get(i)[1];
			}
		}
		
		return theValue;
	}
	
	/**
	 * Searches only the element children of the root's first element child and needs each of them
	 * to carry an id attribute. When no id matches, it returns the root element itself rather than
	 * null, and it returns null only when the document has no element.
	 */
	public Node GetEvent(String eventId)
	{
		Node theReturNode = null;
		for(int i = 0; i < pageEventsXML.getChildNodes().getLength(); i++) {

			if(pageEventsXML.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				theReturNode = pageEventsXML.getChildNodes().item(i);
				for(int j = 0; j < pageEventsXML.getChildNodes().item(i).getChildNodes().getLength(); j++) 
				{
					if(pageEventsXML.getChildNodes().item(i).getChildNodes().item(j).getNodeType() == Node.ELEMENT_NODE)
					{
						for(int n = 0; n < pageEventsXML.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().getLength(); n++) 
						{
							if(pageEventsXML.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().item(n).getNodeType() == Node.ELEMENT_NODE)
							{
								String theCode = pageEventsXML.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().item(n).getAttributes().getNamedItem("id").getNodeValue();
								if(theCode.equals(eventId))
								{
									theReturNode = pageEventsXML.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().item(n);
									return theReturNode;
								}
							}
						}
						
						return theReturNode;
					}
				}
				
				return theReturNode;
			}
		}
		
		return theReturNode;

	}
	
	/**
	 * Runs the event bound to that key by an addKeyDown action; unbound keys and unknown key names
	 * do nothing.
	 */
	public void ExecuteKeyDown(String ActionType)
	{
		if(ActionType.equals("up"))
		{
			if(upAction != null)
			{
				ParseActions(upAction);
			}
		}
		else if(ActionType.equals("down"))
		{
			if(downAction != null)
			{
				ParseActions(downAction);
			}
		}
		else if(ActionType.equals("left"))
		{
			if(leftAction != null)
			{
				ParseActions(leftAction);
			}
		}
		else if(ActionType.equals("right"))
		{
			if(rightAction != null)
			{
				ParseActions(rightAction);
			}
		}
		else if(ActionType.equals("enter"))
		{
			if(enterAction != null)
			{
				ParseActions(enterAction);
			}
		}
	}
}

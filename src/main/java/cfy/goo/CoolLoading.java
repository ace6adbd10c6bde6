/*
 * Builds a tree of views from an XML layout on a background thread and attaches it to the screen
 * on the thread that constructed this object. LoadContents gets the layout from the XML node given
 * to the constructor, an http URL or an asset, loads an optional event XML, counts the items and
 * walks the tree. The walk calls one Load method per element, and each registers a view in a
 * CoolDiv without attaching it. Progress, success and error go as Handler messages to UpdateUI.
 * That method reports to the loader object and, on success, runs updateContents to add the views
 * to the screen.
 */
package cfy.goo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cfy.goo.scroll.CfyScroll;
import cfy.goo.show.CoolShow;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

public class CoolLoading {

	/**
	 * Shared helper for attribute parsing, scaling and URL resolution; its theCFYContext is set
	 * right after construction because those helpers take the context from it.
	 */
	CoolComm theCoolComm;
	CoolDiv loadingDiv;
	CFYContext theCFYContext;
	
	/**
	 * Starts as the node passed in; when a document is fetched it is replaced first by the parsed
	 * Document and then by that document's first element child.
	 */
	Node contextXmlNode;
	/**
	 * Parsed event document, or null when the layout root has no event attribute or loading it
	 * failed; GetEvent searches it.
	 */
	Node eventXmlNode;
	
	/**
	 * Read as an http URL, or passed to getUrlString, depending on loadingType.
	 */
	String loadingUrl;
	/**
	 * Selects the source of the layout in LoadContents: "xmlNode", "httpUrl" or "assetUrl"; any
	 * other value behaves like "xmlNode".
	 */
	String loadingType;
	/**
	 * Selects both the cast applied to theLoaderObj and which object receives the loading, success
	 * and error callbacks in UpdateUI.
	 */
	String loadType;
	Object theLoaderObj;
	
	/**
	 * Event nodes given by the caller are kept; SetLoadingEvent fills only the ones still null,
	 * from the root's onLoad, onLoadInit and onLoadError attributes.
	 */
	Node onLoadEventNode;
	Node onLoadSuccessNode;
	Node onLodErrorNode;
	/**
	 * Holds the event attribute exactly as written, before trimString is applied to it.
	 */
	public String eventUrlString;
	CoolAnimation theCoolAnimation;
	
	/**
	 * Index into the root element's child NodeList, counting text nodes too, from which the
	 * top-level walk starts; nested divs and scrolls always start at 0.
	 */
	public int theLoadingStartIndex=0;
	
	/**
	 * Loader passed to getUrlString, CoolShow and LoadAudio; it stays null if loadType matches
	 * none of the three cases in the constructor.
	 */
	CoolLoader theCoolLoader;
	
	/**
	 * Only stores its arguments and derives theCoolLoader, so no loading happens until
	 * LoadContents is called. myHandler is a field initializer, so it binds to the Looper of the
	 * thread running this constructor, and UpdateUI runs on that thread.
	 */
	public CoolLoading(CFYContext myCFYContext ,CoolDiv myLoadingDiv, Node myContextXmlNode,Node myOnLoadEventNode,Node myOnLoadSuccessNode ,Node myOnLodErrorNode , String myLoadingUrl,String myLoadingType ,Object myLoaderObj,String myLoadType,int myLoadingStartIndex)
	{
		
		theCFYContext=myCFYContext;
		theCoolComm=new CoolComm();
		theCoolComm.theCFYContext=theCFYContext;
		theCoolAnimation=new CoolAnimation(theCFYContext);
		
		loadingDiv =myLoadingDiv;
		contextXmlNode=myContextXmlNode;
		
		onLoadEventNode=myOnLoadEventNode;
		onLoadSuccessNode=myOnLoadSuccessNode;
		onLodErrorNode=myOnLodErrorNode;
		loadingUrl=myLoadingUrl;
		loadingType=myLoadingType;
		loadType=myLoadType;
		theLoaderObj=myLoaderObj;
		theLoadingStartIndex=myLoadingStartIndex;
		eventUrlString="";
		
		// The CoolLoader is reached in a different way for each caller type: it is the loader
		// object itself, a field of a CoolLoadDiv, or the theLoderObj of a CoolProgress.
		if (loadType.equals("loadAPage")) {
			theCoolLoader=(CoolLoader) theLoaderObj;
		} else if (loadType.equals("loadDiv")) { 	
			 theCoolLoader=((CoolLoadDiv)theLoaderObj).theCoolLoader;
		} else if (loadType.equals("loadProgressBar")) { 	
			theCoolLoader=((CoolLoader)((CoolProgress)theLoaderObj).theLoderObj);
		}
	}
	/**
	 * Returns at once. The fetching, parsing and view building run on a new thread, and the
	 * results come back only through SendTheMessage.
	 */
	public void LoadContents()
	{
		
		Thread t=new Thread(new Runnable(){
		    public void run()
		    {
		
		    	 // Gives the worker thread a Looper. The quit call at the end of run depends on
		    	 // this, because Looper.myLooper() returns null on a thread that has none.
		    	 Looper.prepare();  
			      try {
			    	  	InputStream inStream=null ;
						
			    	  	if (loadingType.equals("xmlNode")) {
			    	  		// the XML node was passed in directly, nothing to fetch
			    	  	} else if (loadingType.equals("httpUrl")) {
			    	  			URL myXMLUrl;
								myXMLUrl = new URL(loadingUrl);
								
								URLConnection conn = myXMLUrl.openConnection();
								conn.connect();
								inStream=conn.getInputStream();
								
			    	  		} else if (loadingType.equals("assetUrl")) {
			    	  			// Element 0 of the returned array picks the source: "1" opens
			    	  			// element 1 as a URL and "0" opens it as an asset under the cfy/
			    	  			// folder. Any other value leaves inStream null.
			    	  			String[] theUrlArray=theCoolComm.getUrlString(loadingUrl,theCFYContext,theCoolLoader);
			    	  			if (theUrlArray[0].equals("1")) {
			    	  				URL myXMLUrl;
			    					myXMLUrl = new URL(theUrlArray[1]);
			    					
			    					URLConnection conn = myXMLUrl.openConnection();
			    					conn.connect();
			    					inStream=conn.getInputStream();
			    	  			}else if (theUrlArray[0].equals("0")){
			    	  				inStream=theCFYContext.myMainActivity.getAssets().open("cfy/"+theUrlArray[1]);
			    	  			}
			    	  			
			    	  		}
						// When inStream is null (an "xmlNode" load or an unmatched URL kind), the
						// constructor's contextXmlNode is used unchanged.
						if (inStream!=null) {
							DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
						         
						    DocumentBuilder builder = factory.newDocumentBuilder();
						    
						    try {
						    	// The finally block closes the stream even when parsing throws;
						    	// the exception then reaches the outer catch and becomes an error
						    	// message.
						    	contextXmlNode = builder.parse(inStream);
						    } finally {
						    	inStream.close();
						    }
						    
						    // Steps from the Document down to its root element, since every later
						    // step reads attributes and children from that root. If the document
						    // has no element child, the Document node stays.
						    for (int i=0;i<contextXmlNode.getChildNodes().getLength();i++) {
					         	if (contextXmlNode.getChildNodes().item(i).getNodeType()==Node.ELEMENT_NODE) {
					         		contextXmlNode=contextXmlNode.getChildNodes().item(i);
								    break;
					         	}
					         }
						}
						
					    
					    // Events load before SetLoadingEvent because it resolves ids against
					    // eventXmlNode. The count happens before the walk because UpdateUI divides
					    // by theAllCount.
					    LoadEventsXml();
					    SetLoadingEvent();
					    theAllCount=CountXmlItem(contextXmlNode);
					    // The loading div's own name becomes the prefix of every generated child
					    // name, for example "page-img3".
					    CoolAttributes theCAS=((CoolAttributes)loadingDiv.getTag());
					    String  loadingDivName=theCAS.name;
					    SetLoadingDivAttributes(contextXmlNode);
					    // Tells the loader to set up its progress display before the first
					    // progress message is sent.
					    SendTheMessage(1,"AddProgressBar");
						// Load methods catch their own exceptions and continue. An exception
						// raised elsewhere in the walk skips the success message and ends in the
						// catch below.
						TravelXMLAndLoadContents(contextXmlNode, loadingDiv,loadingDivName,true,theLoadingStartIndex);
					
					    SendTheMessage(2,"loadSuccess");
			      } catch (Exception ex) {
			    	  	// ex.getMessage() may be null; UpdateUI passes it on as the error text.
			    	  	SendTheMessage(3,ex.getMessage());
			    	  	ex.printStackTrace();
			      }
			      // the work is done: the looper ends, so messages sent to it later are dropped
			      Looper.myLooper().quit();
		      }
		});
		t.start();
	}
	/**
	 * Only for "loadAPage". It places the loading div relative to its parent, using the root
	 * element's x, y and alpha.
	 */
	private void SetLoadingDivAttributes(Node theNode)
	{
		
		if (loadType.equals("loadAPage")) {
			int thex=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("x"), 0));
			int they=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("y"), 0));
			int thealpha=theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("alpha"), 100);
			CoolAttributes theCoolAttributes=(CoolAttributes)(loadingDiv.getTag());
			
			CoolDiv parentDiv=theCoolAttributes.parentDiv;
			CoolAttributes parentCoolAttributes= (CoolAttributes) parentDiv.getTag();
			
			// Absolute position is the parent's position plus the scaled offset; the unscaled
			// offset is kept in relativelyX and relativelyY.
			theCoolAttributes.x=parentCoolAttributes.x+thex;
			theCoolAttributes.y=parentCoolAttributes.y+they;
			// Alpha compounds with the parent's alpha as a percentage: a parent at 80 and a root
			// at 50 give (int)(80/100.0*50) = 40.
			theCoolAttributes.alpha=(int)(parentCoolAttributes.alpha/100.00f*thealpha);
			theCoolAttributes.relativelyAlpha=thealpha;
			
			theCoolAttributes.relativelyX=thex;
			theCoolAttributes.relativelyY=they;

			// The same values are copied onto the CoolDiv fields as well as its tag.
			loadingDiv.x=theCoolAttributes.x;
			loadingDiv.y=theCoolAttributes.y;
			loadingDiv.alpha=theCoolAttributes.alpha;
			loadingDiv.setTag(theCoolAttributes);
		}
		
	}
	/**
	 * Posts to myHandler from the worker thread. arg1 is the kind: 1 progress, 2 success, 3 error,
	 * 4 text only.
	 */
	private void SendTheMessage(int theArg,Object theObj)
	{
		Message theMessage=myHandler.obtainMessage();
		theMessage.arg1=theArg;
		theMessage.obj=theObj;
		myHandler.sendMessage(theMessage);
	}
	/**
	 * Runs on the handler's thread and routes each message kind to the callbacks of the object
	 * chosen by loadType.
	 */
	private void UpdateUI(int arg,Object theObj)
	{
		if (arg==1) {
			// The percent is read from the fields when the message is handled, not from the
			// "n/total" text in the message, so it can run ahead of that text. For example, 3 of
			// 12 gives 25. When both counts are 0, the division yields NaN and the cast gives 0.
			double thePrecent=isLoaded*100.00/theAllCount;
			String theStr=String.valueOf((int)thePrecent);
			// The first progress message replaces the percent with a marker string telling the
			// loader to create its bar.
			if (((String)theObj).equals("AddProgressBar")) {
				theStr="AddProgressBar";
			}
			if (loadType.equals("loadAPage")) {
				((CoolLoader) theLoaderObj).doLoadingEvent(theStr);
			} else if (loadType.equals("loadProgressBar")) {
				((CoolProgress) theLoaderObj).doLoadingEvent(theStr);
			} else if (loadType.equals("loadDiv")) {
				((CoolLoadDiv) theLoaderObj).doLoadingEvent(theStr);
			}
		} else if (arg==2) {
			// Views are attached to the screen only here, after the whole walk has finished, and
			// before the success callback fires.
			updateContents(loadingDiv);
			if (loadType.equals("loadAPage")) {
				((CoolLoader) theLoaderObj).doLoadSuccessEvent(theObj);
			} else if (loadType.equals("loadProgressBar")) {
				((CoolProgress) theLoaderObj).doLoadSuccessEvent(theObj);
			} else if (loadType.equals("loadDiv")) {
				((CoolLoadDiv) theLoaderObj).doLoadSuccessEvent(theObj);
			}
		} else if (arg==3) {
			// Errors are shown with ShowTestTextALL before the error callback; kind 4 only shows
			// the text.
			theCFYContext.ShowTestTextALL((String)theObj);
			if (loadType.equals("loadAPage")) {
				((CoolLoader) theLoaderObj).doLoadErrorEvent(theObj);
			} else if (loadType.equals("loadProgressBar")) {
				((CoolProgress) theLoaderObj).doLoadErrorEvent(theObj);
			} else if (loadType.equals("loadDiv")) {
				((CoolLoadDiv) theLoaderObj).doLoadErrorEvent(theObj);
			}
		} else if (arg==4) {
			theCFYContext.ShowTestTextALL((String)theObj);
		}
	}
	/**
	 * Built without a Looper argument, so it delivers to the thread that created this CoolLoading.
	 */
	Handler myHandler=new Handler() {  
        public void handleMessage(Message msg) {   
             // Every branch, including default, makes the same call; UpdateUI ignores kinds other
             // than 1 to 4.
             switch (msg.arg1) {
             	case 1:  
             		UpdateUI(msg.arg1,msg.obj);
             		break;
             	case 2:  
             		UpdateUI(msg.arg1,msg.obj);
             		break;
             	case 3:  
             		UpdateUI(msg.arg1,msg.obj);
             		break;
             	case 4:  
             		UpdateUI(msg.arg1,msg.obj);
             		break;
                 default:
                	UpdateUI(msg.arg1,msg.obj);
                	break;
             }   
        }   
   };   
	/**
	 * Walks the registered subViews recursively and attaches each leaf view, scroll or show that
	 * has no parent yet. Plain CoolDivs are never attached themselves; only their contents are.
	 */
	public void updateContents(CoolDiv theDiv)
	{
		for (int i=0;i<theDiv.subViews.size();i++) {
			View theChildView=theDiv.subViews.get(i);
			// The tag is read once here, so the layout code below uses this original tag even when
			// the view is swapped for a new show.
			CoolAttributes theAttributes=(CoolAttributes) theChildView.getTag();
			boolean isAdd=false;
			if (theAttributes.type.equals("CoolDiv")) {	
				CoolDiv thediv=(CoolDiv) theChildView;
				updateContents(thediv);
			} else if (theAttributes.type.equals("scroll")){
				// A scroll's content div is filled first, and then the scroll itself is attached
				// like a leaf.
				CfyScroll theScroll=(CfyScroll)theChildView;
				updateContents(theScroll.theScrollDiv);
				isAdd=true;
			} else {
				isAdd=true;
			}
			if (isAdd) {
				// A view that already has a parent is skipped, so a second call does not add a
				// view twice.
				if (theChildView.getParent()==null) {
				
					// A show still detached is rebuilt as a new CoolShow from its node, with
					// position, size and alpha read again exactly as LoadShow reads them.
					if (((CoolAttributes) theChildView.getTag()).type.equals("show")) {
						Node theNode=((CoolShow)theChildView).theShowNode;
						CoolShow show=new CoolShow(theCFYContext,theNode,false,theCoolLoader);
						show.theShowNode=theNode;
						
						int theX=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("x"), 0));
						int theY=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("y"), 0));
						int theWidth=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("width"), 100));
						int theHeight=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("height"),100));
						int theAlpha=theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("alpha"), 100);
						CoolAttributes theAts=(CoolAttributes) theChildView.getTag();
						show.setTag(new CoolAttributes(theAts.name,theX,theY,theWidth,theHeight,theAlpha,"show",theDiv));
						Node theObjIDNode =theNode.getAttributes().getNamedItem("id");
						if (theObjIDNode!=null) {
							((CoolAttributes)show.getTag()).objID=theObjIDNode.getNodeValue();
						}
						// each frame leaves the detached show before the new one takes it, in front of
						// its own frames, so that the frames found by id and played are these
						for (int j=0;((CoolShow)theChildView).getChildCount()>0;j++) {
							View theFrame=((CoolShow)theChildView).getChildAt(0);
							((CoolShow)theChildView).removeViewAt(0);
							show.addView(theFrame,j);
						}
						theChildView=show;
						
						String theCodeName=((CoolAttributes)theChildView.getTag()).name;
						(theDiv.findViewByName(theCodeName)).setTag(new CoolAttributes("",0,0,0,0,0,"",theDiv));
						theDiv.addSubViewToDiv(theChildView);
						
					}
					// A div whose theCfyScroll is set places its views inside that scroll;
					// otherwise they go straight onto mainForm.
					if (theDiv.theCfyScroll==null) {
						theCFYContext.mainForm.addView(theChildView);
					} else {
						theDiv.theCfyScroll.addView(theChildView);
					}
					
					// Shows get only a position, alpha and PlayShow; other views also get width
					// and height from their tag.
					if (((CoolAttributes) theChildView.getTag()).type.equals("show")) {
						AbsoluteLayout.LayoutParams para;	
						para = (AbsoluteLayout.LayoutParams) theChildView.getLayoutParams();
				        para.x = theAttributes.x;
				        para.y = theAttributes.y;
				        theChildView.setLayoutParams(para);
				        // Tag alpha is a 0 to 100 percent, so 60 becomes 0.6 for both ends of the
				        // alpha animation.
				        float theAlphaF=theAttributes.alpha/100.00f;
				        theCoolAnimation.SetAlphaAnimationWithoutTime(theChildView,theAlphaF, theAlphaF);
				        ((CoolShow)theChildView).PlayShow();
					} else {
						AbsoluteLayout.LayoutParams para;	
						para = (AbsoluteLayout.LayoutParams) theChildView.getLayoutParams();
				        para.x = theAttributes.x;
				        para.y = theAttributes.y;
				       
				        para.width=theAttributes.width;
				        para.height=theAttributes.height;
				        theChildView.setLayoutParams(para);
				        float theAlphaF=theAttributes.alpha/100.00f;
				        theCoolAnimation.SetAlphaAnimationWithoutTime(theChildView,theAlphaF, theAlphaF);
				     
					}
				}
			}
		}
	}
	/**
	 * Items processed so far in the walk; it is never reset, so calling LoadContents again on the
	 * same object continues the count.
	 */
	int isLoaded=0;
	/**
	 * Total from CountXmlItem, used as the denominator of the progress percent.
	 */
	int theAllCount=0;
	/**
	 * Walks the element children of theNode, creating one view per recognised tag inside theObj,
	 * and recurses into div and scroll elements. Each handled element adds one to isLoaded and,
	 * when isSendMessage is set, sends a progress message.
	 */
	public void TravelXMLAndLoadContents(Node theNode,CoolDiv theObj,String objName,boolean isSendMessage,int loadNodeStartIndex)
	{
		// Links the div to the XML node it was built from.
		theObj.theRelationNode=theNode;
		// i counts every child node, text nodes included, so generated names carry the NodeList
		// index, not the element's position among elements.
		for (int i=loadNodeStartIndex;i<theNode.getChildNodes().getLength();i++) {
			if (theNode.getChildNodes().item(i).getNodeType()==Node.ELEMENT_NODE) {
		         String theNodeName=theNode.getChildNodes().item(i).getNodeName();
		         // Tag names match case-insensitively, so "IMG" and "img" are both loaded.
		         // Elements with other names are skipped and not counted.
		         if(theNodeName.toLowerCase().equals("text")) {
		        	 // Names chain the parent name, the tag and the index: child 5 of "page" that
		        	 // is a text element becomes "page-text5".
		        	 LoadText(theObj,objName+"-"+"text"+Integer.toString(i),theNode.getChildNodes().item(i),"1");
		        	 if (isSendMessage) {
					      isLoaded++;	  
					      SendTheMessage(1,String.valueOf(isLoaded)+"/"+String.valueOf(theAllCount) );
		        	 }
		         }
		         if(theNodeName.toLowerCase().equals("img")) {
		        	 LoadImg(theObj,objName+"-"+"img"+Integer.toString(i),theNode.getChildNodes().item(i),"1");
		        	 if (isSendMessage) {
					      isLoaded++;	  
					      SendTheMessage(1,String.valueOf(isLoaded)+"/"+String.valueOf(theAllCount) );
		        	 }
		         }
		         if(theNodeName.toLowerCase().equals("show")) {
		        	 LoadShow(theObj,objName+"-"+"show"+Integer.toString(i),theNode.getChildNodes().item(i),"1");
		        	 if(isSendMessage) {
					      isLoaded++;	  
					      SendTheMessage(1,String.valueOf(isLoaded)+"/"+String.valueOf(theAllCount) );
		        	 } 
		         }
		         if(theNodeName.toLowerCase().equals("rect")) {
			        	LoadRect(theObj,objName+"-"+"rect"+Integer.toString(i),theNode.getChildNodes().item(i),"1");
			        	if(isSendMessage) {
						      isLoaded++;	  
						      SendTheMessage(1,String.valueOf(isLoaded)+"/"+String.valueOf(theAllCount) );
			        	} 
			    }
		         if(theNodeName.toLowerCase().equals("audio")) {
			        	LoadAudio(theObj,objName+"-"+"audio"+Integer.toString(i),theNode.getChildNodes().item(i),"1");
			        	if(isSendMessage) {
						      isLoaded++;	  
						      SendTheMessage(1,String.valueOf(isLoaded)+"/"+String.valueOf(theAllCount) );
			        	} 
			    }
		         if(theNodeName.toLowerCase().equals("div")) {
		        	 String theDivName=objName+"-"+"div"+Integer.toString(i);
		        	 LoadDiv(theObj,theDivName,theNode.getChildNodes().item(i),"1");
		        	 if(isSendMessage) {
					      isLoaded++;	  
					      SendTheMessage(1,String.valueOf(isLoaded)+"/"+String.valueOf(theAllCount) );
		        	 } 
		        		
		        	 // LoadDiv has just registered the child div under theDivName, so it is looked
		        	 // up by that name to recurse into it.
		        	 CoolDiv theDivObj=(CoolDiv) theObj.findViewByName(theDivName);
					 TravelXMLAndLoadContents(theNode.getChildNodes().item(i),theDivObj,theDivName,isSendMessage,0);		 
					 
		         }
		         if(theNodeName.toLowerCase().equals("scroll")) {
		        	 String theScrollName=objName+"-"+"scroll"+Integer.toString(i);
		        	 LoadScroll(theObj,theScrollName,theNode.getChildNodes().item(i),"1");
		        	 if (isSendMessage) {
					      isLoaded++;	  
					      SendTheMessage(1,String.valueOf(isLoaded)+"/"+String.valueOf(theAllCount) );
		        	 } 
		         
		      
		        	 CfyScroll theScrollObj=(CfyScroll)theObj.findViewByName(theScrollName);
		        	 		
		        	 // Each scroll gets a fresh content div named name+"_div" with a null parent,
		        	 // linked both ways to the scroll, so updateContents can reach it and nested
		        	 // divs can inherit the scroll.
		        	 CoolDiv theScrollDiv=new CoolDiv(theCFYContext,0,0,100);
		        	 theScrollDiv.setTag(new CoolAttributes(theScrollName+"_div",0,0,0,0,100,"CoolDiv",null));
		        	 theScrollObj.theScrollDiv=theScrollDiv;
		        	 
		        	 theScrollDiv.theCfyScroll=theScrollObj;
		        	 
		        	 TravelXMLAndLoadContents(theNode.getChildNodes().item(i),theScrollDiv,theScrollName+"_div",isSendMessage,0);
		         }
			}
		}
	}

	/**
	 * Reads the root's event attribute, resolves it through getUrlString like the layout URL, and
	 * parses the result into eventXmlNode. Any failure is reported as an error message without
	 * stopping the load.
	 */
	private void LoadEventsXml()
	{
		try {
		Node theEventXmlAttributeNode=contextXmlNode.getAttributes().getNamedItem("event");
		
		if (theEventXmlAttributeNode!=null) {
			String eventXMLUrl=theEventXmlAttributeNode.getNodeValue();
			InputStream	is=null;
			// Stores the raw attribute value before trimString is applied.
			eventUrlString=eventXMLUrl;
			eventXMLUrl=theCoolComm.trimString(eventXMLUrl);
			
    	  	String[] theUrlArray=theCoolComm.getUrlString(eventXMLUrl,theCFYContext,theCoolLoader);
    	  	if (theUrlArray[0].equals("1")) {
    	  				URL myImageUrl = new URL(theUrlArray[1]);
    					URLConnection conn = myImageUrl.openConnection();
    					conn.connect();
    					is = conn.getInputStream();
    	  			}else if (theUrlArray[0].equals("0")){
    	  				is=theCFYContext.myMainActivity.getAssets().open("cfy/"+theUrlArray[1]);
    	  			}
    	   
			
			if (!is.equals(null)){
				// 在此处创建  
			    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		         
			    // 获得DocumentBuilder对象  
			    DocumentBuilder builder = factory.newDocumentBuilder();
			    
			     try {
			    	 eventXmlNode = builder.parse(is);
			     } finally {
			    	 is.close();
			     }
				
			}
			
		} }catch(Exception ex) {
			SendTheMessage(3,ex.getMessage());
		}
	}
	/**
	 * Fills the three event nodes from the root's attributes. A missing attribute leaves the id
	 * empty, and nothing is looked up when no event document was loaded.
	 */
	private void SetLoadingEvent()
	{
		String onLoadEventNodeStr="";
		 String onLoadSuccessNodeStr="";
		 String onLodErrorNodeStr="";
		if (contextXmlNode!=null) {
			Node theOnload=contextXmlNode.getAttributes().getNamedItem("onLoad");
			// The onLoadInit attribute supplies the success event node.
			Node theOnLoadSuccess=contextXmlNode.getAttributes().getNamedItem("onLoadInit");
			Node theOnLoadError=contextXmlNode.getAttributes().getNamedItem("onLoadError");
			if (theOnload!=null) {
				onLoadEventNodeStr=theOnload.getNodeValue();
			}
			if (theOnLoadSuccess!=null) {
				onLoadSuccessNodeStr=theOnLoadSuccess.getNodeValue();
			}
			if (theOnLoadError!=null) {
				onLodErrorNodeStr=theOnLoadError.getNodeValue();
			}
			if (eventXmlNode!=null) {
				// Nodes given to the constructor take priority over the ids in the XML.
				if (onLoadEventNode==null) {
					onLoadEventNode=GetEvent(onLoadEventNodeStr);			
				}
				if (onLoadSuccessNode==null) {
					onLoadSuccessNode=GetEvent(onLoadSuccessNodeStr);
				}
				if (onLodErrorNode==null) {
					onLodErrorNode=GetEvent(onLodErrorNodeStr);	
				}
				
			}
		}
	}
	/**
	 * Looks for an element three levels below the event document whose id attribute equals
	 * eventId, and returns it, or null when eventXmlNode is null or nothing matched.
	 */
	public Node GetEvent(String eventId)
	{
		Node theReturNode=null;
		if (eventXmlNode!=null) {
		for (int i=0;i<eventXmlNode.getChildNodes().getLength();i++) {
			if (eventXmlNode.getChildNodes().item(i).getNodeType()==Node.ELEMENT_NODE) {
				for (int j=0;j<eventXmlNode.getChildNodes().item(i).getChildNodes().getLength();j++){
					if (eventXmlNode.getChildNodes().item(i).getChildNodes().item(j).getNodeType()==Node.ELEMENT_NODE) {
						for (int n=0;n<eventXmlNode.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().getLength();n++){
							if (eventXmlNode.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().item(n).getNodeType()==Node.ELEMENT_NODE) {
								if (eventXmlNode.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().item(n).getAttributes().getNamedItem("id").getNodeValue().equals(eventId)) {
									theReturNode=eventXmlNode.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().item(n);
									return theReturNode;
								}
							}
						}
						return theReturNode;
					}
				}
				
				return theReturNode;
			}
		} }
		return theReturNode;
	}
	/**
	 * Opens the audio source and registers a CoolAudio under the element's id in the loader's
	 * audioArray. No view is created, and nothing happens unless both url and id are present.
	 */
	public void LoadAudio(CoolDiv theObj,String theCode,Node theNode,String theNoticStr)
	{
		Node theAudioNode=theNode.getAttributes().getNamedItem("url");
		
		InputStream is = null;
		Node theAudioIDNode=theNode.getAttributes().getNamedItem("id");
		try {

			if (theAudioNode!=null&&theAudioIDNode!=null){
				String theUrl=theAudioNode.getNodeValue();
				String theAudioIDString=theAudioIDNode.getNodeValue();
				String[] theUrlArray=theCoolComm.getUrlString(theUrl,theCFYContext,theCoolLoader);
				if (theUrlArray[0].equals("1")) {
								URL myImageUrl = new URL(theUrlArray[1]);
								URLConnection conn = myImageUrl.openConnection();
								conn.connect();
								is = conn.getInputStream();
					}else if (theUrlArray[0].equals("0")){
						is=theCFYContext.myMainActivity.getAssets().open("cfy/"+theUrlArray[1]);
					}
				// The open stream is handed to CoolAudio and not closed here.
				CoolAudio theCoolAudio=new CoolAudio(theAudioIDString,is);
				theCoolLoader.audioArray.add(theCoolAudio);
			}
			 
		} catch (Exception ex) {
			SendTheMessage(3,ex.getMessage());
		}
		
		
		
	}
	/**
	 * Builds a TextView, or an EditText when isEdit is "true", with scaled position, size and
	 * font. The text content comes from CDATA sections inside the element's child elements.
	 */
	public void LoadText(CoolDiv theObj,String theCode,Node theNode,String theNoticStr)
	{
		int theX=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("x"), 0));
		int theY=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("y"), 0));
		int theWidth=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("width"), 100));
		int theHeight=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("height"),100));
		int theAlpha=theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("alpha"), 100);
		String passwordStr = "false";
		Node passWordNode= theNode.getAttributes().getNamedItem("password");
		
		// Only the exact value "true" enables password input; isEdit works the same way, while
		// html, multiline and bold go through GetBooleanValue.
		if(passWordNode!=null&&passWordNode.getNodeValue().equals("true")){
			passwordStr = "true";
		}
		
		int theTextSize=theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("size"), 12);
		
		float theTextSizeF=theTextSize;

		// The size is scaled by scaleNum and then divided by scaleDensity before setTextSize. For
		// example, size 12 with scaleNum 1.5 and scaleDensity 2 gives 9.
		theTextSizeF=(float) (theTextSizeF*theCFYContext.scaleNum);
		
		
		int theColor=theCoolComm.GetInt16Value(theNode.getAttributes().getNamedItem("color"), 16777215);
		
		boolean isHtml=theCoolComm.GetBooleanValue(theNode.getAttributes().getNamedItem("html"), false);
		
	
		boolean isMultiline=theCoolComm.GetBooleanValue(theNode.getAttributes().getNamedItem("multiline"), false);
		
		boolean isBold=theCoolComm.GetBooleanValue(theNode.getAttributes().getNamedItem("bold"), false);
		
		Node isEditNode=theNode.getAttributes().getNamedItem("isEdit");
		boolean isEdit=false;
		if (isEditNode!=null)
			if (isEditNode.getNodeValue().equals("true")) {
				isEdit=true;
			}
		String theContent="";
		// CDATA sections of all child elements are joined in document order; text directly inside
		// the element, and non-CDATA text, is ignored.
		for (int i=0;i<theNode.getChildNodes().getLength();i++) {
			if (theNode.getChildNodes().item(i).getNodeType()==Node.ELEMENT_NODE) {
				for(int j=0;j<theNode.getChildNodes().item(i).getChildNodes().getLength();j++){
					if(theNode.getChildNodes().item(i).getChildNodes().item(j).getNodeType()==Node.CDATA_SECTION_NODE) {
						theContent=theContent+theNode.getChildNodes().item(i).getChildNodes().item(j).getNodeValue();
					}
				}
			}
		}
		if(!isEdit){
			TextView theTextView = new TextView(theCFYContext.myMainActivity);
			if (isHtml) {
				theTextView.setText(Html.fromHtml(theContent),TextView.BufferType.EDITABLE );
			} else {
				theTextView.setText(theContent,TextView.BufferType.EDITABLE );
			}
			// setTextSize takes scaled pixels, which is why the density is divided out of the
			// scaled size.
			theTextView.setTextSize(theTextSizeF/theCFYContext.scaleDensity);
			theTextView.setTextColor(theCoolComm.GetAlphaColorFromStr(255,theColor));
			if(!isMultiline) {
				theTextView.setSingleLine();
			}
			if (isBold) {
				TextPaint tp = theTextView.getPaint();
				tp.setFakeBoldText(true);
			}
			
			if (theNode.getAttributes().getNamedItem("align")!=null) {
				String theAlign= theNode.getAttributes().getNamedItem("align").getNodeValue();
				if (theAlign.equals("center")) {
					theTextView.setGravity(Gravity.CENTER);
				} else if (theAlign.equals("left")) {
					theTextView.setGravity(Gravity.LEFT);
				} else if (theAlign.equals("right")) {
					theTextView.setGravity(Gravity.RIGHT);
				}
			}
			// The tag carries the generated name, the geometry and the parent div; updateContents
			// later reads x, y, width, height and alpha from it.
			theTextView.setTag(new CoolAttributes(theCode,theX,theY,theWidth,theHeight,theAlpha,"textview",theObj));
			Node theObjIDNode =theNode.getAttributes().getNamedItem("id");
			if (theObjIDNode!=null) {
				((CoolAttributes)theTextView.getTag()).objID=theObjIDNode.getNodeValue();
			}
			
			theObj.addSubViewToDiv(theTextView);
		}else{
			// Editable variant: transparent background, no padding, and the same text, size,
			// colour, bold and alignment rules as the TextView.
			EditText theTextView =new EditText(theCFYContext.myMainActivity);
			
			InputMethodManager imm = (InputMethodManager) theCFYContext.myMainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			
			imm.showSoftInputFromInputMethod(theTextView.getWindowToken(), 0);			
			
			
			
			theTextView.setOnFocusChangeListener(editTextOnFocusChangeListener);
			theTextView.setBackgroundColor(Color.TRANSPARENT);
			if (isHtml) {
				theTextView.setText(Html.fromHtml(theContent),TextView.BufferType.EDITABLE );
			} else {
				theTextView.setText(theContent,TextView.BufferType.EDITABLE );
			}
			theTextView.setTextSize(theTextSizeF/theCFYContext.scaleDensity);
			theTextView.setTextColor(theCoolComm.GetAlphaColorFromStr(255,theColor));
			theTextView.setPadding(0, 0, 0, 0);
			if(!isMultiline) {
				theTextView.setSingleLine();
			}
			if (isBold) {
				TextPaint tp = theTextView.getPaint();
				tp.setFakeBoldText(true);
			}
			
			if (theNode.getAttributes().getNamedItem("align")!=null) {
				String theAlign= theNode.getAttributes().getNamedItem("align").getNodeValue();
				if (theAlign.equals("center")) {
					theTextView.setGravity(Gravity.CENTER);
				} else if (theAlign.equals("left")) {
					theTextView.setGravity(Gravity.LEFT);
				} else if (theAlign.equals("right")) {
					theTextView.setGravity(Gravity.RIGHT);
				}
			}
			theTextView.setOnFocusChangeListener(new OnFocusChangeListener(){
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus){
						EditText theEditText = (EditText)v;
						theEditText.setText("");
					}
				}
			});
			theTextView.setTag(new CoolAttributes(theCode,theX,theY,theWidth,theHeight,theAlpha,"textview",theObj));
			Node theObjIDNode =theNode.getAttributes().getNamedItem("id");
			if (theObjIDNode!=null) {
				((CoolAttributes)theTextView.getTag()).objID=theObjIDNode.getNodeValue();
			}
			theObj.addSubViewToDiv(theTextView);
			// The input type is set after registering the view, combining text class and password
			// variation so the characters are masked.
			if(passwordStr.equals("true")){
				theTextView.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
	}
	
	/**
	 * Hides the soft keyboard for the view's window on every focus change.
	 */
	OnFocusChangeListener editTextOnFocusChangeListener=new OnFocusChangeListener(){
		public void onFocusChange(View v, boolean hasFocus) {
			InputMethodManager imm = (InputMethodManager) theCFYContext.myMainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),0);
		}
	};
	
	/**
	 * Only builds and registers the show with its node; updateContents later replaces a show that
	 * is still detached with a new CoolShow built from the same node, and plays it.
	 */
	public void LoadShow(CoolDiv theObj,String theCode,Node theNode,String theNoticStr)
	{
		int theX=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("x"), 0));
		int theY=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("y"), 0));
		int theWidth=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("width"), 100));
		int theHeight=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("height"),100));
		int theAlpha=theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("alpha"), 100);
		
		CoolShow show=new CoolShow(theCFYContext,theNode,true,theCoolLoader);
		
		show.setTag(new CoolAttributes(theCode,theX,theY,theWidth,theHeight,theAlpha,"show",theObj));
		Node theObjIDNode =theNode.getAttributes().getNamedItem("id");
		if (theObjIDNode!=null) {
			((CoolAttributes)show.getTag()).objID=theObjIDNode.getNodeValue();
		}
		show.theShowNode=theNode;
	
		theObj.addSubViewToDiv(show);
		
		
	}
	/**
	 * Loads the image bytes, decodes them downsampled towards the target size, and shows them
	 * stretched with FIT_XY. If loading fails, an error is sent and an empty ImageView is still
	 * registered.
	 */
	public void LoadImg(CoolDiv theObj,String theCode,Node theNode,String theNoticStr)
	{
		ImageView theImageView = new ImageView(theCFYContext.myMainActivity);
		InputStream is =null;
		String theUrl=theNode.getAttributes().getNamedItem("url").getNodeValue();
		
		int theWidth=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("width"), 100));
		int theHeight=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("height"),100));
		int theX=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("x"), 0));
		int theY=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("y"), 0));
		int theAlpha=theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("alpha"), 100);
		try {
			
			
			theUrl=theCoolComm.trimString(theUrl);
			String[] theUrlArray=theCoolComm.getUrlString(theUrl,theCFYContext,theCoolLoader);
			if (theUrlArray[0].equals("1")) {
				URL myImageUrl = new URL(theUrlArray[1]);
				URLConnection conn = myImageUrl.openConnection();
				conn.connect();
				is = conn.getInputStream();
				
			}else if (theUrlArray[0].equals("0")){
				is=theCFYContext.myMainActivity.getAssets().open("cfy/"+theUrlArray[1]);
			}	
			
			byte[] myByte=theCoolComm.GetByteFromInputStream(is);  
			
			
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig=Bitmap.Config.RGB_565;
			// The first decode only reads the image dimensions into opts, without allocating a
			// bitmap.
			opts.inJustDecodeBounds = true;
			opts.inPurgeable=true;
			opts.inInputShareable=true;
			BitmapFactory.decodeByteArray(myByte, 0, myByte.length, opts);
			
			int theRealWidth=opts.outWidth;
			int theRealHeight=opts.outHeight;
			int sampleSize=0;
			
			// The larger of the two ratios wins. For example, 800x600 into 200x100 gives 4.0 and
			// 6.0, so 6; values below 1 become 1. BitmapFactory rounds the sample size down to a
			// power of two, so 6 decodes at a quarter.
			double sampleSizeW=(double)theRealWidth/theWidth;
			double sampleSizeH=(double)theRealHeight/theHeight;
			if (sampleSizeW>=sampleSizeH) {
				sampleSize=(int) sampleSizeW;
			} else {
				sampleSize=(int) sampleSizeH;
			}
			if (sampleSize<1) {
				sampleSize=1;
			}
			
			opts.inSampleSize = sampleSize;
			opts.inJustDecodeBounds = false;
			Bitmap bm = BitmapFactory.decodeByteArray(myByte, 0, myByte.length,opts);
				
			theImageView.setImageBitmap(bm);
			is.close(); 
			 myByte = null;
		} catch (Exception ex) {
			SendTheMessage(3,ex.getMessage());
		}
		
		
		
		// FIT_XY stretches the decoded bitmap to the width and height in the tag, whatever the
		// aspect ratio.
		theImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		theImageView.setTag(new CoolAttributes(theCode,theX,theY,theWidth,theHeight,theAlpha,"image",theObj));
		Node theObjIDNode =theNode.getAttributes().getNamedItem("id");
		if (theObjIDNode!=null) {
			((CoolAttributes)theImageView.getTag()).objID=theObjIDNode.getNodeValue();
		}
		theObj.addSubViewToDiv(theImageView);
	}
	/**
	 * Creates a container div at the scaled x and y. Width and height are stored as 0, because a
	 * div only groups children and is never attached itself.
	 */
	public void LoadDiv(CoolDiv theObj,String theCode,Node theNode,String theNoticStr)
	{
		
		int theX=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("x"), 0));
		int theY=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("y"), 0));
		
		
		int theAlpha=theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("alpha"), 100);
		
		CoolDiv theDivObj = new CoolDiv(theCFYContext,theX,theY,theAlpha);
		
		
		// A div inside a scroll inherits the scroll, so its children are attached into that scroll
		// and not onto mainForm.
		if (theObj.theCfyScroll!=null) {
			theDivObj.theCfyScroll=theObj.theCfyScroll;
		}
		theDivObj.setTag(new CoolAttributes(theCode,theX,theY,0,0,theAlpha,"CoolDiv",theObj));
		Node theObjIDNode =theNode.getAttributes().getNamedItem("id");
		if (theObjIDNode!=null) {
			((CoolAttributes)theDivObj.getTag()).objID=theObjIDNode.getNodeValue();
		}
		theObj.addSubViewToDiv(theDivObj);
	}
	/**
	 * Creates an empty CfyScroll; TravelXMLAndLoadContents then gives it its content div and fills
	 * that div.
	 */
	public void LoadScroll(CoolDiv theObj,String theCode,Node theNode,String theNoticStr)
	{
		CfyScroll theCfyScroll=new CfyScroll(theCFYContext.myMainActivity);
		
		int theWidth=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("width"), 100));
		int theHeight=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("height"),100));
	
		int theX=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("x"), 0));
		int theY=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("y"), 0));
		int theAlpha=theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("alpha"), 100);
		
		theCfyScroll.setTag(new CoolAttributes(theCode,theX,theY,theWidth,theHeight,theAlpha,"scroll",theObj));
		Node theObjIDNode =theNode.getAttributes().getNamedItem("id");
		if (theObjIDNode!=null) {
			((CoolAttributes)theCfyScroll.getTag()).objID=theObjIDNode.getNodeValue();
		}
		theObj.addSubViewToDiv(theCfyScroll);
	}
	/**
	 * Builds a RectView with separate fill and line colours and alphas. Unlike the other elements,
	 * width and height default to 0.
	 */
	public void LoadRect(CoolDiv theObj,String theCode,Node theNode,String theNoticStr)
	{
		int theX=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("x"), 0));
		int theY=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("y"), 0));
		int theWidth=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("width"), 0));
		int theHeight=theCoolComm.computeScale(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("height"), 0));
		
		int theRectColor=theCoolComm.GetInt16Value(theNode.getAttributes().getNamedItem("rectColor"),16777215);
		int theLineColor=theCoolComm.GetInt16Value(theNode.getAttributes().getNamedItem("lineColor"),16777215);
		int theRectAlpha=theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("rectAlpha"), 100);
		int theLineAlpha=theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("lineAlpha"), 100);
		// The border width defaults to 1 and is scaled with computeScaleD, so it can keep a
		// fraction.
		float theBorder=(float) theCoolComm.computeScaleD(theCoolComm.GetIntValue(theNode.getAttributes().getNamedItem("border"), 1));
		RectView myRectView=new RectView(theCFYContext,theX,theY,theBorder,theWidth,theHeight,theLineAlpha,theRectAlpha,theLineColor,theRectColor);
		myRectView.setTag(new CoolAttributes(theCode,theX,theY,theWidth,theHeight,theRectAlpha,"rect",theObj));
		
		Node theObjIDNode =theNode.getAttributes().getNamedItem("id");
		if (theObjIDNode!=null) {
			((CoolAttributes)myRectView.getTag()).objID=theObjIDNode.getNodeValue();
		}
		theObj.addSubViewToDiv(myRectView);
	}
	/**
	 * Counts the element children accepted by checkIsValidNodeName, adding the counts inside div
	 * and scroll elements recursively. The total is the denominator for progress.
	 */
	public int CountXmlItem(Node myXmlNode)
	{
		int theCount=0;
		for (int i=0;i<myXmlNode.getChildNodes().getLength();i++) {	
			if (myXmlNode.getChildNodes().item(i).getNodeType()==Node.ELEMENT_NODE) {
				String theNodeName=myXmlNode.getChildNodes().item(i).getNodeName();
				if(theCoolComm.checkIsValidNodeName(theNodeName)){
					theCount++;
		         
					if(theNodeName.toLowerCase().equals("div")) {
						theCount=theCount+CountXmlItem(myXmlNode.getChildNodes().item(i));
					}
					if(theNodeName.toLowerCase().equals("scroll")) {
						theCount=theCount+CountXmlItem(myXmlNode.getChildNodes().item(i));
					}
				}
			}
		}
		return theCount;
	}
}

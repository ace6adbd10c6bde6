/*
 * Builds a frame animation as a layout sized to the context's mainWidth and mainHeight, holding
 * stacked ImageViews, one per item child of a DOM node. Each view gets its position as its id and
 * is hidden once decoded, and playback shows one id at a time. PlayShow drives the frames with a
 * Handler at a fixed 100 ms each. Play instead uses a background thread that posts updateUI and
 * sleeps for each item's time. Both advance theCurrentNum with wraparound, and detaching the view
 * stops both. When isloadContext is true the constructor skips loading, and there is nothing to
 * show until loadShowContext is called.
 */
package cfy.goo.show;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import cfy.goo.CFYContext;
import cfy.goo.CoolComm;
import cfy.goo.CoolLoader;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.w3c.dom.Node;

public class CoolShow extends AbsoluteLayout {
	
	Node theNode = null;
	int allCount;
	int theCurrentNum;
	/**
	 * Sized to every child node, text nodes included, so it has at least one slot per item and
	 * index allCount-1 stays in range.
	 */
	int[] theTimeArr;
	public Node theShowNode;
	ArrayList<ImageView> thePicArray;
	public CoolLoader theCoolLoader;
	
	CoolComm theCoolComm;
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 0:
				// Hides the previous frame and shows the current one. At 0 the previous frame is
				// the last, so with 3 frames ids 0, 1, 2, 0 are shown while 2, 0, 1 are hidden.
				if(theCurrentNum==0) {
					theCoolShow.findViewById(allCount-1).setVisibility(View.INVISIBLE);
					theCoolShow.findViewById(theCurrentNum).setVisibility(View.VISIBLE);
				}
				else {
					theCoolShow.findViewById(theCurrentNum-1).setVisibility(View.INVISIBLE);
					theCoolShow.findViewById(theCurrentNum).setVisibility(View.VISIBLE);
				}
				
				if (theCurrentNum==allCount-1) {
					theCurrentNum = 0;
				}
				else {
					theCurrentNum = theCurrentNum + 1;
				}
				sendEmptyMessageDelayed(0, 100 );
				break;
			}
			super.handleMessage(msg);
		}
	};
	CoolShow theCoolShow;
	CFYContext theContext;
	public CoolShow(CFYContext context,Node myNode,boolean isloadContext,CoolLoader myCoolLoader) {
		super(context.myMainActivity);
		this.theContext = context;
		this.theNode = myNode;
		theCoolComm = new CoolComm();
		theCoolComm.theCFYContext = context;
		LayoutParams myLayoutParams = new LayoutParams(this.theContext.mainWidth,this.theContext.mainHeight,0,0);
		this.setLayoutParams(myLayoutParams);
		allCount = 0;
		theCurrentNum = 0;
		theTimeArr = new int[theNode.getChildNodes().getLength()];
		theCoolLoader = myCoolLoader;
		if(isloadContext==false) {
			loadShowContext();
		}
		// Set last; the handler and updateUI look frames up through this field.
		theCoolShow = this;
	}
	public void loadShowContext() {

		// Each item needs time and url attributes. If either is missing, getNamedItem gives null
		// and the exception escapes this method, since those reads sit outside the try.
		for(int i=0;i<this.theNode.getChildNodes().getLength();i++) {
			if(this.theNode.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE && this.theNode.getChildNodes().item(i).getNodeName().equals("item")) {
				Node theChildNode = this.theNode.getChildNodes().item(i);
				allCount ++ ;
				theTimeArr[allCount-1] = Integer.parseInt(theChildNode.getAttributes().getNamedItem("time").getNodeValue());
				ImageView theImageView = new ImageView(this.theContext.myMainActivity);
				InputStream is = null;
				int theWidth = theCoolComm.computeScale(theCoolComm.GetIntValue(theChildNode.getAttributes().getNamedItem("width"), 100));
				int theHeight = theCoolComm.computeScale(theCoolComm.GetIntValue(theChildNode.getAttributes().getNamedItem("height"), 100));
				int theX = theCoolComm.computeScale(theCoolComm.GetIntValue(theChildNode.getAttributes().getNamedItem("x"), 0));
				int theY = theCoolComm.computeScale(theCoolComm.GetIntValue(theChildNode.getAttributes().getNamedItem("y"), 0));
				int theAlpha = theCoolComm.GetIntValue(theChildNode.getAttributes().getNamedItem("alpha"), 100);
				int theAlpha255 = theCoolComm.GetAlphaTo255(theAlpha);
				String theUrl = theChildNode.getAttributes().getNamedItem("url").getNodeValue();
				try {
					theUrl = theCoolComm.trimString(theUrl);
					// A first element of "1" opens the second element as a network URL, and "0"
					// opens it as a path under the cfy/ assets folder.
					String[] theUrlArray = theCoolComm.getUrlString(theUrl, this.theContext,this.theCoolLoader);
					if(theUrlArray[0].equals("1")) {
						URL theNetUrl = new URL(theUrlArray[1]);
						URLConnection conn = theNetUrl.openConnection();
						conn.connect();
						is = conn.getInputStream();
					} else if(theUrlArray[0].equals("0")) {
						is = this.theContext.myMainActivity.getAssets().open("cfy/" + theUrlArray[1]);
					}
					byte[] myByte = theCoolComm.GetByteFromInputStream(is);
					
					// First pass reads only the bounds to pick a sample size for the target view size
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inPreferredConfig = Bitmap.Config.RGB_565; 
					opts.inJustDecodeBounds = true;
					opts.inPurgeable = true;
					opts.inInputShareable = true;
					BitmapFactory.decodeByteArray(myByte, 0, myByte.length, opts);
					int theRealWidth = opts.outWidth;
					int theRealHeight = opts.outHeight;
					double sampleSizeW = (double)theRealWidth/theWidth;
					double sampleSizeH = (double)theRealHeight/theHeight;
					int sampleSize = 1;
					// Takes the larger ratio so both sides fit: an 800×600 image for a 200×100
					// view gives 4.0 and 6.0, so inSampleSize is 6. An image smaller than its view
					// gives ratios below 1, which truncate to 0 and are raised to 1.
					if(sampleSizeW>=sampleSizeH) {
						sampleSize = (int)sampleSizeW;
					} else {
						sampleSize = (int)sampleSizeH;
					}
					if(sampleSize<1) sampleSize = 1;
					opts.inSampleSize = sampleSize;
					opts.inJustDecodeBounds = false;
					Bitmap theMyBitmap = BitmapFactory.decodeByteArray(myByte, 0, myByte.length, opts);
					theImageView.setImageBitmap(theMyBitmap);
					is.close();
					is = null;
					myByte = null;
					theImageView.setVisibility(View.INVISIBLE);
				} catch (Exception e) {
				}
				theImageView.setId(allCount-1);
				this.addView(theImageView);
				LayoutParams imgLayoutParams = new LayoutParams(theWidth,theHeight,theX,theY);
				theImageView.setLayoutParams(imgLayoutParams);
				theImageView.setAlpha(theAlpha255);
			}
		}
		
	}
	public void PlayShow() {
		// Keeps the handler from looking up id allCount-1 when no frames exist.
		if(allCount!=0) {
			handler.sendEmptyMessage(0);
		}
	}
	Handler cwjHandler = new Handler();
	
	Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateUI();
		}
	};
	/**
	 * Same frame step as the handler's, run on the thread that built this view; exceptions such as
	 * a null findViewById result are swallowed.
	 */
	private void updateUI() {
		try {
			if(theCurrentNum==0) {
				theCoolShow.findViewById(allCount-1).setVisibility(View.INVISIBLE);
				theCoolShow.findViewById(theCurrentNum).setVisibility(View.VISIBLE);
			}
			else {
				theCoolShow.findViewById(theCurrentNum-1).setVisibility(View.INVISIBLE);
				theCoolShow.findViewById(theCurrentNum).setVisibility(View.VISIBLE);
			}
			
			if (theCurrentNum==allCount-1) {
				theCurrentNum = 0;
			}
			else {
				theCurrentNum = theCurrentNum + 1;
			}
			
			Log.v("log", String.valueOf(theCurrentNum));
		} catch(Exception e) {}
	}
	Thread thePlayThread;
	/**
	 * A background loop posts updateUI to cwjHandler, which is bound to the thread that
	 * constructed this view. It then sleeps for theTimeArr at the current index. Only an interrupt
	 * ends the loop, as the view leaves the window; the looper then ends with the thread.
	 */
	public void Play() { 
		Thread t = new Thread(new Runnable() { 
			@Override 
			public void run() { 
				Looper.prepare(); 
				while(true) { 
					// Posting runs updateUI on cwjHandler's thread, not on this loop's thread.
					cwjHandler.post(mUpdateResults);
					try {
						Thread.sleep(theTimeArr[theCurrentNum]); 
					} catch (Exception e) {
						break;
					}
				} 
				Looper.myLooper().quit();
			} 
		}); 
		thePlayThread = t;
		t.start(); 
  	}
	/**
	 * A show taken off the screen stops its frames.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the PlayShow chain; the interrupt below ends Play's sleep loop.
		handler.removeMessages(0);
		if(thePlayThread!=null) {
			thePlayThread.interrupt();
		}
	}
}

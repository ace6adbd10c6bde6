/*
 * Plays a looping slideshow in one ImageView that fills the view. SetShow reads the item children
 * of an XML element and loads each url's bitmap from the cfy/ assets folder together with its
 * display time. Play starts a Handler chain that shows one bitmap, advances the index with
 * wraparound and reschedules itself after that item's time. The chain runs until Stop removes the
 * pending message.
 */
package cfy.goo.show;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CfyShow extends AbsoluteLayout {
	ImageView imageView;
	ArrayList<ImageItem> arrayList;
	Activity activity;
	int currentImg = 0;
	public CfyShow(Context context) {
		super(context);
		imageView = new ImageView(context);
		arrayList = new ArrayList<CfyShow.ImageItem>();
		activity = (Activity)context;
		addView(imageView);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		imageView.setLayoutParams(new LayoutParams(w, h,0, 0));
	}
	/**
	 * Created on the constructing thread, so frames are swapped on that thread's looper. Play
	 * needs at least one item, since get(currentImg) runs before any size check.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ImageItem item = arrayList.get(currentImg);
				imageView.setImageBitmap(item.Img);
				currentImg++;
				if (currentImg >= arrayList.size()) currentImg = 0;
				// The delay uses the item just shown, so each bitmap stays up for its own time.
				sendEmptyMessageDelayed(0, item.Time );
				break;
			}
			super.handleMessage(msg);
		}
	};
	public void Play() {
		handler.sendEmptyMessage(0);
	}
	public void Stop() {
		handler.removeMessages(0);
	}
	/**
	 * Returns the default for an empty attribute or for text that parseInt rejects.
	 */
	private int GetIntValue(Element element,String theAttributeName,int defaultInt) {
		int returnInt = defaultInt;
		String tmpStr = element.getAttribute(theAttributeName);
		if(!tmpStr.equals("")) {
			try{
				returnInt = Integer.parseInt(tmpStr);
			}catch(Exception e) {
				returnInt = defaultInt;
			}
		}
		return returnInt;
	}
	public void SetShow(Element element) {
		NodeList list = element.getChildNodes();
		for(int i = 0;i < list.getLength();i++) {	
			Node node = list.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				Element oneElement = (Element) node;
				if("item".equals(oneElement.getTagName())) {
					String url = oneElement.getAttribute("url");
					// A missing time attribute reads as "", so parseInt throws and SetShow stops.
					// Times below 83 ms are raised to 83, so "40" becomes 83.
					int time = Integer.parseInt(oneElement.getAttribute("time"));
					if(time <= 83) time = 83;
					arrayList.add(new ImageItem(url,time));
				}
			}
		}
	}
	private class ImageItem {
		public Bitmap Img;
		public int Time;
		public ImageItem(String url,int time) {
			try {
				InputStream in = activity.getResources().getAssets().open("cfy/" + url);
				Img = BitmapFactory.decodeStream(in);
				in.close();
			}catch(IOException e) {
				// If the asset can't be opened, a dialog is shown whose button finishes the
				// activity; Img stays null while Time is still set.
				new AlertDialog.Builder(getContext())
                	.setTitle( "警告" )
                	.setMessage( "动画资源丢失" )
                	.setPositiveButton( "确定",
                		new DialogInterface.OnClickListener() {
                		public void onClick( DialogInterface dialog, int which ) {
                			activity.finish();
                		}
                	})
                	.show();
			}
			Time = time;
		}
	}
}

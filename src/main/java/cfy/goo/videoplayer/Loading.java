/*
 * Looping frame animation shown while content loads. SetLoading fills a list of ImageItem frames,
 * either two built-in 100x100 frames or those described by a loading XML element. Show makes the
 * view visible and starts a self-rescheduling message 0: each message shows the current frame,
 * advances the index with wraparound and posts the next message after that frame's time. Hide
 * hides the view and removes the pending message, which stops the loop. The constructor casts its
 * context to CfyVideo, so this widget only works inside that activity.
 */
package cfy.goo.videoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;

import cfy.goo.videoplayer.res.CfyImgView;
import cfy.goo.videoplayer.res.Widget;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * loading加载广播任务类
 * 
 */
public class Loading extends Widget {
	CfyImgView imageView;
	ArrayList<ImageItem> arrayList = new ArrayList<ImageItem>();
	int currentImg = 0;
	Activity activity ;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Show must come after SetLoading has added at least one frame, or this get fails
				// on the empty list.
				ImageItem item = arrayList.get(currentImg);
				imageView.setUrl(item.Img);
				currentImg++;
				if (currentImg >= arrayList.size())
					currentImg = 0;
				// Each frame stays for its own Time in milliseconds; with the two default frames
				// at 500 ms, the image alternates every half second.
				sendEmptyMessageDelayed(0, item.Time);
				break;
			}
			super.handleMessage(msg);
		}
	};
    Context context;
	public Loading(Context context,AbsoluteLayout Parent) {
		super(context, Parent);
		imageView = new CfyImgView(context, this);
		// Throws ClassCastException if the context is not a CfyVideo activity.
		activity = (CfyVideo) context;
		this.context = context;
		addView(imageView);
	}

	public void Show() {
		this.setVisibility(View.VISIBLE);
		handler.sendEmptyMessage(0);
	}

	public void Hide() {
		this.setVisibility(View.GONE);
		// Removing the pending message 0 stops the loop; currentImg is kept, so the next Show
		// resumes at the following frame.
		handler.removeMessages(0);
	}

	public void SetLoading(Element element){
		/* 添加默认图标 */
		if (element == null) {
			this.setWidth(100);
			this.setHeight(100);
			imageView.setWidth(100);
			imageView.setHeight(100);
			ImageItem item;
			for (int i = 0; i < 2; i++) {
				item = new ImageItem("loading/" + i + ".png", 500);
				arrayList.add(item);
			}
			return;
		}
			
		// An element with any other tag name changes neither the size nor the frame list.
		if ("loading".equals(element.getTagName())) {
			String w = element.getAttribute("width");
			String h = element.getAttribute("height");

			// A missing attribute comes back as an empty string, so both null and empty fall back
			// to 100; a non-numeric value throws NumberFormatException.
			if (w == null || w.length() == 0)
				w = "100";
			if (h == null || h.length() == 0)
				h = "100";

			int wi = Integer.parseInt(w);
			int hi = Integer.parseInt(h);
			this.setWidth(wi);
			this.setHeight(hi);
			imageView.setWidth(wi);
			imageView.setHeight(hi);
		
			NodeList list = element.getChildNodes();
			arrayList.clear();
			
			for (int i = 0; i < list.getLength(); i++) {
				Node node = list.item(i);
				// Only element children are read, which skips whitespace text nodes between item
				// tags.
				if(node.getNodeType() == Element.ELEMENT_NODE){
				Element oneElement = (Element) node;
				if ("item".equals(oneElement.getTagName())) {
					String url = oneElement.getAttribute("url");
					int time = Integer.parseInt(oneElement.getAttribute("time"));
					// Frame times are clamped to at least 83 ms; e.g. time="40" is stored as 83.
					if (time <= 83)
						time = 83;
					arrayList.add(new ImageItem(url, time));
				}}
			}
		}		
	}

	/**
	 * One animation frame. The bitmap is decoded from assets under the cfy/ prefix when the item
	 * is built, not when it is shown.
	 */
	private class ImageItem {
		public Bitmap Img;// 图像
		public int Time;// 停留时间

		public ImageItem(String url, int time) {
			try {
				InputStream stream = context.getAssets().open("cfy/" + url);
				Img = BitmapFactory.decodeStream(stream);
				stream.close();
			} catch (IOException e) {
				Log.v("IOException:::::", "cfy/" + url);
				new AlertDialog.Builder(getContext()).setTitle("警告")
						.setMessage("资源丢失").setPositiveButton(
								"确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										activity.finish();
									}
								}).show();
			}
			Time = time;
		}
	}
}

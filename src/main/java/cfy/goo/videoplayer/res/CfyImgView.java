/*
 * Wraps an ImageView inside a Widget and stretches the picture to fill it (FIT_XY). A string URL
 * is loaded through a Handler: setUrl posts a message, and handleMessage opens that file under the
 * app's "cfy/" asset folder, decodes it and shows it, or logs and alerts when it cannot be opened.
 * A Bitmap is shown at once. The size overrides keep the inner image's layout params matched to
 * the widget's own.
 */
package cfy.goo.videoplayer.res;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CfyImgView extends Widget
{
	private ImageView img;
	
	public CfyImgView(Context context,AbsoluteLayout parent) 
	{
		super(context,parent);
		
		img = new ImageView(context);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(img);
	}
	
	/**
	 * Loading is deferred to myHandler, so the asset is read on the thread whose looper the
	 * handler is bound to, not on the caller's thread.
	 */
	public void setUrl(String url) {
		Message message = new Message();
		message.what = 0;
		message.obj = url;
		myHandler.sendMessage(message);		
	}
	
	public void setUrl(Bitmap bitmap) {
		img.setImageBitmap(bitmap);		
	}
	
	/**
	 * A Handler built with no Looper is bound to the thread that constructs this view, normally
	 * the UI thread.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			case 0:
				String url = (String)msg.obj;
				try {
					InputStream stream =  getContext().getResources().getAssets().open("cfy/" + url);
					img.setImageBitmap(BitmapFactory.decodeStream(stream));
					stream.close();
				} catch (IOException e) {
					Log.v("IOException:::::图片获取失败","cfy/" + url);
					new AlertDialog.Builder(getContext())
		        	.setTitle("警告")
		        	.setMessage("图片获取失败")
		        	.setPositiveButton("确定",new DialogInterface.OnClickListener() {
		        		@Override
		        		public void onClick(DialogInterface dialog, int which)
		        		{
		        		}
		        	})
		        	.show();
				}
				
				
				break;
			default: break;
			}
			super.handleMessage(msg);
		}		
	};
	
	@Override
	public void setHeight(int value)
	{
		super.setHeight(value);
		
        // The params are never null here, because addView in the constructor gave the ImageView
        // default params from this layout.
        ViewGroup.LayoutParams lay = img.getLayoutParams();
        lay.height=value;
        img.setLayoutParams(lay);
	}	
	
	@Override
	public void setWidth(int value)
	{
		super.setWidth(value);
		
        ViewGroup.LayoutParams lay = img.getLayoutParams();
        lay.width=value;
        img.setLayoutParams(lay);
	}
}

/*
 * Applies element data from the layout description to the player's views. One setParams shows or
 * hides the video, centres it and picks its display mode by name. The other scales an element's
 * box by CfyVideo.Scale, places or centres the widget and sets its visibility. For images it then
 * starts loading the URL, and for text it sets bold, colour and a scaled size.
 */
package cfy.goo.videoplayer.tools;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AbsoluteLayout;

import cfy.goo.videoplayer.CfyVideo;
import cfy.goo.videoplayer.MyVideo;
import cfy.goo.videoplayer.MyVideoView;
import cfy.goo.videoplayer.data.CfyElement;
import cfy.goo.videoplayer.data.CfyText;
import cfy.goo.videoplayer.data.Img;
import cfy.goo.videoplayer.data.Nomarl;
import cfy.goo.videoplayer.res.CfyImgView;
import cfy.goo.videoplayer.res.CfyTextView;
import cfy.goo.videoplayer.res.Widget;

public class MyHelper {

	private AbsoluteLayout layout;
	public MyHelper(AbsoluteLayout rl)
	{
		layout = rl;
	}
	
	public void setVisibility(View view,boolean visible)
	{
		if(visible)
		{
			// Hidden views use GONE rather than INVISIBLE, so they take no layout space.
			view.setVisibility(View.VISIBLE);
		}
		else
		{
			view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * State picks a DISPSTATE_ field on the video view's class, MyVideoView, by name, so "full"
	 * looks up DISPSTATE_FULL. Unknown names or non-Integer values fall back to DISPSTATE_GEOMETRIC.
	 */
	public void setParams(MyVideo video,Nomarl data)
	{
		setVisibility(video,data.Visible);
		video.setCenter();
        try 
        {
			Object object = video.view.getClass().getField("DISPSTATE_"+data.State.toUpperCase()).get(null);
			video.view.setDispState((Integer)object);	
		} 
        catch (Exception e1) 
		{
			video.view.setDispState(MyVideoView.DISPSTATE_GEOMETRIC);
		}
			
	}
	public void setParams(Widget widget,CfyElement element) throws VideoException
	{
		// The box is scaled and truncated, e.g. Width 201 at Scale 1.5 gives 301.
		int width = (int)(element.Width * CfyVideo.Scale);
		int height = (int)(element.Height * CfyVideo.Scale);
		int x = (int)(element.X * CfyVideo.Scale);
		int y = (int)(element.Y * CfyVideo.Scale);
		
		boolean center = false;
		try 
        {
			// Center is read by reflection, as only some element classes declare it. A missing
			// field or a non-Boolean value leaves center false.
			center = ((Boolean)element.getClass().getField("Center").get(element)).booleanValue();	
		} 
        catch (NoSuchFieldException e1) 
		{
		}
		catch (Exception e1) 
		{
		}
		
		// Size is set before setCenter, because centring reads this widget's layout width and
		// height.
		widget.setWidth(width);
		widget.setHeight(height);
		widget.setX(x);
		widget.setY(y);
		if(center)
		{
			widget.setCenter();
		}
		setVisibility(widget, element.Visible);
		
		if(widget instanceof CfyImgView && element instanceof Img)
		{
			CfyImgView imgView = (CfyImgView)widget;
			Img img = (Img)element;
			if(img.Url != null && img.Url.length() > 0)
			{
				imgView.setUrl(img.Url);
			}
		}
		
		if(widget instanceof CfyTextView && element instanceof CfyText)
		{
			CfyTextView textView = (CfyTextView)widget;
			CfyText cfyText = (CfyText)element;
			if(cfyText.Bold)
			{
				textView.text.setTypeface(Typeface.DEFAULT_BOLD,Typeface.BOLD);
			}
			if(cfyText.ForeColor != null && cfyText.ForeColor.length() > 0)
			{
				try {
					// An unparsable colour string falls back to black.
					textView.text.setTextColor(Color.parseColor(cfyText.ForeColor));
				} catch (Exception e) {
					textView.text.setTextColor(Color.BLACK);
				}
				
			}
			// The scaled size is truncated to a whole number before it becomes the text size.
			textView.text.setTextSize((int)(CfyVideo.Scale * cfyText.Size));
		}
	}
}

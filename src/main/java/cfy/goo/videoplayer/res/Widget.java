/*
 * A container placed by absolute position, whose x, y, width and height live in its
 * AbsoluteLayout.LayoutParams. Each setter edits the params from getLayout and sets them back so
 * that the change is applied. Scale recurses into child widgets before scaling itself. setCenter
 * relies on the parent's layout params, from the parent kept at construction.
 */
package cfy.goo.videoplayer.res;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;

public class Widget extends AbsoluteLayout
{
	private AbsoluteLayout Parent;
	
	public Widget(Context context,AbsoluteLayout parent) 
	{
		super(context);
		Parent = parent;
	}
	/**
	 * Creates zero-sized params at (0,0) when none exist yet, so the setters work before the
	 * widget has been added to a parent.
	 */
	public LayoutParams getLayout()
	{		
		LayoutParams layout = (LayoutParams)getLayoutParams();
		if(layout == null)
		{
			layout = new LayoutParams(0, 0, 0, 0);
			setLayoutParams(layout);
		}
		return layout;
	}
	public void setHeight(int value)
	{
		LayoutParams layout = getLayout();
		layout.height = value;			
		setLayoutParams(layout);
	}	
	public void setWidth(int value)
	{
		LayoutParams layout = getLayout();
		layout.width = value;		
		setLayoutParams(layout);
	}
	
	public int getlX()
	{
		return getLayout().x;
	}
	public int getlY()
	{
		return getLayout().y;
	}
	
	public void setX(int value)
	{
		LayoutParams layout = getLayout();
		layout.x = value;			
		setLayoutParams(layout);
	}	
	public void setY(int value)
	{
		LayoutParams layout = getLayout();
		layout.y = value;		
		setLayoutParams(layout);
	}	
	
	public void Scale(double scale)
	{
		int count = getChildCount();
		for(int i=0;i<count;i++)
		{
			View one = getChildAt(i);
			if(one instanceof Widget)
			{
				((Widget)one).Scale(scale);
			}
		}
		Log.v("Scale:::::","x"+getlX()+"  y"+getlY());
		// Position comes from the layout params and is truncated, e.g. x=101 at scale 0.5 gives
		// 50.
		setX((int)(getlX()*scale));
		setY((int)(getlY()*scale));
		Log.v("Scale:::::","w"+getWidth()+"  h"+getHeight());
		// Size comes from getWidth/getHeight, the last laid-out size, not from the layout params.
		setWidth((int)(getWidth()*scale));
		setHeight((int)(getHeight()*scale));
	}
	
	public void setCenter()
	{
		// For example, a parent 600 high and a widget 200 high give y = (600-200)/2 = 200. The
		// parent must already have layout params.
		int y = (this.Parent.getLayoutParams().height - getLayout().height)/2;
		int x = (this.Parent.getLayoutParams().width - getLayout().width)/2;
		setX(x);
		setY(y);
	}
}

/*
 * A Widget holding one TextView, made public so callers such as MyHelper set its font, colour and
 * size directly.
 */
package cfy.goo.videoplayer.res;

import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

public class CfyTextView extends Widget 
{
	public TextView text;
	public CfyTextView(Context context,AbsoluteLayout parent) 
	{
		super(context,parent);
		text = new TextView(context);
		addView(text);
	}
}

package cfy.goo.scroll;

import android.view.View;

import java.util.EventObject;

/**
 * Sent by CfyScroll when a touch is released at a scroll edge. The action is the edge: 1 left,
 * 2 top, 3 right, 4 bottom. The argument object is the scroll view that was touched.
 */
public class ScrollTouchEvent extends EventObject {

	private static final long serialVersionUID = 1L;
	private int theAction;
	private View theArgObj;

	public ScrollTouchEvent(Object source, int action, View v) {
		super(source);
		theAction = action;
		theArgObj = v;
	}

	public int GetAction() {
		return theAction;
	}

	public Object GetArgObj() {
		return theArgObj;
	}
}

/*
 * Callback that CfyScroll invokes when a lifted touch finds a scroll edge.
 */
package cfy.goo.scroll;

import java.util.EventListener;

public interface ScrollTouchListener extends EventListener {
	public void ScrollTouch(ScrollTouchEvent event);
}

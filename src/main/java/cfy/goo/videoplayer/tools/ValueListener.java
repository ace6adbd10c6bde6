/*
 * A listener interface through which a ValueEvent and its value are delivered.
 */
package cfy.goo.videoplayer.tools;

import java.util.EventListener;

public interface ValueListener extends EventListener 
{
	/**
	 * Source 为自定义的对象
	 */
	void ValueChanged(ValueEvent e);
}

/*
 * An EventObject that carries an arbitrary new value along with its source, for ValueListener
 * callbacks.
 */
package cfy.goo.videoplayer.tools;

import java.util.EventObject;

public class ValueEvent extends EventObject 
{
	public Object valueObject;	
	public ValueEvent(Object source,Object value) 
	{
		super(source);
		valueObject = value;
	}
}

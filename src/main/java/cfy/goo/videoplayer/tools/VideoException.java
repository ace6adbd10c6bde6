/*
 * A checked exception for player failures that carries an error type. The type is 0 by default, or
 * a value such as SERVER_ERROR or SAX_ERROR passed to the two-argument constructor.
 */
package cfy.goo.videoplayer.tools;

public class VideoException extends Exception 
{

	private static final long serialVersionUID = 1L;
	
	private int errortype = 0;
	
	public static final int SERVER_ERROR = 1;
	public static final int SAX_ERROR = 2;
	
	public int GetErrorType()
	{
		return errortype;
	}
	
	public VideoException(String str) 
	{
		super(str);
	}
	
	public VideoException(String str,int eType) 
	{
		super(str);
		errortype = eType;
	}

}

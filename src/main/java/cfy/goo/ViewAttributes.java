/*
 * Holds a view's name, position, size, alpha and type string, all assigned by the constructor.
 */
package cfy.goo;

public class ViewAttributes {

	public String name = "";
	int x = 0;
	int y = 0;
	int width = 0;
	int height = 0;
	int alpha = 0;
	String type = "view";
	Object myObj;
	 
	public ViewAttributes(String myname, int myx, int myy, int mywidth, int myheight, int myalpha, String mytype) {
		name = myname;
		x = myx;
		y = myy;
		width = mywidth;
		height = myheight;
		alpha = myalpha;
		type = mytype;
	}
}

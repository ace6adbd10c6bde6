/*
 * Per-view record kept as a view's tag. The constructor copies position and alpha into both the
 * absolute and the parent-relative fields; objID and myObj stay unset, and CoolAnimation reads
 * alpha as a percentage.
 */
package cfy.goo;

public class CoolAttributes {
	
	public String name;//缓存名称-不可修改
	String type;//缓存类型-不可修改
	Object myObj;//缓存元素对象-不可修改
	int x;//相对于窗口的绝对X
	int y;//相对于窗口的绝对Y
	int width;//宽-不可修改
	int height;//高-不可修改
	CoolDiv parentDiv;//父级div对象-不可修改
	int relativelyX;//相对于父级div的相对X
	int relativelyY;//相对于父级div的相对Y
	int alpha;//透明度
	int relativelyAlpha;//透明度
	String objID;//id-不可修改

	public CoolAttributes(String myname,int myx,int myy,int mywidth,int myheight,int myalpha,String mytype,CoolDiv myParentDiv){
		name = myname;
		relativelyX = myx;
		x = myx;
		relativelyY = myy;
		y = myy;
		relativelyAlpha = myalpha;
		alpha = myalpha;
		width = mywidth;
		height = myheight;
		type = mytype;
		parentDiv = myParentDiv;
	}
	
}

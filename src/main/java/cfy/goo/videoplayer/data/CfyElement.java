package cfy.goo.videoplayer.data;

//1.所有组件基类
public class CfyElement {
	 /**
	  * Shared size, position and visibility; defaults are 0 and false.
	  */
	 public int Width;//组件的宽
	 public int Height;//组件的高
	 public int X;//组件当前的坐标x
	 public int Y;//组件当前的坐标y
	 public boolean Visible;//是否可见
}

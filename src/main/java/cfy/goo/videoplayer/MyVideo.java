/*
 * Full-screen video area sized to CfyVideo.Width and Height, which must already be set by
 * CfyVideo.onCreate or the sizes will be 0. It holds a RelativeLayout of the same size that
 * centres a MyVideoView both ways.
 */
package cfy.goo.videoplayer;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import cfy.goo.videoplayer.res.Widget;

/**
 * 功能：播放器的视频输出组件
 */
public class MyVideo extends Widget {
	public MyVideoView view;

	public MyVideo(Context context, AbsoluteLayout Parent) {
		super(context, Parent); 
		this.setWidth(CfyVideo.Width);  //本容器的宽
		this.setHeight(CfyVideo.Height);//本容器的高
		RelativeLayout r = new RelativeLayout(context);//父容器
		
		//设置父容器的宽和高
		r.setLayoutParams(new ViewGroup.LayoutParams(CfyVideo.Width,
				CfyVideo.Height));
		view = new MyVideoView(context); //当前的视频输出容器
		addView(r);//把父容器定位在绝对坐标(0,0)的位置
		r.addView(view); //把当前容器添加到父容器
		
		//设置当前视频显示项居中
		RelativeLayout.LayoutParams layoutr  = (RelativeLayout.LayoutParams)view.getLayoutParams();
		layoutr.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutr.addRule(RelativeLayout.CENTER_VERTICAL);
	}
}

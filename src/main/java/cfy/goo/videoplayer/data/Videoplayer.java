/*
 * Start-up data for the player. It is Serializable so it can travel as the intent extra that
 * CfyVideo reads.
 */
package cfy.goo.videoplayer.data;

import java.io.Serializable;

//保存播放器初始化数据的类
public class Videoplayer implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String Url; //视频路径
	public String videoPlayerConfig;//数据配置xml
	public boolean isP2P;//是否使用P2P加速
}

/*
 * Root of the player configuration, holding the media node created up front.
 */
package cfy.goo.videoplayer.data;

//1/保存播放器配置数据的类
public class CfyConfig {
	public Media media = new Media();
}

/*
 * Image configuration: a URL plus the position, size and visibility it inherits.
 */
package cfy.goo.videoplayer.data;

//1. 图像配置类
public class Img extends CfyElement {
	public String Url;
}

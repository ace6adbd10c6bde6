/*
 * Configuration of the media node, holding its screen node created up front.
 */
package cfy.goo.videoplayer.data;

//2.media节点
public class Media {
	public Screen screen = new Screen();
}

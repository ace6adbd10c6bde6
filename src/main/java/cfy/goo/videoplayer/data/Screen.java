/*
 * Configuration of the screen node: a background colour string plus its nomarl node.
 */
package cfy.goo.videoplayer.data;

//2.1/screen节点配置
public class Screen {
	public String bgcolor;
	public Nomarl nomarl = new Nomarl();
}

/*
 * Nomarl configuration: state text, screen setting and tool buttons, with a nullable Visible.
 */
package cfy.goo.videoplayer.data;

//2.1/nomarl节点的配置类
public class Nomarl {
	public String State;//状态
	public ScreenSetting screenSetting = new ScreenSetting();
	public ToolBtn toolBtn = new ToolBtn();
	public Boolean Visible;
}

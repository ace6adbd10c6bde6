package cfy.goo.videoplayer.data;

// 1.文本显示框的配置
public class CfyText extends CfyElement {
	/**
	 * Text settings; Font and ForeColor stay raw strings, null by default.
	 */
	public String Font;//字体
	public int Size;//字体大小
	public boolean Bold;//是否Bold
	public String ForeColor;//字体颜色
}

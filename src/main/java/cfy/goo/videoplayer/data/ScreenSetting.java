package cfy.goo.videoplayer.data;

//3/screensetting节点配置
public class ScreenSetting extends CenterImg {
}

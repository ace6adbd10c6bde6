/*
 * Root layout of the player. The constructor builds a ToolsBox bound to this layout, but the
 * ToolsBox is attached only in SetVideo, which also hands it the Videoplayer. Close is passed
 * through to the ToolsBox.
 */
package cfy.goo.videoplayer;

import android.content.Context;
import android.util.Log;
import android.widget.AbsoluteLayout;

import cfy.goo.videoplayer.data.Videoplayer;
import cfy.goo.videoplayer.tools.VideoException;

/**
 * 功能：播放器的核心
 * 内容：播放器初始化
 */
public class VideoSDK extends AbsoluteLayout {
	//播放器工具
	private ToolsBox toolsBox;

	public VideoSDK(Context context) {
		super(context, null);
		Log.v("VideoSDK::::::","初始化ToolsBox");
		toolsBox = new ToolsBox(context, this);
	}

	public void SetVideo(Videoplayer player) throws VideoException {
		// Call SetVideo once: a second call would add the same child again, and Android rejects
		// adding a view that already has a parent.
		addView(toolsBox);
		toolsBox.SetVideo(player);
	}

	public void Close() {
		toolsBox.Close();
	}
}

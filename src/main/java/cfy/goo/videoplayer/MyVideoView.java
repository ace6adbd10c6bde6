package cfy.goo.videoplayer;

import android.content.Context;
import android.widget.VideoView;

/**
 * 功能：视频输出
 * FULL stretches the picture over the box set by setVideoScale; GEOMETRIC keeps the video's
 * aspect ratio inside it, as VideoView itself measures.
 */
public class MyVideoView extends VideoView {

	public static final int DISPSTATE_FULL = 0;
	public static final int DISPSTATE_GEOMETRIC = 1;

	private int dispState = DISPSTATE_GEOMETRIC;
	private int videoWidth = CfyVideo.Width;
	private int videoHeight = CfyVideo.Height;

	public MyVideoView(Context context) {
		super(context);
	}

	public int getDispState() {
		return dispState;
	}

	public void setDispState(int state) {
		dispState = state;
		requestLayout();
	}

	public void setVideoScale(int width, int height) {
		videoWidth = width;
		videoHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.makeMeasureSpec(videoWidth, MeasureSpec.AT_MOST);
		int height = MeasureSpec.makeMeasureSpec(videoHeight, MeasureSpec.AT_MOST);
		if (dispState == DISPSTATE_FULL) {
			setMeasuredDimension(videoWidth, videoHeight);
		} else {
			super.onMeasure(width, height);
		}
	}
}

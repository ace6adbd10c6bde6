package cfy.goo;

import android.content.Context;
import android.widget.VideoView;

/**
 * A VideoView that measures to the size it is given, the screen's in VideoActivity.
 */
public class CustomVideoView extends VideoView {

	int videoWidth = 0;
	int videoHeight = 0;

	public CustomVideoView(Context context) {
		super(context);
	}

	public void SetVideoWidth(int width) {
		videoWidth = width;
	}

	public void SetVideoHeight(int height) {
		videoHeight = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(videoWidth, videoHeight);
	}
}

/*
 * Full-screen activity that starts the player. onCreate hides the title bar, records the screen
 * size in static fields and derives a Scale from it. It then installs a VideoSDK as the whole
 * content view and posts message 0 to its handler. That message reads the serialized Videoplayer
 * from the "PLAYER" intent extra and passes it to SetVideo; a VideoException finishes the
 * activity. onDestroy closes the VideoSDK before the activity is torn down.
 */
package cfy.goo.videoplayer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import cfy.goo.videoplayer.data.Videoplayer;
import cfy.goo.videoplayer.tools.VideoException;

/**
 * 视频引擎的入口文件
 * 
 */
public class CfyVideo extends Activity {
	
	public final static int DEFAULT_WIDTH = 960;
	public final static int DEFAULT_HEIGHT = 640;
	/**
	 * Smaller of the two screen-to-design ratios, so a 960x640 layout fits both ways; e.g.
	 * 1920x1080 gives sw 2.0 and sh 1.6875, so Scale is 1.6875.
	 */
	public static double Scale;
	/**
	 * Static and set in onCreate before the VideoSDK is built, because views such as MyVideo read
	 * Width and Height in their constructors.
	 */
	public static int Width = 0;
	public static int Height = 0;
	private boolean isExit = false;
	private boolean ready = true;
	private VideoSDK videoView;
	private CfyVideo getactivity() {
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Width = getWindowManager().getDefaultDisplay().getWidth();
		Height = getWindowManager().getDefaultDisplay().getHeight();
		double sw = Width / (double) DEFAULT_WIDTH;
		double sh = Height / (double) DEFAULT_HEIGHT;
		Scale = sw > sh ? sh : sw;
		Log.v("onCreate::::::", "宽" + Width + "高" + Height + "比例" + Scale);
		Log.v("onCreate::::::", "开始创建播放器");
		videoView = new VideoSDK(this);
		Log.v("onCreate::::::", "开始添加播放器");
		setContentView(videoView);
		Log.v("onCreate::::::", "创建完成");
		// The Videoplayer is loaded by a message on the main looper, so SetVideo runs only after
		// onCreate has returned and the content view is set.
		myHandler.sendEmptyMessage(0);
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Videoplayer player = (Videoplayer) getIntent()
						.getSerializableExtra("PLAYER");
				try {
					videoView.SetVideo(player);
				} catch (VideoException e) {
					// A VideoException from SetVideo ends the activity instead of leaving an empty
					// player on screen.
					Exit();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	public void Exit() {
		finish();
	}

	@Override
	protected void onDestroy() {
		videoView.Close();
		super.onDestroy();
	}
}

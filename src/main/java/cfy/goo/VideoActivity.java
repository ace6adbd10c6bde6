/*
 * Full-screen landscape video player. onCreate builds an absolute layout holding a CustomVideoView
 * sized to the display and a spinner, then reads "videoInfo" from the intent. It then plays either
 * a direct URI or a P2P stream. For P2P it starts a ForceTV client and asks a local service on
 * port 9906 to start the channel. It then plays "<guid>.<format>" from that same local server. A
 * daemon timer posts message 1 each second, and the handler hides the spinner while the video
 * plays and shows it otherwise. Completion of playback finishes the activity.
 */
package cfy.goo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;

import com.forcetech.android.ForceTV;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class VideoActivity extends Activity {

	String videoInfo = "";
	int displayWidth = 0;
	int displayHeight = 0;
	CAbsoluteLayout theForm;
	CustomVideoView theVideo;
	ProgressBar theProgress;

	String isP2P = "noP2P";
	String noP2PUrl = "";
	String guid = "";
	String format = "";
	String server = "";

	Timer timer;
	/**
	 * Runs on the timer thread, so it only posts a message; the handler then touches the views on
	 * the main thread.
	 */
	TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};

	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (theVideo.isPlaying()) {
					HiddenProgressBar();
				} else {
					ShowProgressbar();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	ForceTV theForceTv;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// requestWindowFeature must come before setContentView, so this call precedes the layout
		// being set.
		FullScreen();
		// Must precede InitVideo, whose sizes and spinner position read these fields; otherwise
		// they would be 0.
		InitDisplayMetrics();
		InitVideo();
		setContentView(theForm);

		GetVideoInfo();
		StartVideo();
		StartTime();
	}

	private void GetVideoInfo() {

		videoInfo = getIntent().getStringExtra("videoInfo");

		// "|" is a regex metacharacter and is escaped. For "isP2P|g|mp4|s" this yields four parts.
		// A missing extra throws NullPointerException.
		String[] theInfo = videoInfo.split("\\|");

		// An unknown prefix leaves isP2P as "noP2P" with an empty URL.
		if (theInfo[0].equals("noP2P")) {
			noP2PUrl = theInfo[1];
		} else if (theInfo[0].equals("isP2P")) {
			isP2P = "isP2P";
			guid = theInfo[1];
			format = theInfo[2];
			server = theInfo[3];
		}
	}

	private void InitDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
	}

	private void InitVideo() {

		theForm = new CAbsoluteLayout(this);
		theForm.setLayoutParams(new AbsoluteLayout.LayoutParams(displayWidth, displayHeight, 0, 0));

		theProgress = new ProgressBar(this);
		// The spinner's top-left corner, not its centre, sits at the screen centre, e.g. (640,
		// 360) on a 1280x720 display.
		theProgress.setLayoutParams(new AbsoluteLayout.LayoutParams(30, 30, displayWidth / 2, displayHeight / 2));

		theVideo = new CustomVideoView(this);
		theVideo.SetVideoWidth(displayWidth);
		theVideo.SetVideoHeight(displayHeight);

		MediaController theControl = new MediaController(this);
		theVideo.setMediaController(theControl);
		theControl.setMediaPlayer(theVideo);
		// A timeout of 0 keeps the controller shown until it is hidden.
		theControl.show(0);

		theForm.addView(theVideo);
		theForm.addView(theProgress);

		theVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
	}

	private void StartVideo() {
		if (isP2P.equals("noP2P")) {
			PlayVideo();
		} else if (isP2P.equals("isP2P")) {
			PlayP2PVideo();
		}
	}

	private void PlayVideo() {
		theVideo.setVideoURI(Uri.parse(noP2PUrl));
		theVideo.start();
	}

	private void PlayP2PVideo() {

		theForceTv = new ForceTV();
		theForceTv.initForceClient();

		try {

			// The reply is read and parsed before playback starts. Any failure in the request, the
			// parse or the start skips playback without notice.
			String theActionUrl = "http://127.0.0.1:9906/api?func=start_chan&id=" + guid + "&link=&userid=&flag=&monitor=&path=&file=&server=" + server;

			URL myXMLUrl = new URL(theActionUrl);
			URLConnection conn = myXMLUrl.openConnection();
			conn.connect();
			InputStream inStream = conn.getInputStream();

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			try {
				builder.parse(inStream);
			} finally {
				inStream.close();
			}

			String p2pUrl = "http://127.0.0.1:9906/" + guid + "." + format;
			theVideo.setVideoURI(Uri.parse(p2pUrl));
			theVideo.start();

		} catch (Exception e) {

		}
	}

	private void HiddenProgressBar() {
		theProgress.setVisibility(View.GONE);
	}

	private void ShowProgressbar() {
		theProgress.setVisibility(View.VISIBLE);
	}

	private void StartTime() {
		// Daemon timer, so it does not keep the process alive. The first tick is after 1 s, then
		// one tick each second, until the activity is destroyed.
		timer = new Timer(true);
		timer.schedule(task, 1000, 1000);
	}

	@Override
	protected void onDestroy() {
		// Stops the ticks and drops queued messages so the handler does not touch views after
		// destruction.
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}

	private void FullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

}

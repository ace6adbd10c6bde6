package cfy.goo.videoplayer;

import static cfy.goo.TestApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import cfy.goo.CoolVideo;
import cfy.goo.CustomVideoView;
import cfy.goo.TestApp;
import cfy.goo.VideoActivity;
import cfy.goo.videoplayer.data.Videoplayer;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** J13 to J15: the playVideo player, P2P through the ForceTV stand-in, and VideoActivity. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	static final String GUID = "0123456789abcdef0123456789abcdef";
	final byte[] clip = new byte[5000];
	HttpServer server;
	String host;
	TestApp app;

	@Before
	public void setUp() throws Exception {
		// Each byte is i*7 cut to 8 bits, so the bytes vary along the file and a relayed copy can
		// be compared exactly; for example, i=37 gives 259, stored as 3.
		for (int i = 0; i < clip.length; i++) {
			clip[i] = (byte) (i * 7);
		}
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		files.put("/clip.mp4", clip);
		// Same bytes under the channel's name, because the relay asks the tip server for
		// /GUID.mp4.
		files.put("/" + GUID + ".mp4", clip);
		server = TestApp.serve(files);
		host = "127.0.0.1:" + server.getAddress().getPort();
		// Any source reports a 60000 ms duration with no preparation delay, so the half-width seek
		// below expects 30000.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		app = new TestApp();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Runs a playVideo action on the start page and returns the activity it starts. */
	private Intent playVideo(String attributes) throws Exception {
		// The action is wrapped in an <e> element and run through the context's myCoolLoader.
		// getNextStartedActivity gives null when the action started nothing.
		TestApp.run(ReflectionHelpers.getField(app.context, "myCoolLoader"), "<e><playVideo " + attributes + "/></e>");
		return shadowOf(app.activity).getNextStartedActivity();
	}

	private static ShadowVideoView shadow(View video) {
		// The players are passed around as View, but shadowOf needs a VideoView to return its
		// shadow.
		return shadowOf((android.widget.VideoView) video);
	}

	private static String get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		// Reads the whole body as UTF-8; used for the client's XML control answers.
		String body = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return body;
	}

	@Test
	public void playVideoPlaysTheUrlWithTheConfiguredToolbar() throws Exception {
		Intent intent = playVideo("url=\"http://" + host + "/clip.mp4\" isP2P=\"false\" style=\"player.xml\"");
		assertEquals(CfyVideo.class.getName(), intent.getComponent().getClassName());
		Videoplayer player = (Videoplayer) intent.getSerializableExtra("PLAYER");
		// The style attribute is resolved under the cfy/ folder.
		assertEquals("cfy/player.xml", player.videoPlayerConfig);

		AudioManager audio = (AudioManager) app.activity.getSystemService(Context.AUDIO_SERVICE);
		// Volume 5 is set first, so unmuting can be checked to bring back exactly 5.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		CfyVideo activity = Robolectric.buildActivity(CfyVideo.class, intent).setup().get();
		// Runs the work the activity posted during setup, such as loading the config.
		shadowOf(Looper.getMainLooper()).idle();
		// toolsBox is reached through the activity's private videoView field.
		ToolsBox box = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "videoView"), "toolsBox");
		MyVideoView view = box.videoView.view;
		assertEquals("http://" + host + "/clip.mp4", shadow(view).getVideoURIString());
		// state="full" in the config; the default frames of the buffering indicator are there
		assertEquals(MyVideoView.DISPSTATE_FULL, view.getDispState());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A MediaPlayer on the view's own URI is prepared and passed to the view's prepared
		// listener, as the platform would. Playing should start from that callback.
		MediaPlayer mp = new MediaPlayer();
		mp.setDataSource(activity, Uri.parse(shadow(view).getVideoURIString()));
		mp.prepare();
		shadow(view).getOnPreparedListener().onPrepared(mp);
		assertTrue(view.isPlaying());
		assertEquals(View.VISIBLE, box.pause.getVisibility());
		assertEquals(View.GONE, box.play.getVisibility());

		box.pause.performClick();
		assertEquals(ShadowVideoView.PAUSE, shadow(view).getCurrentVideoState());
		assertEquals(View.VISIBLE, box.play.getVisibility());
		box.play.performClick();
		assertTrue(view.isPlaying());

		// the shown toolbar is laid out on the next frame
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long now = SystemClock.uptimeMillis();
		box.frmPrograss.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, box.frmPrograss.getWidth() / 2, 1, 0));
		// Touching the middle of the bar should seek to 30000 ms, give or take one pixel's worth
		// of time: with a width of 600 the tolerance is 60000/600+1 = 101 ms.
		assertEquals(30000, view.getCurrentPosition(), 60000 / box.frmPrograss.getWidth() + 1);
		box.stop.performClick();
		// Stop rewinds to 0 as well as halting playback.
		assertEquals(0, view.getCurrentPosition());
		assertTrue(!view.isPlaying());

		box.scale2.performClick();
		// scale2 switches to geometric display and brings up scale1, which switches back.
		assertEquals(MyVideoView.DISPSTATE_GEOMETRIC, view.getDispState());
		assertEquals(View.VISIBLE, box.scale1.getVisibility());
		box.scale1.performClick();
		assertEquals(MyVideoView.DISPSTATE_FULL, view.getDispState());
		assertEquals(View.VISIBLE, box.scale2.getVisibility());

		box.closeSoundBtn.performClick();
		// Muting sets the music stream to 0; unmuting must give back the earlier 5.
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		box.openSoundBtn.performClick();
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		box.closebtn.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void p2pVideoPlaysTheChannelThroughTheForceTVClient() throws Exception {
		// The &amp; is needed because the address sits inside an XML attribute; the player
		// receives a plain &.
		Intent intent = playVideo("url=\"forcetv://p2p/" + GUID + "?type=mp4&amp;tip=" + host + "\" isP2P=\"true\" style=\"player.xml\"");
		org.robolectric.android.controller.ActivityController<CfyVideo> controller = Robolectric.buildActivity(CfyVideo.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		ToolsBox box = ReflectionHelpers.getField(ReflectionHelpers.getField(controller.get(), "videoView"), "toolsBox");
		// The player plays the channel from the local client port, not from the tip server.
		assertEquals("http://127.0.0.1:9906/" + GUID + ".mp4", shadow(box.videoView.view).getVideoURIString());

		// the channel's bytes arrive through the client, and its figures reach the data text
		InputStream relayed = new URL("http://127.0.0.1:9906/" + GUID + ".mp4").openStream();
		// Reading through the client returns the clip unchanged and adds 5000 bytes to the
		// channel's figures.
		assertArrayEquals(clip, relayed.readAllBytes());
		relayed.close();
		// Two seconds of looper time let the player's data text refresh from the client's figures;
		// the assertion's message is the text itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(box.dataInfo.text.getText().toString(), box.dataInfo.text.getText().toString().contains("5"));

		controller.pause().stop().destroy();
		// Destroying the activity must stop the channel, so the client no longer reports it.
		assertFalse(get("http://127.0.0.1:9906/api?func=query_chan_data_info&id=" + GUID).contains("<channel"));
	}

	@Test
	public void coolVideoStartsVideoActivityForAUrlAndForAP2PChannel() throws Exception {
		CoolVideo video = new CoolVideo(app.context, 0, 0, 0, 0, 0);
		video.PlayVideo("http://" + host + "/clip.mp4");
		Intent intent = shadowOf(app.activity).getNextStartedActivity();
		// videoInfo has the form noP2P|url.
		assertEquals("noP2P|http://" + host + "/clip.mp4", intent.getStringExtra("videoInfo"));
		org.robolectric.android.controller.ActivityController<VideoActivity> first = Robolectric.buildActivity(VideoActivity.class, intent).setup();
		Activity activity = first.get();
		CustomVideoView view = ReflectionHelpers.getField(activity, "theVideo");
		assertEquals("http://" + host + "/clip.mp4", shadow(view).getVideoURIString());
		assertTrue(view.isPlaying());
		ProgressBar spinner = ReflectionHelpers.getField(activity, "theProgress");
		// waitFor polls until the spinner hides while the clip plays and shows again after the
		// pause.
		waitFor(() -> spinner.getVisibility() == View.GONE);
		view.pause();
		waitFor(() -> spinner.getVisibility() == View.VISIBLE);

		// Passed directly, not through XML, so & needs no escaping here.
		video.PlayP2PVideo("forcetv://p2p/" + GUID + "?type=mp4&tip=" + host);
		intent = shadowOf(app.activity).getNextStartedActivity();
		// A P2P address becomes isP2P|GUID|type|tip.
		assertEquals("isP2P|" + GUID + "|mp4|" + host, intent.getStringExtra("videoInfo"));
		activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		view = ReflectionHelpers.getField(activity, "theVideo");
		assertEquals("http://127.0.0.1:9906/" + GUID + ".mp4", shadow(view).getVideoURIString());
		// A success answer for the channel shows that VideoActivity started it on the client.
		assertTrue(get("http://127.0.0.1:9906/api?func=query_chan_data_info&id=" + GUID).contains("reason=\"success\""));

		// a closed player's spinner timer posts no more
		first.pause().stop().destroy();
		// 1500 real milliseconds give the spinner timer time to post again if it were still
		// running after destroy.
		Thread.sleep(1500);
		assertFalse(ReflectionHelpers.<android.os.Handler>getField(first.get(), "handler").hasMessages(1));
	}

	@Test
	public void playVideoWithoutAStyleStartsNothing() throws Exception {
		// Without a style attribute, no player activity is started.
		assertNull(playVideo("url=\"http://" + host + "/clip.mp4\" isP2P=\"false\""));
	}

	@Test
	public void playVideoWithAMissingStyleFileAlertsAndOkFinishes() throws Exception {
		Intent intent = playVideo("url=\"http://" + host + "/clip.mp4\" isP2P=\"false\" style=\"nosuch.xml\"");
		CfyVideo activity = Robolectric.buildActivity(CfyVideo.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// A missing style file brings up this warning dialog, and its positive button must finish
		// the player.
		assertEquals("警告", shadowOf(alert).getTitle().toString());
		assertEquals("播放器配置资源丢失", shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}

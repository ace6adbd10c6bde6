/*
 * Starts each of the three entry activities under Robolectric, and the shared start helper checks
 * the same start page for each. The main form is scaled by the smaller of the width and height
 * ratios to the screen and centred, and the page's text sits at its design position times that
 * scale. Each case passes its own design size, background colour and orientation.
 */
package cfy.goo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import Dravetro.GooAndroidyouhao.GooAndroidActivity;
import cfy.goo.code.CoolCodeActivity;

/**
 * J1, J2: each entry activity builds the engine and shows assets cfy/cfy.xml, scaled and centred.
 * Robolectric's screen is 320x470.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Starts the activity and checks the main area and the start page's text where the scale puts them. */
	private Activity start(Class<? extends Activity> type, int designWidth, int designHeight, int bgColor, int orientation)
			throws InterruptedException {
		// setup takes the activity through create, start and resume, so the engine is built before
		// the checks.
		Activity activity = Robolectric.buildActivity(type).setup().get();
		// The content view's first child is the root form, and its first child is the main form.
		ViewGroup rootForm = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		final ViewGroup mainForm = (ViewGroup) rootForm.getChildAt(0);
		TestApp.waitFor(() -> TestApp.findText(mainForm, "GooAndroid") != null);

		// For example, a 1280x720 design gives min(0.25, 0.653) = 0.25, so the width limits it:
		// width 320, height 180, x 0 and y (470 - 180) / 2 = 145.
		double scale = Math.min(320.0 / designWidth, 470.0 / designHeight);
		AbsoluteLayout.LayoutParams main = (AbsoluteLayout.LayoutParams) mainForm.getLayoutParams();
		assertEquals((int) (designWidth * scale), main.width);
		assertEquals((int) (designHeight * scale), main.height);
		assertEquals((int) ((320 - main.width) / 2.0), main.x);
		assertEquals((int) ((470 - main.height) / 2.0), main.y);

		AbsoluteLayout.LayoutParams text = (AbsoluteLayout.LayoutParams) TestApp.findText(mainForm, "GooAndroid").getLayoutParams();
		assertEquals((int) (120 * scale), text.x);
		assertEquals((int) (440 * scale), text.y);
		assertEquals((int) (400 * scale), text.width);

		// The background is on the root form; the landscape activity expects a fully transparent
		// 0.
		assertEquals(bgColor, ((ColorDrawable) rootForm.getBackground()).getColor());
		assertEquals(orientation, activity.getRequestedOrientation());
		// The window must carry the fullscreen flag.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		return activity;
	}

	@Test
	public void gooAndroidActivity() throws InterruptedException {
		start(GooAndroidActivity.class, 640, 960, 0xff000000, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Test
	public void cfyAndroidActivity() throws InterruptedException {
		start(CFYAndroidActivity.class, 1280, 720, 0x00000000, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Test
	public void coolCodeActivity() throws InterruptedException {
		start(CoolCodeActivity.class, 640, 960, 0xff000000, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}

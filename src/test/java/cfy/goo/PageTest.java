/*
 * Loads test pages from the assets under Robolectric and checks what the engine builds and does:
 * element views and where they sit, the load lifecycle with its progress bar, clicks, event
 * actions, scroll-edge touches, D-pad bindings, shows, media player release and the alert dialog.
 * setUp gives each test a fresh launcher activity through TestApp, and pages are loaded into that.
 * The tests drive the main looper by hand with idleFor or runOneTask, so timed work such as show
 * frames and clips runs only when a test allows it. Views are reached through a loader's subViews
 * lists or through the id lookup of the page's events.
 */
package cfy.goo;

import static cfy.goo.TestApp.event;
import static cfy.goo.TestApp.view;
import static cfy.goo.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cfy.goo.scroll.CfyScroll;
import cfy.goo.show.CoolShow;

import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.w3c.dom.Node;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import Dravetro.GooAndroidyouhao.R;

/** J3, J5 to J9, J12 (a load error) and J16: pages from src/test/assets/cfy drawn and run by the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageTest {

	/**
	 * Rebuilt before every test, so pages loaded in one test never share a context with another.
	 */
	TestApp app;

	@Before
	public void setUp() throws InterruptedException {
		// the audio element prepares a player on a copy of its file
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The TestApp constructor waits until the start page is shown, so each test starts after
		// that load has finished.
		app = new TestApp();
	}

	/**
	 * Element views live in AbsoluteLayout containers, so their position and size are in these
	 * layout params; the cast fails for a view that is not in one.
	 */
	static AbsoluteLayout.LayoutParams at(View v) {
		return (AbsoluteLayout.LayoutParams) v.getLayoutParams();
	}

	/**
	 * The engine keeps each element's CoolAttributes in the view tag, with its type, name, alpha
	 * and relative position.
	 */
	static CoolAttributes attributes(View v) {
		return (CoolAttributes) v.getTag();
	}

	@Test
	public void drawsEveryElementType() throws InterruptedException {
		// subViews are in document order, and the indices below rely on that.
		CoolLoader page = app.load("elements.xml");
		CoolDiv contents = page.aPageContentsDiv;
		CoolDiv box = (CoolDiv) contents.subViews.get(0);
		// Design pixels are multiplied by the context's scaleNum and truncated, as TestApp.scale
		// does.
		assertEquals(app.scale(100), box.x);
		assertEquals(50, box.alpha);

		// img: asset bitmap, placed relative to its div, alpha multiplied down the chain
		ImageView pic = (ImageView) box.subViews.get(0);
		// Although it is listed under the div, the image is attached straight to the main form, so
		// its layout position is absolute: the div's 100 plus the image's 10, and 200 plus 20,
		// each scaled on its own.
		assertSame(app.context.mainForm, pic.getParent());
		assertEquals(app.scale(100) + app.scale(10), at(pic).x);
		assertEquals(app.scale(200) + app.scale(20), at(pic).y);
		assertEquals(app.scale(64), at(pic).width);
		assertEquals(40, attributes(pic).alpha);
		assertEquals(0xffff0000, ((BitmapDrawable) pic.getDrawable()).getBitmap().getPixel(0, 0));

		TextView title = (TextView) box.subViews.get(1);
		assertEquals("Hello", title.getText().toString());
		// The text size is the page's 30 times scaleNum; the tolerance of half a pixel allows for
		// the float size.
		assertEquals(30 * app.context.scaleNum, title.getTextSize(), 0.5);
		assertEquals(0xffff0000, title.getCurrentTextColor());
		assertTrue(title.getPaint().isFakeBoldText());
		assertEquals(Gravity.CENTER, title.getGravity());
		assertEquals(1, title.getMaxLines());

		TextView note = (TextView) contents.subViews.get(1);
		assertEquals("Bold and plain", note.getText().toString());
		// Integer.MAX_VALUE is TextView's unlimited line count, so this text may wrap, unlike the
		// single-line title.
		assertEquals(Integer.MAX_VALUE, note.getMaxLines());
		// Masking keeps only the horizontal part, so whatever vertical gravity the engine sets
		// does not matter.
		assertEquals(Gravity.RIGHT, note.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

		EditText secret = (EditText) contents.subViews.get(2);
		// Text class plus the password variation is the input type that hides typed characters.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, secret.getInputType());

		// rect: fill inside, border on its own right and bottom edges
		RectView frame = (RectView) contents.subViews.get(3);
		assertEquals(app.scale(400), at(frame).x);
		// Drawing the rect into an offscreen bitmap of its own size lets its pixels be read
		// without a window.
		Bitmap drawn = Bitmap.createBitmap(at(frame).width, at(frame).height, Bitmap.Config.ARGB_8888);
		frame.draw(new Canvas(drawn));
		assertEquals(0xff00ff00, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
		// The last column and the last row hold the border; assertBlue tolerates blended edges.
		assertBlue(drawn.getPixel(drawn.getWidth() - 1, drawn.getHeight() / 2));
		assertBlue(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() - 1));

		// scroll: its children sit inside it and it scrolls both ways
		CfyScroll list = (CfyScroll) contents.subViews.get(4);
		View inner = list.theScrollDiv.subViews.get(0);
		assertNotNull(inner.getParent());
		// Having a parent other than the main form means the child is attached inside the scroll.
		assertNotSame(app.context.mainForm, inner.getParent());
		// The first child is a vertical ScrollView that wraps a horizontal one, which is how the
		// element scrolls both ways.
		ScrollView vertical = (ScrollView) list.getChildAt(0);
		assertTrue(vertical.getChildAt(0) instanceof android.widget.HorizontalScrollView);

		// show: frames in turn
		CoolShow anim = null;
		// A show entry with no parent is skipped, so only a show that is on screen is taken.
		for (View v : contents.subViews) {
			if (attributes(v).type.equals("show") && v.getParent() != null) {
				anim = (CoolShow) v;
			}
		}
		// The frames are children with ids 0 and 1; the first is visible at the start, and after
		// 100 ms of looper time the second is visible and the first hidden.
		assertEquals(2, anim.getChildCount());
		assertEquals(View.VISIBLE, anim.findViewById(0).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, anim.findViewById(1).getVisibility());
		assertEquals(View.INVISIBLE, anim.findViewById(0).getVisibility());

		// audio: a prepared player and no view
		assertEquals("beep", page.audioArray.get(0).audioName);
		// The duration of 1000 comes from the media info provider set in setUp.
		assertEquals(1000, page.audioArray.get(0).audioMediaPlayer.getDuration());
	}

	private static void assertBlue(int pixel) {
		// Only blue, green and an alpha above 200 are checked, so slightly blended edge pixels
		// still pass; the hex value is the failure message.
		assertTrue(Integer.toHexString(pixel), Color.blue(pixel) == 255 && Color.green(pixel) == 0 && Color.alpha(pixel) > 200);
	}

	@Test
	public void loadLifecycleRunsOnLoadThenInitAndErrorEvents() throws InterruptedException {
		// The loader is built here instead of through TestApp.load, so the test can step through
		// its messages itself.
		CoolLoader page = new CoolLoader(app.context, "lifecycle.xml");
		page.LoadAPage();
		// step through the loader's messages: onLoad adds the default bar, which counts up
		List<String> seen = new ArrayList<String>();
		String barName = "lifecycle_xml_contents_progressBar";
		// A ten-second limit shared by both loops below; when it runs out they stop rather than
		// fail, and the assertions report what was seen.
		long end = System.currentTimeMillis() + 10000;
		// the messages read the count when they run: once every element is built, the first one
		// shows 100 %, before the missing image's error takes the bar away
		CoolLoading loading = page.theCoolLoading;
		// The loading thread builds the elements off the main looper; this first loop only sleeps
		// until every element is counted, so the queued messages read the final count.
		while ((loading.theAllCount == 0 || loading.isLoaded < loading.theAllCount) && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		// The queued main-looper tasks then run one at a time, and the bar's text is read after
		// each one, so the percentages in between are seen and not just the end state.
		while (!TestApp.loaded(page) && System.currentTimeMillis() < end) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			} else {
				Thread.sleep(5);
			}
			CoolDiv bar = (CoolDiv) page.aPageContentsDiv.findViewByName(barName);
			if (bar != null) {
				seen.add(((TextView) bar.subViews.get(0)).getText().toString());
			}
		}
		assertTrue(seen.toString(), seen.get(0).equals("0 %") && seen.contains("100 %"));
		// After loading, the bar's name no longer resolves, so the bar was removed and not just
		// hidden.
		assertNull(page.aPageContentsDiv.findViewByName(barName));
		// These texts show that the init event and the error event both ran once loading ended.
		assertEquals("ready", ((TextView) view(page, "init")).getText().toString());
		assertEquals("failed", ((TextView) view(page, "err")).getText().toString());
		// J12: the load error is on the screen's text line
		assertTrue(app.textLine(), app.textLine().contains("missing.png"));
	}

	@Test
	public void clickSetsScriptVariablesThenRunsItsEvent() throws InterruptedException {
		CoolLoader page = app.load("clicks.xml");
		View tap = page.aPageContentsDiv.subViews.get(0);
		// performClick returns true only when a click listener is set.
		assertTrue(tap.performClick());
		// The text line shows what the click's event printed, using the variables the click set
		// first.
		assertEquals("12", app.textLine());
		// an element placed after a show gets its click too
		assertTrue(view(page, "after").performClick());
		assertEquals("after show", ((TextView) tap).getText().toString());
	}

	@Test
	public void actionsDoTheirWork() throws Exception {
		CoolLoader page = app.load("actions.xml");
		View logo = view(page, "logo");

		// evClip moves and fades logo over time; 500 ms of looper time lets it end at x 300 and
		// alpha 50.
		event(page, "evClip");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(app.scale(300), at(logo).x);
		assertEquals(50, attributes(logo).alpha);

		event(page, "evSetText");
		assertEquals("changed", ((TextView) view(page, "label")).getText().toString());

		event(page, "evBar");
		CoolDiv panel = (CoolDiv) view(page, "panel");
		// A bar given a div is named after the div's name plus _progressBar and is found inside
		// that div.
		CoolDiv bar = (CoolDiv) panel.findViewByName(attributes(panel).name + "_progressBar");
		assertEquals("wait", ((TextView) bar.subViews.get(0)).getText().toString());
		// Its label is attached to the main form, like the other element views.
		assertSame(app.context.mainForm, bar.subViews.get(0).getParent());
		event(page, "evBarDefault");
		// The default bar goes on the page contents and is named from the page file name with the
		// dot as an underscore, then _contents_progressBar, as for lifecycle.xml above.
		bar = (CoolDiv) page.aPageContentsDiv.findViewByName("actions_xml_contents_progressBar");
		assertEquals("0 %", ((TextView) bar.subViews.get(0)).getText().toString());

		// The reference is taken before deletion so that the removed view can still be checked
		// afterwards.
		View gone = view(page, "gone");
		event(page, "evDelete");
		assertNull(gone.getParent());

		event(page, "evPlay");
		// Play and stop act on the player of the page's first audio element.
		assertTrue(page.audioArray.get(0).audioMediaPlayer.isPlaying());
		event(page, "evStop");
		assertFalse(page.audioArray.get(0).audioMediaPlayer.isPlaying());

		event(page, "evByName");
		// evByName and evByIndex each leave their own text on the line, so each lookup is checked
		// separately.
		assertEquals("by name", app.textLine());
		event(page, "evByIndex");
		assertEquals("by index", app.textLine());

		// a: opens another page with its page variables
		event(page, "evA");
		CoolLoader[] other = new CoolLoader[1];
		// The other page's loader is found by its page name, once it is loaded.
		waitFor(() -> (other[0] = app.context.FindCoolLoaderByPageName("other.xml")) != null && TestApp.loaded(other[0]));
		// The pageVar text arrives unchanged on the new loader as key|value.
		assertEquals("k|v", other[0].scriptVarString);
		TextView otherText = (TextView) view(other[0], "otherText");

		// An event run on this page changes a view on the other page.
		event(page, "evPageEvent");
		assertEquals("other ran", otherText.getText().toString());

		event(page, "evPageClip");
		event(page, "evPage");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// After evPageClip and evPage, the other page's contents div and its text are both at 100,
		// while the text's stored relative y stays at 200.
		assertEquals(app.scale(100), other[0].aPageContentsDiv.x);
		assertEquals(app.scale(100), at(otherText).x);
		assertEquals(app.scale(200), attributes(otherText).relativelyY);

		event(page, "evDeletePage");
		// Deleting the page removes its loader from the context and its views from the screen.
		assertNull(app.context.FindCoolLoaderByPageName("other.xml"));
		assertNull(otherText.getParent());
	}

	@Test
	public void liftingATouchAtAScrollEdgeRunsItsEvent() throws InterruptedException {
		// The loop keeps the last CfyScroll among the page's top-level elements.
		CoolLoader page = app.load("actions.xml");
		CfyScroll scroll = null;
		for (View v : page.aPageContentsDiv.subViews) {
			if (v instanceof CfyScroll) {
				scroll = (CfyScroll) v;
			}
		}
		ViewGroup vertical = (ViewGroup) scroll.getChildAt(0);
		// Touches are fed straight to the inner vertical ScrollView, without going through a
		// window.
		long now = SystemClock.uptimeMillis();
		// a drag down at the top: the vertical scroll takes the touch, and lifting it runs onScrollTop
		vertical.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		vertical.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 5, 60, 0));
		// While the finger is still down the label keeps its first text; the edge event runs only
		// on release.
		assertEquals("start", ((TextView) view(page, "label")).getText().toString());
		vertical.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, 60, 0));
		assertEquals("top", ((TextView) view(page, "label")).getText().toString());
	}

	@Test
	public void dpadKeysRunTheirBindings() throws InterruptedException {
		CoolLoader page = app.load("actions.xml");
		// Key events go to the loader that the context names, so this page is made the target
		// first.
		app.context.theKeyDownActionLoader = page;
		app.activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals("up", ((TextView) view(page, "label")).getText().toString());
		app.activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		// DPAD_CENTER's binding leaves changed, the same text that evSetText gives.
		assertEquals("changed", ((TextView) view(page, "label")).getText().toString());
	}

	@Test
	public void showsStopOffScreenAndReloadsReleaseWhatTheyHold() throws Exception {
		CoolLoader page = app.load("shows.xml");
		// The references are taken first, because the show is removed from the screen below.
		CoolDiv stage = (CoolDiv) view(page, "stage");
		CoolShow anim = (CoolShow) view(page, "anim");
		// a show taken off the screen stops its frames
		TestApp.run(page, "<e><deleteElement targetId=\"anim\"/></e>");
		// as the screen's next frame would, the removed view's exit ends
		app.context.mainForm.clearDisappearingChildren();
		// The visibility of frame 0 at removal is recorded; if it is unchanged after 300 ms, no
		// frame switched while the show was off screen.
		int shown = anim.findViewById(0).getVisibility();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(shown, anim.findViewById(0).getVisibility());
		// loading into its div puts the show back, with the frames it had
		Node more = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new java.io.ByteArrayInputStream("<d/>".getBytes())).getDocumentElement();
		// A bare d element is the content loaded into the div with id stage; the wait then watches
		// the stage's last subview until it is a show with a parent.
		new CoolLoadDiv(app.context, page, "stage", more).loadDivContext();
		waitFor(() -> attributes(stage.subViews.get(stage.subViews.size() - 1)).type.equals("show")
				&& stage.subViews.get(stage.subViews.size() - 1).getParent() != null);
		CoolShow back = (CoolShow) stage.subViews.get(stage.subViews.size() - 1);
		assertEquals(4, back.getChildCount());
		// the frames it took are the ones played: one frame shows at a time
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		int shownFrames = 0;
		for (int i = 0; i < back.getChildCount(); i++) {
			shownFrames += back.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		// Counting visible children checks that exactly one frame shows after 300 ms of play.
		assertEquals(1, shownFrames);
		// every load's thread ends once its page is shown
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> java.util.Arrays.stream(t.getStackTrace())
				.anyMatch(e -> e.getClassName().startsWith(CoolLoading.class.getName()))));

		// a page loaded again releases the old page's players, whose files are gone already
		java.io.File tmp = new java.io.File(System.getProperty("java.io.tmpdir"));
		// Temp files whose names start with beep are counted before the loads, so the check
		// afterwards compares counts and not names.
		String[] before = tmp.list((d, n) -> n.startsWith("beep"));
		CoolLoader first = app.load("elements.xml");
		// The player is kept so its shadow state can still be read after the page is loaded again.
		android.media.MediaPlayer player = first.audioArray.get(0).audioMediaPlayer;
		app.load("elements.xml");
		// END is the player's state after it has been released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertEquals(before.length, tmp.list((d, n) -> n.startsWith("beep")).length);
	}

	@Test
	public void alertShowsTitleTextAndIcon() {
		// ShowAlert builds the dialog on the given activity, and ShadowAlertDialog returns the
		// most recent dialog.
		new CoolAlert().ShowAlert("Title", "Some text", app.activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Some text", shadowOf(dialog).getMessage().toString());
		// The icon is the app's launcher drawable.
		assertEquals(R.drawable.ic_launcher, shadowOf(dialog).getIconId());
	}
}

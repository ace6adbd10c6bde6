package cfy.goo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.DocumentBuilderFactory;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Node;

import Dravetro.GooAndroidyouhao.GooAndroidActivity;

/** Test helper: the launcher activity started under Robolectric, and pages loaded into it. */
public class TestApp {

	public final GooAndroidActivity activity;
	public final CFYContext context;

	public TestApp() throws InterruptedException {
		activity = Robolectric.buildActivity(GooAndroidActivity.class).setup().get();
		context = ReflectionHelpers.getField(activity, "theContext");
		waitFor(() -> loaded(context.myCoolLoader));
	}

	/** Idles the main looper until done holds, for at most 10 s. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Loads a page the way the app loads one, and waits until it is shown. */
	public CoolLoader load(String url) throws InterruptedException {
		CoolLoader loader = new CoolLoader(context, url);
		loader.LoadAPage();
		waitFor(() -> loaded(loader));
		return loader;
	}

	/** True once every element has been built and the success message has put them on screen. */
	public static boolean loaded(CoolLoader loader) {
		CoolLoading loading = loader.theCoolLoading;
		return loading != null && loading.theAllCount > 0 && loading.isLoaded == loading.theAllCount
				&& attached(loader.aPageContentsDiv) && (loading.eventXmlNode == null || loader.theCoolEvent.theCoolCode != null);
	}

	private static boolean attached(CoolDiv div) {
		for (View v : div.subViews) {
			CoolAttributes a = (CoolAttributes) v.getTag();
			if (a.type.equals("CoolDiv") ? !attached((CoolDiv) v) : !a.type.equals("") && v.getParent() == null) {
				return false;
			}
			if (a.type.equals("scroll") && !attached(((cfy.goo.scroll.CfyScroll) v).theScrollDiv)) {
				return false;
			}
		}
		return true;
	}

	/** The view with this id on the loader's page. */
	public static View view(CoolLoader loader, String id) {
		return loader.theCoolEvent.GetViewObjID(id);
	}

	/** Runs the actions of an XML snippet such as {@code <e><a url="…"/></e>} on the loader's page. */
	public static void run(CoolLoader loader, String actionsXml) throws Exception {
		Node root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(actionsXml.getBytes("UTF-8"))).getDocumentElement();
		loader.theCoolEvent.ParseActions(root);
	}

	/** Runs one event of the loader's events XML. */
	public static void event(CoolLoader loader, String eventId) {
		loader.theCoolEvent.ParseActions(loader.theCoolEvent.GetEvent(eventId));
	}

	/** The TextView showing this text among the group's children, or null. */
	public static TextView findText(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
				return (TextView) v;
			}
		}
		return null;
	}

	/** Serves the given files on a free loopback port. */
	public static HttpServer serve(Map<String, byte[]> files) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	/** The screen's text line. */
	public String textLine() {
		return ((TextView) context.mainForm.findViewById(100000000)).getText().toString();
	}

	public int scale(int designPixels) {
		return (int) (designPixels * context.scaleNum);
	}
}

/*
 * Serves a small site from an in-process HTTP server and checks that a page opened by its http
 * address takes its relative event file, image and script from the page's own folder. The file map
 * is filled after the server starts, because the script text needs the server's port; the handler
 * reads the map on every request, so files put in later are still served. tearDown stops the
 * server after the test.
 */
package cfy.goo;

import static cfy.goo.TestApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J4: a page opened by {@code <a url="http://…">} brings its events, image and script from its own folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HttpPageTest {

	/**
	 * Set by the test and stopped in tearDown; stop(0) closes it without waiting for open
	 * exchanges.
	 */
	HttpServer server;

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void pageEventsImageAndScriptComeFromTheSameFolder() throws Exception {
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		server = TestApp.serve(files);
		// TestApp.serve binds port 0 so the system picks a free one, and the site address can only
		// be built after the server is running.
		String site = "http://127.0.0.1:" + server.getAddress().getPort() + "/site/";
		files.put("/site/page.xml", ("<page event=\"ev.xml\"><img url=\"pic.png\" x=\"0\" y=\"0\" width=\"32\" height=\"32\" id=\"pic\"/>"
				+ "<text x=\"0\" y=\"100\" width=\"200\" height=\"40\" id=\"t\"><c><![CDATA[remote]]></c></text></page>").getBytes());
		files.put("/site/ev.xml", "<root><events><event id=\"evHello\"><SetTextValue textId=\"t\"><![CDATA[hello]]></SetTextValue></event></events></root>".getBytes());
		// Neither page.xml nor ev.xml names this file, so the app has to find it beside the events
		// file; it fetches data.xml through an absolute address built from the same site string.
		files.put("/site/ev.cool", ("string\nn:e\nv:evHello\nn:url\nv:" + site + "data.xml\nn:got\nv:\nCoolXml\nn:doc\nes:e\nxml:v3:doc:0\nxml:l:doc:url\n"
				+ "fun:show\nxml:n:doc:got:0:0\nPrint:got\nendfun\n").getBytes());
		files.put("/site/data.xml", "<data><item>over http</item></data>".getBytes());
		files.put("/site/pic.png", Files.readAllBytes(Paths.get("src/test/assets/cfy/red.png")));

		TestApp app = new TestApp();
		// The a action runs on the start page's loader; the page's full http address is also the
		// name it is looked up by below.
		TestApp.run(app.context.myCoolLoader, "<e><a url=\"" + site + "page.xml\"/></e>");
		CoolLoader[] page = new CoolLoader[1];
		// The one-element array lets the lambda hand out the loader it found, and waiting on
		// loaded as well means the elements are on screen before the view lookups.
		waitFor(() -> (page[0] = app.context.FindCoolLoaderByPageName(site + "page.xml")) != null && TestApp.loaded(page[0]));
		// over http is the item text of data.xml, so this wait ends only once the script has
		// fetched and printed it.
		waitFor(() -> app.textLine().equals("over http"));

		// Opaque red at pixel (1,1) shows that pic.png came from the site folder.
		assertEquals(0xffff0000, ((BitmapDrawable) ((ImageView) TestApp.view(page[0], "pic")).getDrawable()).getBitmap().getPixel(1, 1));
		// The text starts as remote; hello shows that the event evHello from ev.xml was found and
		// ran.
		assertEquals("hello", ((TextView) TestApp.view(page[0], "t")).getText().toString());
	}
}

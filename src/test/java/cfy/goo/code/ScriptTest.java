/*
 * Loads script-bearing pages from the assets and reads the results back from the script's root
 * variables, the text line and the device state. value finds a root variable by name and turns its
 * int, float or string object into text, so each check compares plain strings. The tests cover
 * arithmetic and string statements, page and device statements, error reporting on the text line,
 * variable scope in functions and loops, and an else that has no if.
 */
package cfy.goo.code;

import static cfy.goo.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

import cfy.goo.CoolLoader;
import cfy.goo.TestApp;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J10, J11 and J12: page scripts in src/test/assets/cfy run by the pages that name them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScriptTest {

	/**
	 * A new app for each test, so text-line errors from one test do not carry into the next.
	 */
	TestApp app;

	@Before
	public void setUp() throws InterruptedException {
		app = new TestApp();
	}

	/** A root variable of the page's script, as text. */
	static String value(CoolLoader page, String name) {
		// Only the root statement's variables are searched, so a variable that exists only inside
		// a function is not found and the test fails with no variable.
		for (CoolVariable v : page.theCoolEvent.theCoolCode.theRootStatement.scriptsVariableArray) {
			if (v.variableName.equals(name)) {
				Object o = v.variableObj;
				// Anything that is neither an int nor a float object is cast to CoolStrObj, so any
				// other object type throws ClassCastException.
				return o instanceof CoolIntObj ? String.valueOf(((CoolIntObj) o).intValue)
						: o instanceof CoolFObj ? String.valueOf(((CoolFObj) o).floatValue) : ((CoolStrObj) o).strValue;
			}
		}
		throw new AssertionError("no variable " + name);
	}

	@Test
	public void languageStatementsComputeTheirResults() throws InterruptedException {
		CoolLoader page = app.load("lang.xml");
		// Each pair is a variable name and its expected text; floats print through String.valueOf,
		// so a whole float reads as 2.0.
		String[][] expected = { { "sum", "10" }, { "diff", "4" }, { "prod", "21" }, { "quot", "2" }, { "rem", "1" }, { "fmod", "2.0" },
				{ "ratio", "3.5" }, { "s", "7" }, { "back", "42" }, { "fromInt", "7.0" }, { "trunc", "2" }, { "fs", "2.5" },
				{ "parsed", "1.25" }, { "part", "Android" }, { "joined", "GooAndroid7" }, { "same", "1" }, { "differ", "0" },
				{ "branch", "GooAndroid" }, { "other", "7" }, { "count", "3" }, { "loopText", "..." }, { "twice", "14" } };
		for (String[] e : expected) {
			// The variable name is the failure message, so the first wrong variable is named.
			assertEquals(e[0], e[1], value(page, e[0]));
		}
		assertEquals("line one\nline two", app.textLine());
	}

	@Test
	public void pageStatementsReachThePageAndTheDevice() throws Exception {
		CoolLoader lang = app.load("lang.xml");
		// pageVar hands k with the value fromPage to the new page, where the script reads it as
		// its variable k.
		TestApp.run(lang, "<e><a url=\"stmts.xml\" pageVar=\"k|fromPage\"/></e>");
		CoolLoader[] found = new CoolLoader[1];
		waitFor(() -> (found[0] = app.context.FindCoolLoaderByPageName("stmts.xml")) != null && TestApp.loaded(found[0]));
		CoolLoader page = found[0];
		// the xml loads and lcbx finish on their own threads
		waitFor(() -> value(page, "events").length() == 3 && TestApp.loaded(page)
				&& page.theCoolEvent.GetTextValue("out") != null && TestApp.findText(app.context.mainForm, "loaded") != null);

		assertEquals("by es", value(page, "afterEs"));
		assertEquals("by esbx", value(page, "afterEsbx"));
		assertEquals("fromPage", value(page, "k"));
		assertEquals("GooAndroid", value(page, "fromLang"));
		// stmts.xml writes msg into the lang page's script, so a script can reach another page's
		// variables.
		assertEquals("set by stmts", value(lang, "msg"));
		// 320 and 470 are Robolectric's screen size as the script reads it.
		assertEquals("320", value(page, "w"));
		assertEquals("470", value(page, "h"));
		// 0 is SCREEN_ORIENTATION_LANDSCAPE, as set by the script.
		assertEquals(0, app.activity.getRequestedOrientation());
		assertEquals("hello", value(page, "got"));
		// The script also stores the value in the userData shared preferences under greeting.
		assertEquals("hello", app.activity.getSharedPreferences("userData", Context.MODE_PRIVATE).getString("greeting", null));

		Bitmap drawn = ((BitmapDrawable) ((ImageView) TestApp.view(page, "canvas")).getDrawable()).getBitmap();
		// Green at (8,8) and blue at (8,3) come from the script's drawing on the canvas image.
		assertEquals(0xff00ff00, drawn.getPixel(8, 8));
		assertEquals(0xff0000ff, drawn.getPixel(8, 3));

		// Decrypting with key 12345678 and IV 87654321 checks that the script's encode result is
		// DES/CBC/PKCS5 ciphertext in Base64.
		Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding");
		des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("12345678".getBytes())),
				new IvParameterSpec("87654321".getBytes()));
		assertEquals("secret text", new String(des.doFinal(Base64.decode(value(page, "des"), Base64.DEFAULT)), "UTF-8"));
		// URL encoding turns the space into a plus and the ampersand into %26.
		assertEquals("a+b%26c", value(page, "encoded"));

		// start and success functions for the asset load, the error function for the missing one
		assertTrue(value(page, "events").contains("s") && value(page, "events").contains("o") && value(page, "events").contains("e"));
		// len, first, attr and cdata are read from the xml the script loaded.
		assertEquals("2", value(page, "len"));
		assertEquals("first", value(page, "first"));
		assertEquals("demo", value(page, "attr"));
		assertEquals("second", value(page, "cdata"));
	}

	@Test
	public void scriptErrorsShowOnTheTextLineUnlessShowErrorIsZero() throws InterruptedException {
		app.load("quiet.xml");
		// quiet.xml turns error display off, so the text line stays empty.
		assertEquals("", app.textLine());
		app.load("bad.xml");
		// The message names the lookup that failed.
		assertEquals("CoolStrObj error:error:nosuch not found", app.textLine());
		// an error inside an if block stops the script; the earlier error is not shown again
		app.load("iferr.xml");
		// Messages from successive loads are joined with a newline.
		assertEquals("CoolStrObj error:error:nosuch not found\nCoolStrObj error:error:missing not found", app.textLine());
	}

	@Test
	public void functionsAndLoopsReachTheNearestVariable() throws InterruptedException {
		CoolLoader page = app.load("scopes.xml");
		// the parameter x is the function's own; the root x keeps its value
		assertEquals("10", value(page, "y"));
		assertEquals("17", value(page, "x"));
		// a while without startw reads and counts root variables
		assertEquals("3", value(page, "i"));
	}

	@Test
	public void elseWithoutIfStopsTheScript() throws InterruptedException {
		app.load("orphan.xml");
		// Parsing stops at the else with no if, and only that parse error is shown.
		assertEquals("else keyword parse:else statement error", app.textLine());
	}
}

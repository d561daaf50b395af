/*
 * Gives each Robolectric test a fresh network route and a clean set of static state, then offers
 * helpers to drive the app. setUpHost runs before every test and tearDownHost after it. The
 * helpers start activities, run the main looper, read started intents and toasts, click views and
 * sign in. waitFor is what lets background network and database work land before a test asserts.
 * signIn is built on start, click and waitFor.
 */
package net.quavatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.quavatra.android.activitys.LoginActivity;
import net.quavatra.android.common.BusProvider;
import net.quavatra.android.utils.PreferenceUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CatalogueServer;

/** Starts the server replacement behind the proxy setting and clears the state that outlives one test's application. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Set anew before every test from Robolectric's application for that test; nextStarted reads
	 * the started-activity queue of this instance.
	 */
	protected Application app;

	@Before
	public void setUpHost() throws Exception {
		app = RuntimeEnvironment.getApplication();
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The port comes from CatalogueServer.start(); with these properties, plain
		// HttpURLConnection traffic, including server() below, goes through that port.
		System.setProperty("http.proxyPort", String.valueOf(CatalogueServer.start()));
		// Each of these static fields is set to null so nothing cached by an earlier test carries
		// over; set(null, null) needs each to be a static field of reference type, and a renamed
		// field makes getDeclaredField throw, failing every test.
		for (String name : new String[] {"firstTimeState", "channel_id", "screenWidth", "Sign", "user_avatar", "user_name"}) {
			Field f = PreferenceUserInfo.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		// The bus from BusProvider outlives a test, so its handler and producer maps are emptied
		// by reflection to drop subscribers registered by an earlier test's activities.
		for (String name : new String[] {"handlersByType", "producersByType"}) {
			Field f = com.squareup.otto.Bus.class.getDeclaredField(name);
			f.setAccessible(true);
			((Map<?, ?>) f.get(BusProvider.getInstance())).clear();
		}
		// Removing every platform account means each test begins signed out of ShareSDK.
		for (Platform p : ShareSDK.getPlatformList()) p.removeAccount();
	}

	/** The image loader is one instance for the JVM: each test's application sets it up anew. */
	@After
	public void tearDownHost() {
		ImageLoader.getInstance().destroy();
	}

	/** Runs the main looper, its clock 50 ms a step, and waits, up to 10 s, until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// 200 steps of 50 ms make the 10 s limit; each step advances the looper's clock, then
		// sleeps the real 50 ms so background threads can post their results.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) return;
			Thread.sleep(50);
		}
		// One last check after the loop, so a timeout fails with this message instead of returning
		// quietly.
		assertTrue("condition not met in time", condition.call());
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start, post-create, resume and visible, so
		// its views exist when a test looks them up.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The next activity the app started, or null. */
	protected Intent nextStarted() {
		// Each call removes one intent from the application's queue, so successive calls read
		// started activities in the order they were started.
		return shadowOf(app).getNextStartedActivity();
	}

	/** The next activity the app started, which must be cls. */
	protected Intent next(Class<?> cls) {
		Intent i = nextStarted();
		// If nothing was started, nextStarted returns null and this line throws
		// NullPointerException rather than failing the assertion.
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Runs what is due on the main looper. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		// Fails when the id is not in the activity's layout, or when performClick returns false
		// because the view has no click listener.
		assertTrue("no view " + id, v != null && v.performClick());
	}

	/** Signs in through LoginActivity with WeChat, as the app does; returns the finished login screen. */
	protected LoginActivity signIn() throws Exception {
		return signIn(R.id.wxlogin);
	}

	/** Signs in through LoginActivity with the given platform's button. */
	protected LoginActivity signIn(int button) throws Exception {
		final LoginActivity login = start(LoginActivity.class);
		click(login, button);
		// Sign-in counts as done when the login screen finishes itself; no stored user data is
		// checked here.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		return login;
	}

	/** A GET answered by the server replacement, through the proxy; the body URL-decoded. */
	protected static String server(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		// The \\A delimiter makes Scanner return the whole stream as one token; an empty body
		// makes next() throw NoSuchElementException.
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		// The decoded body lets callers search it with contains() for plain titles.
		return URLDecoder.decode(body, "UTF-8");
	}
}

/*
 * Robolectric tests of the app's start-up: the splash screen reached from the launcher or from a
 * push, the home screen's tabs, notice dot, entries and back key, and the sync that replaces
 * server festivals in the database and schedules their alarms. Each test drives real activities
 * through AppTestBase helpers and then checks what they left behind. Checked state includes
 * preferences, the static Constants.isPush flag, ShadowLog output, the xUtils database, the queue
 * of started activities and AlarmManager's shadow. Assertions on the festival sync compare the
 * app's result against the same server list, filtered by the rules under test.
 */
package net.quavatra.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.quavatra.android.activitys.FestivalActivity;
import net.quavatra.android.activitys.LiwuApplication;
import net.quavatra.android.activitys.MainActivity;
import net.quavatra.android.activitys.UserCenterActivity;
import net.quavatra.android.activitys.WelComeActivity;
import net.quavatra.android.bean.FestivalDay;
import net.quavatra.android.bean.NotifyPush;
import net.quavatra.android.common.Constants;
import net.quavatra.android.fragments.GiftStoreFragment;
import net.quavatra.android.utils.PreferenceUserInfo;
import net.quavatra.android.utils.PreferenceUtils;
import net.quavatra.android.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class LaunchTest extends AppTestBase {

	/**
	 * Gives the class name of the next queued activity start, or null when nextStarted has none.
	 * Calling it twice reads two starts in turn, as the push test does.
	 */
	private String started() {
		Intent i = nextStarted();
		return i == null ? null : i.getComponent().getClassName();
	}

	/** The launcher intent; first run binds and tags push, stores the width, opens home after the splash. */
	@Test
	public void launcherSetsUpAndOpensHomeAfterSplash() throws Exception {
		// Uses the launch intent the package manager resolves from the manifest, so the test
		// covers what a launcher would open, not a hand-built intent.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		WelComeActivity splash = start(WelComeActivity.class, launch);
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(Utils.hasBind(app));
		assertTrue(ShadowLog.getLogsForTag("PushManager").toString().contains("setTags [hailang]"));
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, (int) PreferenceUserInfo.getScreenWidth(app));
		// Home is not opened at once; it only appears once the splash has finished, which waitFor
		// polls for.
		assertNull(started());
		waitFor(() -> splash.isFinishing());
		assertEquals(MainActivity.class.getName(), started());

		// Without mounted storage the image loader caches in the app's own folder
		ImageLoader.getInstance().destroy();
		// The loader was destroyed just above, so the next onCreate must initialise it again, this
		// time with storage unmounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		LiwuApplication bare = new LiwuApplication();
		// attachBaseContext is protected in ContextWrapper, so reflection gives the hand-made
		// application the test app as its base context before onCreate runs.
		ReflectionHelpers.callInstanceMethod(ContextWrapper.class, bare, "attachBaseContext", ClassParameter.from(Context.class, app));
		bare.onCreate();
		assertTrue(ImageLoader.getInstance().isInited());
	}

	/**
	 * A splash intent flagged as a push, carrying a NotifyPush with the given action and target
	 * "1".
	 */
	private Intent push(int action) {
		NotifyPush p = new NotifyPush();
		p.setAction(action);
		p.setTarget("1");
		return new Intent(app, WelComeActivity.class).putExtra("isPush", true).putExtra("push_obj", p);
	}

	/** No bind once "first" is set; push action 1, or any other, opens home. */
	@Test
	public void pushExtrasRouteAndNoBindAfterFirstRun() throws Exception {
		// Marks the first run as already done, so the splash must skip binding, which the hasBind
		// check below confirms.
		PreferenceUserInfo.setFirstTimeState(app, true);
		// Constants.isPush is static and outlives any activity, so it is cleared first to prove
		// the splash sets it.
		Constants.isPush = false;
		// Action 5 covers the fallback branch, which must also lead home.
		WelComeActivity one = start(WelComeActivity.class, push(1)), other = start(WelComeActivity.class, push(5));
		waitFor(() -> one.isFinishing() && other.isFinishing());
		assertTrue(Constants.isPush);
		assertFalse(Utils.hasBind(app));
		// One MainActivity start is expected per splash, hence two reads.
		assertEquals(MainActivity.class.getName(), started());
		assertEquals(MainActivity.class.getName(), started());
	}

	/** The two tabs, the red dot only while hasDayNotify, notice and settings entries, the first back press. */
	@Test
	public void homeTabsDotEntriesAndBack() throws Exception {
		// With hasDayNotify unset, a fresh home screen hides the dot.
		assertEquals(View.GONE, start(MainActivity.class).findViewById(R.id.igw_notify_red).getVisibility());
		// The flag is set before a second MainActivity is created, since the dot's visibility is
		// checked straight after creation.
		PreferenceUtils.setBoolean(app, "hasDayNotify", true);
		MainActivity main = start(MainActivity.class);
		View dot = main.findViewById(R.id.igw_notify_red);
		assertEquals(View.VISIBLE, dot.getVisibility());
		// The tab strip uses the framework id, and each tab is a TextView.
		ViewGroup tabs = (ViewGroup) main.findViewById(android.R.id.tabs);
		assertEquals(2, tabs.getChildCount());
		assertEquals("礼物精选", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("礼物商店", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertTrue(tabs.getChildAt(0).isSelected());
		tabs.getChildAt(1).performClick();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(0).isSelected());
		// FragmentPagerAdapter tags its pages as "android:switcher:<pager id>:<position>", so this
		// finds the fragment shown for page 1.
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1") instanceof GiftStoreFragment);

		// Opening the notices also hides the dot at once, without recreating the activity.
		click(main, R.id.igw_notify);
		assertEquals(FestivalActivity.class.getName(), started());
		assertEquals(View.GONE, dot.getVisibility());
		click(main, R.id.ico_goto_setting);
		assertEquals(UserCenterActivity.class.getName(), started());

		// A single back press only shows the hint toast and leaves the activity running.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.isFinishing());
	}

	/**
	 * Server rows are those of type -1, each rendered as title@theDay#clockId so order and every
	 * field can be compared at once.
	 */
	private List<String> serverRows() throws Exception {
		List<String> titles = new ArrayList<String>();
		List<FestivalDay> rows = DbUtils.create(app).findAll(Selector.from(FestivalDay.class).where("type", "=", "-1"));
		for (FestivalDay d : rows)
			titles.add(d.getTitle() + "@" + d.getTheDay() + "#" + d.getClockId());
		return titles;
	}

	/** The server's festivals replace the type -1 rows (10 h rule), user rows stay; alarms only for unfrozen ones. */
	@Test
	public void serverFestivalsReplaceOldRowsAndSetAlarms() throws Exception {
		// Seeds one stale server row a day ahead and one user row of type 1, so the test can show
		// that only the first kind is replaced.
		DbUtils db = DbUtils.create(app);
		FestivalDay stale = new FestivalDay(), own = new FestivalDay();
		stale.setType(-1);
		stale.setTitle("旧节日");
		stale.setTheDay(System.currentTimeMillis() + 86400000L);
		own.setType(1);
		own.setTitle("生日");
		db.save(stale);
		db.save(own);
		// The festival list the app fetches from this address during the sync.
		JSONArray fs = new JSONObject(server("http://liwuapi.example/v1/getFestivals/")).getJSONArray("festivals");
		long now = System.currentTimeMillis();
		List<String> expected = new ArrayList<String>();
		for (int i = 0; i < fs.length(); i++) {
			JSONObject f = fs.getJSONObject(i);
			// The 10 h rule: a festival is kept while newCalendar + 10 h (36,000,000 ms) is still
			// ahead. For example, a festival dated today at 00:00 stays until 10:00.
			if (f.getLong("newCalendar") + 36000000L > now)
				expected.add(f.getString("title") + "@" + f.getLong("newCalendar") + "#" + f.getInt("id"));
		}
		// Without at least one kept festival, the equality check below would pass trivially.
		assertTrue(expected.size() > 0);

		start(MainActivity.class);
		// The stale row never had a clockId, so it reads "#0". The wait ends when the sync has
		// deleted it.
		waitFor(() -> !serverRows().contains(stale.getTitle() + "@" + stale.getTheDay() + "#0"));
		// Kept festivals appear in server order, with clockId equal to the server id.
		assertEquals(expected, serverRows());
		assertEquals(1, db.findAll(Selector.from(FestivalDay.class).where("type", "=", "1")).size());

		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		for (int i = 0; i < fs.length(); i++) {
			JSONObject f = fs.getJSONObject(i);
			// Alarms fire at newCalendar + 10 h and use the festival id as the PendingIntent
			// request code.
			long at = f.getLong("newCalendar") + 36000000L;
			boolean set = false;
			for (ScheduledAlarm a : alarms)
				set |= a.triggerAtTime == at && shadowOf(a.operation).getRequestCode() == f.getInt("id");
			// An alarm is expected only for isFrozen "0" and while at + 14 h, that is newCalendar
			// + 24 h, is still ahead. That window is wider than the 10 h rule for keeping rows.
			// The title serves as the failure message.
			assertEquals(f.getString("title"), f.getString("isFrozen").equals("0") && at + 50400000L > now, set);
		}
	}
}

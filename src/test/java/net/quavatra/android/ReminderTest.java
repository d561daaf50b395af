/*
 * Tests for the reminder feature. They cover the list in FestivalActivity (its order, days-left
 * wording, solar and lunar dates, swipe delete and refresh after adding), the AddFestuvalDay form
 * (validation, wheels, yearly and lunar choices) and the alarms it schedules. They also cover
 * AlarmReceiver's notification with the home dot it lights, and the Lunar and LunarOld2New
 * conversions. Helpers write FestivalDay rows straight into the xUtils database and read scheduled
 * alarms from AlarmManager's shadow, keyed by request code. The list helpers wait for layout, and
 * the wheel helpers drive real touch events.
 */
package net.quavatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quavatra.android.activitys.AddFestuvalDay;
import net.quavatra.android.activitys.AlarmReceiver;
import net.quavatra.android.activitys.FestivalActivity;
import net.quavatra.android.activitys.MainActivity;
import net.quavatra.android.bean.FestivalDay;
import net.quavatra.android.utils.Lunar;
import net.quavatra.android.utils.LunarOld2New;
import net.quavatra.android.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The reminder list, adding a reminder, the reminder firing; the lunar, days-left, alarm and refusal rules. */
public class ReminderTest extends AppTestBase {
	/**
	 * Hour and day in milliseconds; D is 86,400,000.
	 */
	private static final long H = 3600000L, D = 24 * H;

	@Test
	public void listsRemindersSwipeDeletesOwnRowsAndRefreshesAfterAdd() throws Exception {
		long now = System.currentTimeMillis();
		// A user row with clockId 4242. addColok then schedules request codes 4242 and 4243, the
		// second being the early alarm at clockId + 1.
		save("妈妈生日", 1, now + 30 * D, 0, 4242);
		AddFestuvalDay.addColok(app, now + 30 * D, false, "妈妈生日", 4242);
		// A server row (type -1), which the list must refuse to delete.
		save("元旦", -1, now + 10 * D, 0, 1);
		assertTrue(alarms().keySet().containsAll(List.of(4242, 4243)));
		PreferenceUtils.setBoolean(app, "hasDayNotify", true);

		FestivalActivity a = start(FestivalActivity.class);
		// Opening the list clears the flag behind the home screen's red dot.
		assertFalse(PreferenceUtils.getBoolean(app, "hasDayNotify"));
		// Rows are sorted by nearness, so 10 days comes before 30.
		assertEquals(List.of("元旦", "妈妈生日"), col(a, R.id.tv_title));
		assertEquals(List.of("10天", "30天"), col(a, R.id.tv_remain));

		swipeDelete(a, 0); // 服务器节日不删
		assertEquals(List.of("元旦", "妈妈生日"), col(a, R.id.tv_title));
		// Deleting a user row removes it from the list and the database and cancels both of its
		// alarms.
		swipeDelete(a, 1);
		assertEquals("删除提醒成功", toast());
		assertEquals(List.of("元旦"), col(a, R.id.tv_title));
		assertEquals(List.of("元旦"), dbTitles());
		assertFalse(alarms().containsKey(4242));
		assertFalse(alarms().containsKey(4243));

		click(a, R.id.btn_add);
		// The add button opens AddFestuvalDay for a result with request code 200.
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(AddFestuvalDay.class.getName(), r.intent.getComponent().getClassName());
		assertEquals(200, r.requestCode);
		// Stands in for the form by saving a row directly, then delivers RESULT_OK. The list
		// reloads from the database, and the new row sorts after 元旦 at 100 days.
		save("结婚纪念日", 2, now + 100 * D, 0, 99);
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
		assertEquals(List.of("元旦", "结婚纪念日"), col(a, R.id.tv_title));
	}

	@Test
	public void savesAReminderAndSetsItsAlarmAndWeekBeforeAlarm() throws Exception {
		AddFestuvalDay a = start(AddFestuvalDay.class);
		((EditText) a.findViewById(R.id.edt_content)).setText("结婚纪念日");
		// This choice saves type 2, as the assertion on the row shows.
		check(a, R.id.rb_jilianri);
		LocalDate t = LocalDate.now();
		// One row later on the year wheel is next year.
		drag(a, R.id.year, 1);
		assertEquals((t.getYear() + 1) + "年", label(a, R.id.year));
		click(a, R.id.ig_save);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

		// 同月同日的明年（2 月 29 日顺延到 3 月 1 日）
		long day = ms(LocalDate.of(t.getYear() + 1, t.getMonthValue(), 1).plusDays(t.getDayOfMonth() - 1));
		FestivalDay f = DbUtils.create(app).findAll(FestivalDay.class).get(0);
		// One-off (inReply 0), with theDay at local midnight of the chosen day.
		assertEquals("结婚纪念日 2 0 " + day, f.getTitle() + " " + f.getType() + " " + f.getInReply() + " " + f.getTheDay());
		ScheduledAlarm main = alarms().get(f.getClockId()), early = alarms().get(f.getClockId() + 1);
		// The main alarm fires at 10:00 on the day and does not repeat.
		assertEquals(day + 10 * H, main.getTriggerAtMs());
		assertEquals(0, main.getIntervalMs());
		// The early alarm (clockId + 1) fires seven days earlier at the same 10:00, and its intent
		// carries the title as "content".
		assertEquals(day + 10 * H - 7 * D, early.getTriggerAtMs());
		assertEquals("结婚纪念日", shadowOf(early.operation).getSavedIntent().getStringExtra("content"));
	}

	@Test
	public void alarmPostsTheReminderAndLightsTheHomeRedDot() throws Exception {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		app.sendBroadcast(new Intent(app, AlarmReceiver.class)); // 无 extras: 什么都不做
		idle();
		// An empty broadcast neither posts a notification nor sets hasDayNotify.
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		assertFalse(PreferenceUtils.getBoolean(app, "hasDayNotify"));

		AddFestuvalDay.addColok(app, System.currentTimeMillis() + D, false, "妈妈生日", 77);
		// Fires the scheduled PendingIntent directly instead of advancing the clock.
		alarms().get(77).operation.send();
		idle();
		// The notification's title is 节日提醒 and its text is the reminder content. Tapping it opens
		// the list.
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("节日提醒 妈妈生日", n.extras.getCharSequence(Notification.EXTRA_TITLE) + " "
				+ n.extras.getCharSequence(Notification.EXTRA_TEXT));
		assertEquals(FestivalActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(PreferenceUtils.getBoolean(app, "hasDayNotify"));
		MainActivity m = start(MainActivity.class);
		assertEquals(View.VISIBLE, m.findViewById(R.id.igw_notify_red).getVisibility());
	}

	@Test
	public void daysLeftWordingDatesAndOrder() throws Exception {
		long now = System.currentTimeMillis();
		LocalDate today = LocalDate.now();
		// Ten days ago, moved into this year. In early January, minusDays lands in last year and
		// withYear brings it back, so y then lies after today.
		LocalDate y = today.minusDays(10).withYear(today.getYear());
		// The next occurrence is y itself if still ahead, otherwise the same month and day next
		// year, with 29 February rolling to 1 March. For example, with today 2026-03-15, y is
		// 2026-03-05, next is 2027-03-05 and the count is 365.
		LocalDate next = y.isAfter(today) ? y : LocalDate.of(y.getYear() + 1, y.getMonthValue(), 1).plusDays(y.getDayOfMonth() - 1);
		// A day in 2025's leap sixth month, long past, so it shows 已过期.
		save("闰月", 3, ms(LocalDate.of(2025, 7, 25)), 0, 1);
		save("过期", 3, now - 3 * D, 0, 2);
		// inReply 1 makes the row yearly, so it counts to its next occurrence rather than
		// expiring.
		save("每年", 1, ms(y), 1, 3);
		// A minute past three whole days still shows 3天.
		save("三天", 2, now + 3 * D + 60000, 0, 4);
		save("今天", 1, ms(today), 0, 5);

		FestivalActivity a = start(FestivalActivity.class);
		// Today's row comes first, then upcoming rows by nearness, then expired ones, the more
		// recent of these first.
		assertEquals(List.of("今天", "三天", "每年", "过期", "闰月"), col(a, R.id.tv_title));
		assertEquals(List.of("今天", "3天", ChronoUnit.DAYS.between(today, next) + "天", "已过期", "已过期"), col(a, R.id.tv_remain));
		List<String> dates = col(a, R.id.tv_date);
		// One-off rows show yyyy-MM-dd followed by the lunar date in brackets.
		assertTrue(dates.get(0).startsWith(today + "("));
		// Yearly rows show only MM-dd; substring(5) drops "yyyy-".
		assertEquals(y.toString().substring(5), dates.get(2));
		assertEquals("2025-07-25(闰六月初一)", dates.get(4));
	}

	@Test
	public void yearlyRowSavedInAnEarlierYearCountsToItsNextDay() throws Exception {
		// 去年存的每年生日, 明天就到（12 月 31 日运行时是今年 1 月 1 日存的）
		save("生日", 1, ms(LocalDate.now().plusDays(1).minusYears(1)), 1, 1);
		// For yearly rows the stored year is ignored: a day dated tomorrow last year counts as 1
		// day.
		assertEquals(List.of("1天"), col(start(FestivalActivity.class), R.id.tv_remain));
	}

	@Test
	public void refusesEmptyTextAndPastOneOffDaysButYearlyRepeatsAYearOn() throws Exception {
		AddFestuvalDay a = start(AddFestuvalDay.class);
		// Saving with no text is refused with a toast.
		click(a, R.id.ig_save);
		assertEquals("请输入提醒内容", toast());
		((EditText) a.findViewById(R.id.edt_content)).setText("还款");
		drag(a, R.id.day, -1); // 昨天（1 号则仍是今天 0 点）: 都已过去
		click(a, R.id.ig_save);
		// A past one-off day is refused, and neither a row nor an alarm is written.
		assertEquals("请选择忽略年份或今天以后的日子", toast());
		assertFalse(a.isFinishing());
		assertTrue(dbTitles().isEmpty());
		assertTrue(alarms().isEmpty());

		// Making the reminder yearly hides the year wheel.
		check(a, R.id.tv_isreply);
		assertEquals(View.GONE, a.findViewById(R.id.year).getVisibility());
		// The same past day is now accepted.
		click(a, R.id.ig_save);
		assertTrue(a.isFinishing());
		FestivalDay f = DbUtils.create(app).findAll(FestivalDay.class).get(0);
		assertEquals(1, f.getInReply());
		// theDay stays in the past.
		assertTrue(f.getTheDay() < System.currentTimeMillis());
		ScheduledAlarm s = alarms().get(f.getClockId());
		// The first alarm is 365 days on at 10:00, repeating every 365 days.
		assertEquals(f.getTheDay() + 10 * H + 365 * D, s.getTriggerAtMs());
		assertEquals(365 * D, s.getIntervalMs());
	}

	@Test
	public void lunarViewShowsTodayAndALunarPickSavesItsSolarDay() throws Exception {
		AddFestuvalDay a = start(AddFestuvalDay.class);
		((EditText) a.findViewById(R.id.edt_content)).setText("奶奶生日");
		// Switches the wheels to lunar dates.
		check(a, R.id.tv_showOldDay);
		Lunar now = new Lunar(Calendar.getInstance());
		// The wheels open on today's lunar month and day. The month wheel shows no 闰 marker, so it
		// is stripped before comparing.
		assertEquals(now.toString().replace("闰", ""), label(a, R.id.month) + label(a, R.id.day));
		drag(a, R.id.year, 1);
		// Thirty rows back is enough to reach the first day from any start, and the wheel stops at
		// 初一.
		drag(a, R.id.day, -30);
		assertEquals("初一", label(a, R.id.day));
		click(a, R.id.ig_save);
		assertTrue(a.isFinishing());

		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(DbUtils.create(app).findAll(FestivalDay.class).get(0).getTheDay());
		// theDay is stored as a solar date, so it is converted back to check the lunar pick.
		Lunar l = new Lunar(c);
		assertTrue(l.getYear() > now.getYear());
		// The year wheel shows the solar year, while month and day are lunar.
		assertEquals(c.get(Calendar.YEAR) + "年" + l, label(a, R.id.year) + label(a, R.id.month) + label(a, R.id.day));
		// Moving the year wheel keeps the lunar month.
		assertEquals(now.getmonth(), l.getmonth());
	}

	/** The year wheel holds solar years, so 腊月 on this year's row is the one that falls in this year. */
	@Test
	public void lunarLastMonthOnThisYearsRowFallsInThisYear() throws Exception {
		AddFestuvalDay a = start(AddFestuvalDay.class);
		((EditText) a.findViewById(R.id.edt_content)).setText("腊八");
		check(a, R.id.tv_showOldDay);
		check(a, R.id.tv_isreply);
		// Twelve rows reach the last month from any starting month, and the wheel stops at 腊月.
		drag(a, R.id.month, 12);
		assertEquals("腊月", label(a, R.id.month));
		click(a, R.id.ig_save);
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		c.setTimeInMillis(DbUtils.create(app).findAll(FestivalDay.class).get(0).getTheDay());
		// The saved solar date falls in the current solar year.
		assertEquals(year, c.get(Calendar.YEAR));
	}

	@Test
	public void lunarConversionBothWays() throws Exception {
		// Known dates: Spring Festival 2026, Mid-Autumn 2025, and the first day of 2025's leap
		// sixth month.
		assertEquals("2026 1 正月初一", lunar("2026-02-17"));
		assertEquals("2025 8 八月十五", lunar("2025-10-06"));
		assertEquals("2025 6 闰六月初一", lunar("2025-07-25"));
		assertEquals("2026-02-17", LunarOld2New.lunarTosolar("2026年1月1日"));
		assertEquals("2025-10-06", LunarOld2New.lunarTosolar("2025年8月15日"));
		// Month 6 means the ordinary sixth month, not the leap one, so this gives 2025-06-25
		// rather than 2025-07-25.
		assertEquals("2025-06-25", LunarOld2New.lunarTosolar("2025年6月1日"));
		assertEquals(30, Lunar.monthDays(2025, 1));
		assertEquals(29, Lunar.monthDays(2025, 2));
		StringBuilder sb = new StringBuilder();
		for (int d : new int[] {1, 10, 11, 20, 21, 30}) sb.append(Lunar.getChinaDayString(d));
		assertEquals("初一初十十一二十廿一三十", sb.toString());
		// 2025-2027 每个非闰月的日子: 公历 -> 农历 -> 公历 回到原日
		for (LocalDate d = LocalDate.of(2025, 1, 1); d.getYear() < 2028; d = d.plusDays(1)) {
			// Days in a leap month are skipped, because the 年月日 string cannot mark a leap month
			// and converting it back gives the ordinary month.
			Lunar l = Lunar.getInstance(d.toString());
			if (!l.toString().startsWith("闰"))
				assertEquals(d.toString(), LunarOld2New.lunarTosolar(l.getYear() + "年" + l.getmonth() + "月" + l.getday() + "日"));
		}
	}

	/**
	 * Returns "lunar year, month number, text" for one solar day.
	 */
	private static String lunar(String day) throws Exception {
		Lunar l = Lunar.getInstance(day);
		return l.getYear() + " " + l.getmonth() + " " + l;
	}

	/**
	 * Writes a row straight to the database without scheduling alarms. Tests that need alarms call
	 * addColok as well.
	 */
	private void save(String title, int type, long theDay, int inReply, int clockId) throws Exception {
		FestivalDay f = new FestivalDay();
		f.setTitle(title);
		f.setType(type);
		f.setTheDay(theDay);
		f.setInReply(inReply);
		f.setClockId(clockId);
		DbUtils.create(app).save(f);
	}

	private List<String> dbTitles() throws Exception {
		List<String> l = new ArrayList<String>();
		for (FestivalDay f : DbUtils.create(app).findAll(FestivalDay.class)) l.add(f.getTitle());
		return l;
	}

	/**
	 * Local midnight in the default zone, the same form the app stores for theDay.
	 */
	private static long ms(LocalDate d) {
		return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/** Scheduled alarms by request code. */
	private Map<Integer, ScheduledAlarm> alarms() {
		// A later alarm with the same request code replaces an earlier one in the map.
		Map<Integer, ScheduledAlarm> m = new HashMap<Integer, ScheduledAlarm>();
		for (ScheduledAlarm s : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			m.put(shadowOf(s.operation).getRequestCode(), s);
		return m;
	}

	/** The texts of one view in each row the list shows, once laid out. */
	private static List<String> col(Activity a, int id) throws Exception {
		final ListView lv = (ListView) a.findViewById(R.id.listView);
		// Only laid-out children can be read, so this waits until there is one for each adapter
		// item.
		waitFor(() -> lv.getChildCount() == lv.getCount());
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < lv.getChildCount(); i++)
			l.add(((TextView) lv.getChildAt(i).findViewById(id)).getText().toString());
		return l;
	}

	private static void swipeDelete(Activity a, int pos) throws Exception {
		ListView lv = (ListView) a.findViewById(R.id.listView);
		waitFor(() -> lv.getChildCount() == lv.getCount());
		ViewGroup row = (ViewGroup) lv.getChildAt(pos);
		// Starts 20 px from the list's right edge at the row's vertical centre.
		float y = row.getTop() + row.getHeight() / 2f, x = lv.getWidth() - 20;
		touch(lv, MotionEvent.ACTION_DOWN, x, y);
		touch(lv, MotionEvent.ACTION_MOVE, x - 60, y);
		// Drags 200 px to the left in two moves to open the row's menu, its second child, then
		// clicks the menu's first button. performClick returns true only when a click listener
		// exists.
		touch(lv, MotionEvent.ACTION_MOVE, x - 200, y);
		touch(lv, MotionEvent.ACTION_UP, x - 200, y);
		View menu = row.getChildAt(1);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertTrue(((ViewGroup) menu).getChildAt(0).performClick());
	}

	/** Drags a wheel by whole rows: positive moves to later items. */
	private static void drag(Activity a, int id, int rows) {
		View w = a.findViewById(id);
		// A row is 40 dp rounded to whole pixels. At xhdpi (density 2) that is 80 px, so rows = 1
		// moves the finger 80 px up and brings the next item to the centre.
		float dy = rows * (int) (40 * w.getResources().getDisplayMetrics().density + 0.5f);
		touch(w, MotionEvent.ACTION_DOWN, 10, 1500);
		touch(w, MotionEvent.ACTION_MOVE, 10, 1500 - dy);
		touch(w, MotionEvent.ACTION_UP, 10, 1500 - dy);
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// The down time and event time are both now, with meta state 0.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		// Returns the event to MotionEvent's pool once dispatched.
		e.recycle();
	}

	/** Taps a radio button or check box; it must end up checked. */
	private static void check(Activity a, int id) {
		CompoundButton b = (CompoundButton) a.findViewById(id);
		b.performClick();
		assertTrue(b.isChecked());
	}

	/** The wheel's centre item. */
	private static String label(Activity a, int id) {
		// Takes the wheel's third child as its centred item.
		return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(2)).getText().toString();
	}
}

/*
 * Robolectric tests for the home screen's two feeds: gifts on pager page 0 and shops on page 1.
 * Each feed is an XListView whose wrapped adapter holds Gift or GiftStroe items. The tests show a
 * feed filled from the xUtils cache at start, replaced by the server's first page on pull down and
 * extended by an upward drag at the bottom. They also show it surviving failed requests, which
 * offline causes by pointing the proxy at a port nobody listens on. drag builds the touch
 * sequences, titles reads the adapter and opened reads the next started screen's extra.
 */
package net.quavatra.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quavatra.android.activitys.GiftDetailActivity;
import net.quavatra.android.activitys.GiftStoreDetail;
import net.quavatra.android.activitys.LoginActivity;
import net.quavatra.android.activitys.MainActivity;
import net.quavatra.android.activitys.TaobaoWebActivity;
import net.quavatra.android.bean.Gift;
import net.quavatra.android.bean.GiftStroe;
import net.quavatra.android.utils.PreferenceUserInfo;
import net.quavatra.android.utils.PreferenceUtils;
import net.quavatra.android.views.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class FeedTest extends AppTestBase {

	private static XListView list(MainActivity main, int page) {
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
		// finds page 0 or 1 without reaching the adapter.
		return (XListView) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page)
				.getView().findViewById(R.id.listview_main);
	}

	private static ListAdapter data(XListView lv) {
		// Headers and footers live in HeaderViewListAdapter, so the wrapped adapter's index 0 is
		// the first data item.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	private static List<String> titles(XListView lv) {
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < data(lv).getCount(); i++) {
			Object o = data(lv).getItem(i);
			// Any item that is not a Gift is cast to GiftStroe; another type would throw
			// ClassCastException.
			t.add(o instanceof Gift ? ((Gift) o).getTitle() : ((GiftStroe) o).getTitle());
		}
		return t;
	}

	/** A finger on the list: down at the first y, moves, up at the last. */
	private static void drag(View v, int... ys) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			// The first y becomes the down event, the last the up event, and every y between a
			// move, all at x 100.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// All events share one down time, and their event times step 100 ms apart.
			MotionEvent e = MotionEvent.obtain(t, t + 100 * i, action, 100, ys[i], 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	private static void pullDown(XListView lv) {
		// The finger moves down 360 pixels from y 20; the last move and the release are both at
		// 380.
		drag(lv, 20, 80, 140, 200, 260, 320, 380, 380);
	}

	private static void loadMore(XListView lv) throws Exception {
		lv.setSelection(lv.getCount() - 1);
		// The wait makes sure the end of the list is on screen before the finger moves up 150
		// pixels.
		waitFor(() -> lv.getLastVisiblePosition() == lv.getCount() - 1);
		drag(lv, 300, 250, 200, 150, 150);
	}

	/** The next started screen's extra. */
	private Object opened(Class<?> cls, String extra) {
		Intent i = nextStarted();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i.getExtras().get(extra);
	}

	/** Puts the proxy on a closed port, so requests fail; returns the port to put back. */
	private static String offline() throws Exception {
		// Port 0 asks the system for a free port; closing the socket right away leaves nothing
		// listening there, so proxied requests are refused.
		ServerSocket s = new ServerSocket(0);
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
		s.close();
		return port;
	}

	/** Starts home offline: every first request fails. */
	private MainActivity startOffline() throws Exception {
		String port = offline();
		MainActivity main = start(MainActivity.class);
		// Restoring the port only after both failure toasts keeps the start-up requests from
		// reaching the server.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("网络不可用", toast());
		System.setProperty("http.proxyPort", port);
		return main;
	}

	/** Cache at once (favourites not listed), failure toast; pull down = page 1 replaces the cache; load more; back to top. */
	@Test
	public void giftFeedCacheRefreshLoadMoreAndBackToTop() throws Exception {
		DbUtils db = DbUtils.create(app);
		// Both rows share gift id 900: the isstore no row is the feed cache, and the isstore yes
		// row is a favourite that the feed must not list.
		for (String[] g : new String[][] {{"缓存礼物", "no"}, {"我的收藏", "yes"}}) {
			Gift gift = new Gift();
			gift.setGiftId(900);
			gift.setTitle(g[0]);
			gift.setIsstore(g[1]);
			db.save(gift);
		}
		MainActivity main = startOffline();
		XListView lv = list(main, 0);
		assertEquals(Arrays.asList("缓存礼物"), titles(lv));
		lv.performItemClick(null, 1, 0); // no banner yet: position 1 is the first gift
		assertEquals("缓存礼物", ((Gift) opened(GiftDetailActivity.class, "data")).getTitle());

		pullDown(lv);
		// The server's first page has eight gifts, and it replaces the cached row in the list.
		waitFor(() -> titles(lv).size() == 8);
		assertEquals("手工香薰蜡烛", titles(lv).get(0));
		assertEquals("音乐八音盒", titles(lv).get(7));
		// Eight new rows plus the kept favourite make nine, so the refresh removed the old cache
		// row but not the isstore yes row.
		assertEquals(9, db.findAll(Gift.class).size());
		assertEquals(1, db.findAll(Selector.from(Gift.class).where("title", "=", "我的收藏")).size());

		loadMore(lv);
		drag(lv, 300, 250, 200, 150, 150); // A second gesture while page 2 loads asks for nothing
		// The >= lets the wait also end if a third page arrives, which the count check below would
		// then catch.
		waitFor(() -> titles(lv).size() >= 16);
		// The back-to-top button sits beside the list in its parent and shows once the list has
		// been scrolled down.
		View up = ((View) lv.getParent()).findViewById(R.id.img_up);
		waitFor(() -> up.getVisibility() == View.VISIBLE);
		up.performClick();
		waitFor(() -> lv.getFirstVisiblePosition() <= 1); // the 0-high pull header may stay above
		Thread.sleep(500); // a page 3 asked for by the second gesture would be in by now
		idle();
		assertEquals("one drag appends page 2 only", 16, titles(lv).size());
		assertEquals("情侣对表", titles(lv).get(8));
		assertEquals("丝绸眼罩", titles(lv).get(15));
	}

	private static void refresh(XListView lv) throws Exception {
		// The first item is kept by identity, so the wait ends when a refresh puts a new object at
		// index 0 even with the same titles.
		Object first = data(lv).getItem(0);
		pullDown(lv);
		waitFor(() -> data(lv).getItem(0) != first);
	}

	/** The hint shows from the third successful refresh on. */
	@Test
	public void refreshHintFromTheThirdRefreshOn() throws Exception {
		XListView lv = list(start(MainActivity.class), 0);
		waitFor(() -> titles(lv).size() == 8);
		// The feed's own load at start counts as the first refresh, so this pull is the second and
		// shows no hint, and the next one is the third.
		refresh(lv);
		assertNull(toast());
		refresh(lv);
		assertEquals("更多惊喜，明天继续", toast());
	}

	/** Posters as a header with dots that follow the auto-scroll; poster taps by action; feed tap index with the banner. */
	@Test
	public void bannerDotsPosterTapsAndFeedIndex() throws Exception {
		MainActivity main = start(MainActivity.class);
		XListView lv = list(main, 0);
		// The two headers are the pull header and the banner, which exists only once the posters
		// have loaded.
		waitFor(() -> lv.getHeaderViewsCount() == 2 && titles(lv).size() == 8 && lv.findViewById(R.id.view_pager) != null);
		ViewPager ads = (ViewPager) lv.findViewById(R.id.view_pager);
		RadioGroup dots = (RadioGroup) lv.findViewById(R.id.rg_indicator);
		// One dot per poster: three posters, with the first dot checked at start.
		assertEquals(3, dots.getChildCount());
		assertTrue(((RadioButton) dots.getChildAt(0)).isChecked());
		// Five seconds of looper time move the auto-scroll on by exactly one poster, and the
		// second dot follows it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, ads.getCurrentItem());
		assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());

		// Pager children exist only once their pages are laid out, so all three are waited for
		// before each is tapped.
		waitFor(() -> ads.getChildCount() == 3);
		Map<String, Intent> opened = new HashMap<String, Intent>();
		// The three posters open three different screens, so each intent is stored under its
		// target class.
		for (int i = 0; i < 3; i++) {
			assertTrue(ads.getChildAt(i).performClick());
			Intent it = nextStarted();
			opened.put(it.getComponent().getClassName(), it);
		}
		Gift g = (Gift) opened.get(GiftDetailActivity.class.getName()).getSerializableExtra("data");
		assertEquals(4, g.getGiftId());
		assertEquals("永生花礼盒", g.getTitle());
		GiftStroe s = (GiftStroe) opened.get(GiftStoreDetail.class.getName()).getSerializableExtra("store");
		assertEquals(3, s.getStoreId());
		assertEquals("暖暖织物", s.getTitle());
		assertEquals("http://www.giftshop.example/topic/winter.htm", opened.get(TaobaoWebActivity.class.getName()).getStringExtra("url"));

		lv.performItemClick(null, 1, 0); // the banner row
		assertNull(nextStarted());
		// With the banner as the second header, feed positions shift by two: position 2 is the
		// first gift and 9 the eighth.
		lv.performItemClick(null, 2, 0);
		assertEquals("手工香薰蜡烛", ((Gift) opened(GiftDetailActivity.class, "data")).getTitle());
		lv.performItemClick(null, 9, 0);
		assertEquals("音乐八音盒", ((Gift) opened(GiftDetailActivity.class, "data")).getTitle());
	}

	private static View firstRow(XListView lv) {
		// Headers have no rl_store view, so the first child that has one is the first gift row on
		// screen.
		for (int i = 0; i < lv.getChildCount(); i++)
			if (lv.getChildAt(i).findViewById(R.id.rl_store) != null) return lv.getChildAt(i);
		return null;
	}

	/** The heart signed out opens sign-in for result 100; then the gift becomes a favourite locally and on the server; again removes it. */
	@Test
	public void heartSignsInThenAddsAndRemovesFavourite() throws Exception {
		MainActivity main = start(MainActivity.class);
		XListView lv = list(main, 0);
		// banner in first: no rebind while signing in, so the row keeps its signed-out state
		waitFor(() -> titles(lv).size() == 8 && lv.getHeaderViewsCount() == 2 && firstRow(lv) != null);
		View row = firstRow(lv);
		Gift g = (Gift) lv.getItemAtPosition(lv.getPositionForView(row));
		assertEquals(g.getTitle(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		row.findViewById(R.id.rl_store).performClick();
		IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// Only the low 16 bits are compared, because a start made from a fragment through
		// FragmentActivity carries the fragment's index in the high bits.
		assertEquals(100, login.requestCode & 0xffff);

		signIn();
		shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
		// The favourites query uses the uid and sign that the sign-in stored.
		String fav = "http://api.catalog.example/v1/user/collection/select/?uid=" + PreferenceUserInfo.getUser_id(app)
				+ "&sign=" + PreferenceUserInfo.getSign(app);
		waitFor(() -> server(fav).contains(g.getTitle()));
		assertEquals("收藏成功", toast());
		// The favourite is its own row with isstore yes, beside the feed's cache row for the same
		// gift id.
		Selector stored = Selector.from(Gift.class).where(WhereBuilder.b("giftid", "=", g.getGiftId()).and("isstore", "=", "yes"));
		assertEquals(1, DbUtils.create(app).findAll(stored).size());
		assertNotNull(PreferenceUtils.getString(app, "gift_" + g.getGiftId()));

		// Now signed in, the second tap removes the favourite without asking for sign-in again.
		firstRow(lv).findViewById(R.id.rl_store).performClick();
		waitFor(() -> !server(fav).contains(g.getTitle()));
		assertEquals(0, DbUtils.create(app).findAll(stored).size());
		assertNull(PreferenceUtils.getString(app, "gift_" + g.getGiftId()));
		// The feed's cache row stays
		assertEquals(1, DbUtils.create(app).findAll(Selector.from(Gift.class).where(WhereBuilder.b("giftid", "=", g.getGiftId()).and("isstore", "=", "no"))).size());
	}

	/** Shops from the cache at once, then the server's page on pull down, load more, tap -> shop detail (positions from 1). */
	@Test
	public void shopListCacheRefreshLoadMoreAndTap() throws Exception {
		GiftStroe cached = new GiftStroe();
		cached.setStoreId(900);
		cached.setTitle("缓存小店");
		DbUtils.create(app).save(cached);
		MainActivity main = startOffline();
		((ViewGroup) main.findViewById(android.R.id.tabs)).getChildAt(1).performClick();
		XListView lv = list(main, 1);
		assertEquals(Arrays.asList("缓存小店"), titles(lv));

		pullDown(lv);
		waitFor(() -> titles(lv).size() == 8);
		assertEquals("小森林花艺", titles(lv).get(0));
		String port = offline(); // A failed page is asked for again
		loadMore(lv);
		// The third toast is this load-more's failure; the first two came from starting offline.
		waitFor(() -> ShadowToast.shownToastCount() == 3);
		System.setProperty("http.proxyPort", port);
		// The same drag with the port restored asks for the failed page again, and this time adds
		// two shops, making ten.
		loadMore(lv);
		waitFor(() -> titles(lv).size() == 10);
		assertEquals("绿意植物", titles(lv).get(9));

		// Only the pull header sits above the shop rows, so position 1 is the first shop (id 1)
		// and 10 is the tenth.
		lv.performItemClick(null, 1, 0);
		GiftStroe s = (GiftStroe) opened(GiftStoreDetail.class, "store");
		assertEquals(1, s.getStoreId());
		assertEquals("小森林花艺", s.getTitle());
		lv.performItemClick(null, 10, 0);
		assertEquals("绿意植物", ((GiftStroe) opened(GiftStoreDetail.class, "store")).getTitle());
	}
}

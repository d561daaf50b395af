/*
 * Robolectric tests for the account and favourites screens: sign-in and the identity it stores,
 * the user centre (cache size, push switch, logout), feedback, and the two favourites tabs with
 * their local and server copies. Helpers read view text, confirm the latest dialog, build gift and
 * shop beans, and list favourite ids straight from the xUtils tables where isstore is "yes".
 * Server state is read through server calls on the collection endpoints under COL, with q holding
 * the signed-in uid and sign query; waitFor blocks until a condition holds, since syncing runs in
 * the background.
 */
package net.quavatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import net.quavatra.android.activitys.FeedbackActivity;
import net.quavatra.android.activitys.GiftDetailActivity;
import net.quavatra.android.activitys.GiftStoreDetail;
import net.quavatra.android.activitys.LoginActivity;
import net.quavatra.android.activitys.MyFavoriteActivity;
import net.quavatra.android.activitys.UserCenterActivity;
import net.quavatra.android.bean.Gift;
import net.quavatra.android.bean.GiftStroe;
import net.quavatra.android.fragments.GiftFavoriteFragment;
import net.quavatra.android.fragments.GiftStoreFavoriteFragment;
import net.quavatra.android.utils.PreferenceUserInfo;
import net.quavatra.android.utils.PreferenceUtils;
import net.quavatra.android.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class AccountTest extends AppTestBase {
	/**
	 * COL is the base of the collection endpoints used below: add, addShop, select and selectShop.
	 */
	static final String API = DetailTest.API, COL = API + "user/collection/";

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Taps the positive button of the most recent AlertDialog; used for the clear-cache, logout
	 * and delete confirmations.
	 */
	static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Builds a bare Gift with only an id and a title, enough for the favourites code under test.
	 */
	static Gift gift(int id, String title) {
		Gift g = new Gift();
		g.setGiftId(id);
		g.setTitle(title);
		return g;
	}

	static GiftStroe shop(int id, String title) {
		GiftStroe s = new GiftStroe();
		s.setStoreId(id);
		s.setTitle(title);
		return s;
	}

	List<Integer> giftIds() throws Exception {
		List<Integer> l = new ArrayList<Integer>();
		// orderBy("id", true) sorts descending, so the newest favourite comes first; a null result
		// for an empty table yields an empty list.
		List<Gift> rows = DbUtils.create(app).findAll(Selector.from(Gift.class).where(WhereBuilder.b("isstore", "=", "yes")).orderBy("id", true));
		if (rows != null) for (Gift g : rows) l.add(g.getGiftId());
		return l;
	}

	List<Integer> shopIds() throws Exception {
		List<Integer> l = new ArrayList<Integer>();
		List<GiftStroe> rows = DbUtils.create(app).findAll(Selector.from(GiftStroe.class).where(WhereBuilder.b("isstore", "=", "yes")).orderBy("id", true));
		if (rows != null) for (GiftStroe s : rows) l.add(s.getStoreId());
		return l;
	}

	@Test
	public void signInStoresAccountAndServerFavourites() throws Exception {
		// The assertion below shows that the returned q equals the uid and sign query of the
		// account that signIn produces.
		String q = DetailTest.wipe();
		LoginActivity l = signIn();
		assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
		String uid = PreferenceUserInfo.getUser_id(app);
		assertEquals(q, "uid=" + uid + "&sign=" + PreferenceUserInfo.getSign(app));
		assertEquals("Wechat用户", PreferenceUserInfo.getUserName(app));
		// One gift and one shop favourite are placed on the server before the second sign-in,
		// which must pull both into the local tables.
		server(COL + "add/?gid=2&" + q);
		server(COL + "addShop/?sid=5&" + q);
		signIn();
		assertEquals(uid, PreferenceUserInfo.getUser_id(app));
		// The pull runs in the background, so the test waits for the shop row before checking both
		// id lists.
		waitFor(() -> shopIds().size() == 1);
		assertEquals("[2]", giftIds().toString());
		assertEquals("[5]", shopIds().toString());
		// Pulled favourites arrive with their titles, not only their ids.
		assertEquals("定制星空投影灯", DbUtils.create(app).findAll(Gift.class).get(0).getTitle());
		assertEquals("茶间小铺", DbUtils.create(app).findAll(GiftStroe.class).get(0).getTitle());
		// Each favourite is also marked by a preference whose key and value are both the prefix
		// plus the id, here gift_2 and store_5.
		assertEquals("gift_2", PreferenceUtils.getString(app, "gift_2"));
		assertEquals("store_5", PreferenceUtils.getString(app, "store_5"));
		signIn(); // No second copy
		assertEquals("[2]", giftIds().toString());

		// Each of the other two login buttons must produce a user id distinct from the first one
		// and from each other.
		assertEquals(Activity.RESULT_OK, shadowOf(signIn(R.id.qqlogin)).getResultCode());
		String qq = PreferenceUserInfo.getUser_id(app);
		signIn(R.id.wblogin);
		String wb = PreferenceUserInfo.getUser_id(app);
		assertNotEquals(uid, qq);
		assertNotEquals(uid, wb);
		assertNotEquals(qq, wb);
	}

	@Test
	public void userCentreSignedOutThenSignedIn() throws Exception {
		UserCenterActivity u = start(UserCenterActivity.class);
		// Signed out, the header shows the placeholder name and the logout entry is hidden.
		assertEquals("未登录", text(u, R.id.tv_username));
		assertEquals(View.GONE, u.findViewById(R.id.tv_logout).getVisibility());
		assertEquals("V1.0", text(u, R.id.tv_version));
		click(u, R.id.btn_check_update);
		assertEquals("已经是最新版本", toast());
		click(u, R.id.btn_feedback);
		next(FeedbackActivity.class);
		// Favourites needs an account, so while signed out it opens login for a result instead of
		// the favourites screen.
		click(u, R.id.btn_my_favorite);
		ShadowActivity.IntentForResult r = shadowOf(u).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), r.intent.getComponent().getClassName());
		next(LoginActivity.class);
		signIn();
		// receiveResult delivers the login result to the user centre as the system would, which
		// refreshes the header to the signed-in name.
		shadowOf(u).receiveResult(r.intent, Activity.RESULT_OK, null);
		assertEquals("Wechat用户", text(u, R.id.tv_username));
		assertEquals(View.VISIBLE, u.findViewById(R.id.tv_logout).getVisibility());
		click(u, R.id.btn_my_favorite);
		next(MyFavoriteActivity.class);
		click(u, R.id.btn_login); // signed in: nothing
		assertNull(nextStarted());
	}

	// Cache size wording and clearing
	@Test
	public void userCentreShowsCacheSizeAndClearsIt() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory() + "/91liwu/cache");
		dir.mkdirs();
		// setLength sizes the file without writing data: 1536 bytes show as 1.50KB, that is,
		// divided by 1024 with two decimals.
		RandomAccessFile f = new RandomAccessFile(new File(dir, "a"), "rw");
		f.setLength(1536);
		assertEquals("1.50KB", text(start(UserCenterActivity.class), R.id.tv_cache));
		// 3 << 20 is 3 × 1,048,576 bytes, which shows as 3.00MB.
		f.setLength(3 << 20);
		f.close();
		UserCenterActivity u = start(UserCenterActivity.class);
		assertEquals("3.00MB", text(u, R.id.tv_cache));
		click(u, R.id.btn_clear_cache);
		confirm();
		assertEquals("清除缓存成功", toast());
		// After clearing, the size reads 0KB without decimals, and the same activity instance
		// shows it without a restart.
		assertEquals("0KB", text(u, R.id.tv_cache));
	}

	// The push switch
	@Test
	public void userCentrePushSwitchTurnsPushOffAndOn() {
		// The bind flag is preset so the switch starts checked.
		Utils.setBind(app, true);
		UserCenterActivity u = start(UserCenterActivity.class);
		CheckBox sw = u.findViewById(R.id.sw_push);
		assertTrue(sw.isChecked());
		// Clearing the log makes the PushManager entries below belong to this test: entry 0 is the
		// stop, entry 1 the restart.
		ShadowLog.clear();
		// Each tap toggles both the checkbox and the stored bind flag.
		click(u, R.id.btn_push);
		assertFalse(sw.isChecked());
		assertFalse(Utils.hasBind(app));
		assertEquals("stopWork", ShadowLog.getLogsForTag("PushManager").get(0).msg);
		click(u, R.id.btn_push);
		assertTrue(sw.isChecked());
		assertTrue(Utils.hasBind(app));
		assertTrue(ShadowLog.getLogsForTag("PushManager").get(1).msg.startsWith("startWork 0"));
	}

	// Logout
	@Test
	public void logoutClearsAccountFavouritesAndPlatforms() throws Exception {
		String q = DetailTest.wipe();
		server(COL + "add/?gid=2&" + q);
		server(COL + "addShop/?sid=5&" + q);
		DbUtils.create(app).save(gift(7, "羊绒围巾")); // a cached, not favourite row
		signIn();
		final UserCenterActivity u = start(UserCenterActivity.class);
		waitFor(() -> shopIds().size() == 1);
		assertEquals("[2]", giftIds().toString());
		// Signing in leaves the sharing platform session valid, and logout must invalidate it.
		assertTrue(ShareSDK.getPlatform(Wechat.NAME).isValid());
		click(u, R.id.btn_logout);
		confirm();
		assertEquals("未登录", text(u, R.id.tv_username));
		assertEquals(View.GONE, u.findViewById(R.id.tv_logout).getVisibility());
		// Logout removes the user id and every per-favourite preference mark.
		assertNull(PreferenceUserInfo.getUser_id(app));
		assertNull(PreferenceUtils.getString(app, "gift_2"));
		assertNull(PreferenceUtils.getString(app, "store_5"));
		assertTrue(giftIds().isEmpty());
		assertTrue(shopIds().isEmpty());
		// Only favourite rows go; the plain cached gift 7 is the single row left in the gift
		// table.
		assertEquals(1, DbUtils.create(app).findAll(Selector.from(Gift.class)).size());
		assertFalse(ShareSDK.getPlatform(Wechat.NAME).isValid());
	}

	@Test
	public void feedbackNeedsTextThenThanksAndCloses() {
		FeedbackActivity f = start(FeedbackActivity.class);
		// Empty content is rejected with a toast and the screen stays open; with text, it thanks
		// the user and finishes.
		click(f, R.id.btn_commit);
		assertEquals("请输入你宝贵的意见", toast());
		assertFalse(f.isFinishing());
		((EditText) f.findViewById(R.id.edt_feedback_content)).setText("很好用");
		click(f, R.id.btn_commit);
		assertEquals("提交成功,感谢你的宝贵意见", toast());
		assertTrue(f.isFinishing());
	}

	static Fragment tab(MyFavoriteActivity m, int i) {
		// Reaches the fragment through the pager's FragmentPagerAdapter, which returns the
		// instance the activity holds at index i.
		return ((FragmentPagerAdapter) ((ViewPager) m.findViewById(R.id.pager)).getAdapter()).getItem(i);
	}

	static ListView list(Fragment f) {
		return (ListView) f.getView().findViewById(R.id.favorite_list);
	}

	static void longPress(ListView l, int pos) {
		// Calls the long-click listener directly and requires it to report the event as consumed;
		// this enters select mode with row pos checked.
		assertTrue(l.getOnItemLongClickListener().onItemLongClick(l, null, pos, pos));
	}

	/** Confirms the delete of the checked rows of a favourites tab. */
	static void delete(Fragment f) {
		assertTrue(f.getView().findViewById(R.id.delete).performClick());
		confirm();
		// After a confirmed delete, the selection bar hides again.
		assertEquals(View.GONE, f.getView().findViewById(R.id.delete_area).getVisibility());
	}

	@Test
	public void myFavouritesHasGiftAndShopTabs() {
		MyFavoriteActivity m = start(MyFavoriteActivity.class);
		ViewGroup tabs = m.findViewById(android.R.id.tabs);
		// Exactly two tabs, gifts first and shops second.
		assertEquals(2, tabs.getChildCount());
		assertEquals("礼物精选", ((TextView) tabs.getChildAt(0).findViewById(R.id.textview)).getText().toString());
		assertEquals("礼物商店", ((TextView) tabs.getChildAt(1).findViewById(R.id.textview)).getText().toString());
		assertTrue(tab(m, 0) instanceof GiftFavoriteFragment);
		assertTrue(tab(m, 1) instanceof GiftStoreFavoriteFragment);
		// Both fragments have views at once, because the offscreen limit keeps every page loaded.
		assertTrue(tab(m, 0).getView() != null && tab(m, 1).getView() != null);
		// Tapping tab 1 switches the pager, and the selected flag moves from tab 0 to tab 1.
		tabs.getChildAt(1).performClick();
		assertEquals(1, ((ViewPager) m.findViewById(R.id.pager)).getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());
	}

	@Test
	public void giftFavouritesSyncListSelectCancelAndDelete() throws Exception {
		final String q = DetailTest.wipe();
		String[] t = {"手工香薰蜡烛", "定制星空投影灯", "复古胶片相机"};
		for (int i = 0; i < 3; i++) GiftFavoriteFragment.addStore(app, gift(i + 1, t[i])); // signed out: kept locally
		signIn();
		MyFavoriteActivity m = start(MyFavoriteActivity.class);
		// The upload runs in the background, so the test waits until the last stored title appears
		// on the server.
		waitFor(() -> server(COL + "select/?" + q).contains("复古胶片相机")); // uploaded on open
		assertTrue(server(COL + "select/?" + q).contains(t[0]));
		Fragment f = tab(m, 0);
		final ListView l = list(f);
		assertEquals(3, l.getCount());
		assertEquals(t[2], ((Gift) l.getItemAtPosition(0)).getTitle()); // newest first
		assertEquals(t[0], ((Gift) l.getItemAtPosition(2)).getTitle());
		l.performItemClick(null, 0, 0);
		// A tap outside select mode opens the detail screen with the Gift in the data extra; row 0
		// is gift 3, the last stored.
		assertEquals(3, ((Gift) next(GiftDetailActivity.class).getSerializableExtra("data")).getGiftId());

		View area = f.getView().findViewById(R.id.delete_area);
		TextView all = f.getView().findViewById(R.id.selete_all);
		// A long press on row 1 enters select mode and shows the delete bar.
		longPress(l, 1);
		assertEquals(View.VISIBLE, area.getVisibility());
		l.performItemClick(null, 0, 0); // select mode: a tap checks, opens nothing
		assertNull(nextStarted());
		// Select all toggles its label between 清选 and 全选 on each tap.
		all.performClick();
		assertEquals("清选", all.getText().toString());
		all.performClick();
		assertEquals("全选", all.getText().toString());
		// Cancel leaves select mode, so a tap opens the detail screen again.
		f.getView().findViewById(R.id.cancel).performClick();
		assertEquals(View.GONE, area.getVisibility());
		l.performItemClick(null, 0, 0);
		next(GiftDetailActivity.class);

		// Row 1 of the list [3, 2, 1] is gift 2, so deleting it leaves [3, 1], removes its gift_2
		// mark and, once the background call lands, removes it from the server while gift 1 stays.
		longPress(l, 1);
		delete(f);
		assertEquals("[3, 1]", giftIds().toString());
		assertEquals(2, l.getCount());
		assertNull(PreferenceUtils.getString(app, "gift_2"));
		assertEquals("gift_1", PreferenceUtils.getString(app, "gift_1"));
		waitFor(() -> !server(COL + "select/?" + q).contains("定制星空投影灯"));
		assertTrue(server(COL + "select/?" + q).contains(t[0]));
	}

	@Test
	public void shopFavouritesSyncListOpenAndDelete() throws Exception {
		final String q = DetailTest.wipe();
		GiftStoreFavoriteFragment.addStore(app, shop(1, "小森林花艺"));
		GiftStoreFavoriteFragment.addStore(app, shop(2, "木语手作"));
		signIn();
		MyFavoriteActivity m = start(MyFavoriteActivity.class);
		waitFor(() -> server(COL + "selectShop/?" + q).contains("木语手作"));
		assertTrue(server(COL + "selectShop/?" + q).contains("小森林花艺"));
		Fragment f = tab(m, 1);
		ListView l = list(f);
		assertEquals(2, l.getCount());
		// Shop 2 was stored last and is listed first, so row 1 is shop 1, which opens
		// GiftStoreDetail with the shop in the store extra.
		assertEquals("木语手作", ((GiftStroe) l.getItemAtPosition(0)).getTitle());
		l.performItemClick(null, 1, 1);
		assertEquals(1, ((GiftStroe) next(GiftStoreDetail.class).getSerializableExtra("store")).getStoreId());
		// Long press plus select all checks both shops, so the delete empties the list, the
		// favourite rows and the server list, which reads back as an empty shops array.
		longPress(l, 0);
		f.getView().findViewById(R.id.selete_all).performClick();
		delete(f);
		assertEquals(0, l.getCount());
		assertTrue(shopIds().isEmpty());
		assertNull(PreferenceUtils.getString(app, "store_1"));
		waitFor(() -> server(COL + "selectShop/?" + q).equals("{\"shops\":[]}"));
	}

	// After a delete only favourites are listed, and a second delete of all works;
	// the cached feed and shop rows of the deleted favourites stay
	@Test
	public void deletesKeepOnlyFavouritesListedAndDeleteAgain() throws Exception {
		DbUtils db = DbUtils.create(app);
		db.save(gift(1, "手工香薰蜡烛")); // cached feed and shop rows, not favourites
		db.save(shop(1, "小森林花艺"));
		GiftFavoriteFragment.addStore(app, gift(1, "手工香薰蜡烛"));
		GiftFavoriteFragment.addStore(app, gift(2, "定制星空投影灯"));
		GiftStoreFavoriteFragment.addStore(app, shop(1, "小森林花艺"));
		GiftStoreFavoriteFragment.addStore(app, shop(2, "木语手作"));
		MyFavoriteActivity m = start(MyFavoriteActivity.class);
		// The same steps run on both tabs: delete one favourite, then select all and delete the
		// last, which checks that the list shrinks from 2 to 1 to 0.
		for (int i = 0; i < 2; i++) {
			Fragment f = tab(m, i);
			ListView l = list(f);
			assertEquals(2, l.getCount());
			longPress(l, 0);
			delete(f);
			assertEquals(1, l.getCount());
			longPress(l, 0);
			f.getView().findViewById(R.id.selete_all).performClick();
			delete(f);
			assertEquals(0, l.getCount());
		}
		assertTrue(giftIds().isEmpty());
		assertTrue(shopIds().isEmpty());
		// One row per table remains, the row saved directly before the favourites were added.
		assertEquals(1, db.findAll(Selector.from(Gift.class)).size());
		assertEquals(1, db.findAll(Selector.from(GiftStroe.class)).size());
	}
}

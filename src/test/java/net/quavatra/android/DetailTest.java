/*
 * Robolectric tests for the gift detail, shop detail, in-app browser, share sheet and
 * app-recommend screens, run against the server replacement set up by AppTestBase. Favourite tests
 * first call wipe, which logs the WeChat test account in directly on the server and clears its
 * gift and shop favourites. They then press like while signed out. signInFor checks the request
 * for sign-in, runs the login screen and hands back RESULT_OK. The test then checks the preference
 * flag, the database row with isstore yes, and the server's list. Share tests compare prefixes of
 * the ShareSDK log lines that lastShare returns.
 */
package net.quavatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.List;

import net.quavatra.android.activitys.AppShareActivity;
import net.quavatra.android.activitys.GiftDetailActivity;
import net.quavatra.android.activitys.GiftStoreDetail;
import net.quavatra.android.activitys.LoginActivity;
import net.quavatra.android.activitys.ShareActivity;
import net.quavatra.android.activitys.TaobaoWebActivity;
import net.quavatra.android.activitys.UserCenterActivity;
import net.quavatra.android.bean.Gift;
import net.quavatra.android.bean.GiftStroe;
import net.quavatra.android.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class DetailTest extends AppTestBase {
	/**
	 * Base URL of the server replacement; requests to it are routed through the proxy that
	 * AppTestBase sets.
	 */
	static final String API = "http://api.giftshop.example/v1/";

	/** Clears the WeChat account's favourites on the server; returns its "uid=..&sign=..". */
	static String wipe() throws Exception {
		// Logging in by platform id returns JSON whose uid and sign authenticate the later calls;
		// this is the same account that signIn() reaches through the WeChat button, since the
		// tests find its favourites with this query.
		JSONObject u = new JSONObject(server(API + "user/login?pf=1&pfUID=wechat_10001"));
		String q = "uid=" + u.getString("uid") + "&sign=" + u.getString("sign");
		// Gift ids 1 to 20 and shop ids 1 to 10 are each removed in one batch, so favourites left
		// by an earlier test cannot make the contains() checks pass early.
		server(API + "user/collection/batchRemove?gids=1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20&" + q);
		server(API + "user/collection/batchRemoveShop?sids=1,2,3,4,5,6,7,8,9,10&" + q);
		return q;
	}

	static String lastShare() {
		List<ShadowLog.LogItem> l = ShadowLog.getLogsForTag("ShareSDK");
		// The last entry logged under the ShareSDK tag; throws IndexOutOfBoundsException if
		// nothing has been logged since ShadowLog was last cleared.
		return l.get(l.size() - 1).msg;
	}

	/** Checks that the screen asked LoginActivity for result 100, signs in and hands RESULT_OK back. */
	void signInFor(Activity a) throws Exception {
		// The for-result start is read from the activity first; next() then takes the same start
		// off the application's queue, so later nextStarted checks do not find it.
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), r.intent.getComponent().getClassName());
		assertEquals(100, r.requestCode);
		next(LoginActivity.class);
		// signIn starts its own LoginActivity; the one the screen asked for is only inspected,
		// never run.
		signIn();
		// Handing RESULT_OK back with the original intent triggers the screen's handling of
		// request 100, which completes the like that was pressed while signed out.
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
	}

	GiftDetailActivity detail() {
		// Only id, title and image are set: the page URL and share link are built from the id, and
		// the share title and image come from the other two fields.
		Gift g = new Gift();
		g.setGiftId(4);
		g.setTitle("永生花礼盒");
		g.setImage("http://img.giftshop.example/g/4.jpg");
		return start(GiftDetailActivity.class, new Intent(app, GiftDetailActivity.class).putExtra("data", g));
	}

	@Test
	public void giftDetailLoadsLikesThroughSignInUnlikesAndShares() throws Exception {
		final String q = wipe();
		GiftDetailActivity a = detail();
		// The web view must load the page for gift 4, derived from the id in the passed Gift.
		assertEquals(API + "getGift/id=4", shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl());
		click(a, R.id.like);
		signInFor(a);
		assertEquals("收藏成功", toast());
		// A liked gift leaves a preference whose key and value are both gift_<id>, plus one
		// database row with isstore yes.
		assertEquals("gift_4", PreferenceUtils.getString(app, "gift_4"));
		List<Gift> rows = DbUtils.create(app).findAll(Selector.from(Gift.class).where(WhereBuilder.b("isstore", "=", "yes")));
		assertEquals(1, rows.size());
		assertEquals(4, rows.get(0).getGiftId());
		// The server is updated by a background request, so the favourites list is polled until
		// the title appears.
		waitFor(() -> server(API + "user/collection/select/?" + q).contains("永生花礼盒"));

		click(a, R.id.like);
		// A second press while signed in undoes the like at once: the preference and every Gift
		// row go, and the server entry follows after its request.
		assertNull(PreferenceUtils.getString(app, "gift_4"));
		assertTrue(DbUtils.create(app).findAll(Selector.from(Gift.class)).isEmpty());
		waitFor(() -> !server(API + "user/collection/select/?" + q).contains("永生花礼盒"));

		click(a, R.id.share);
		Intent s = next(ShareActivity.class);
		assertEquals("永生花礼盒", s.getStringExtra(ShareActivity.SHARE_TITLE));
		assertEquals("http://www.giftshop.example/share.htm?id=4", s.getStringExtra(ShareActivity.SHARE_URL));
		assertEquals("http://img.giftshop.example/g/4.jpg", s.getStringExtra(ShareActivity.SHARE_IAMGEPATH));
	}

	// The page's JS bridge, its links, the title bar and the back key
	@Test
	public void giftDetailBridgeLinksTitleBarAndBack() throws Exception {
		GiftDetailActivity a = detail();
		WebView web = a.findViewById(R.id.webView1);
		// The bridge object registered under clientinterface is fetched from the shadow and called
		// the way the page's script would; idle() runs whatever those calls post to the main
		// thread.
		GiftDetailActivity.Interface4JS js = (GiftDetailActivity.Interface4JS) shadowOf(web).getJavascriptInterface("clientinterface");
		// The share title comes from the page's argument, while the link is still built from the
		// gift id.
		js.share("星空");
		idle();
		Intent s = next(ShareActivity.class);
		assertEquals("星空", s.getStringExtra(ShareActivity.SHARE_TITLE));
		assertEquals("http://www.giftshop.example/share.htm?id=4", s.getStringExtra(ShareActivity.SHARE_URL));
		js.favorite();
		idle();
		signInFor(a);
		assertEquals("gift_4", PreferenceUtils.getString(app, "gift_4"));
		// With the gift already liked, a second favourite call shows the already-favourited toast
		// instead of another request for sign-in.
		js.favorite();
		idle();
		assertEquals("已收藏", toast());

		WebViewClient c = shadowOf(web).getWebViewClient();
		String buy = "http://item.taobao.example/item.htm?id=60004";
		// The item link is taken over and opened in TaobaoWebActivity with the URL as its url
		// extra, while the topic page returns false so the web view loads it itself and nothing is
		// started.
		assertTrue(c.shouldOverrideUrlLoading(web, buy));
		assertEquals(buy, next(TaobaoWebActivity.class).getStringExtra("url"));
		assertFalse(c.shouldOverrideUrlLoading(web, "http://www.giftshop.example/topic/winter.htm"));
		assertNull(nextStarted());

		View top = a.findViewById(R.id.ly_top);
		// Each row holds scroll y, the expected background resource and its alpha. At 5 the bar is
		// grey and opaque. At 40 and 100 it is orange with alpha equal to the scroll. At 300 it is
		// orange with alpha capped at 255.
		int[][] steps = {{100, R.drawable.ic_title_orange, 100}, {5, R.drawable.ic_title_grey, 255},
				{40, R.drawable.ic_title_orange, 40}, {300, R.drawable.ic_title_orange, 255}};
		for (int[] st : steps) {
			web.scrollTo(0, st[0]);
			assertEquals(st[1], shadowOf(top.getBackground()).getCreatedFromResId());
			assertEquals(st[2], top.getBackground().getAlpha());
		}

		// the pages the web view has shown
		shadowOf(web).pushEntryToHistory(API + "getGift/id=4");
		shadowOf(web).pushEntryToHistory("http://www.giftshop.example/topic/winter.htm");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With history to go back to, the back key is consumed and moves the web view back instead
		// of finishing.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(API + "getGift/id=4", web.getUrl());
		assertFalse(a.isFinishing());
		// Once the web view is on its first entry, a full down-up back press through normal
		// dispatch finishes the activity.
		a.dispatchKeyEvent(back);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void shopDetailShowsShopProductsLinksAndLikes() throws Exception {
		final String q = wipe();
		GiftStroe st = new GiftStroe();
		st.setStoreId(3);
		st.setTitle("暖暖织物");
		GiftStoreDetail a = start(GiftStoreDetail.class, new Intent(app, GiftStoreDetail.class).putExtra("store", st));
		final ListView list = a.findViewById(R.id.listcontent);
		// The adapter is set only after the shop's products arrive, hence the wait.
		waitFor(() -> list.getAdapter() != null);
		HeaderViewListAdapter ad = (HeaderViewListAdapter) list.getAdapter();
		// Position 0 is the header built from the shop's title and the server's description.
		View head = ad.getView(0, null, list);
		assertEquals("暖暖织物", ((TextView) head.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("围巾毯子，温暖过冬", ((TextView) head.findViewById(R.id.tv_description)).getText().toString());
		assertEquals(3, ad.getWrappedAdapter().getCount()); // five products, two a row
		// Position 3 is the third and last product row, which holds only the fifth product, so its
		// right half is hidden.
		View row = ad.getView(3, null, list);
		assertEquals("围巾帽子套装", ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
		assertEquals("￥ 329.00", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.ly_item_inside2).getVisibility());
		// Tapping the left half opens that product's item link in the in-app browser.
		assertTrue(row.findViewById(R.id.ly_item_inside).performClick());
		assertEquals("http://item.taobao.example/item.htm?id=70305", next(TaobaoWebActivity.class).getStringExtra("url"));
		// Position 4 comes after the header and three rows, so it is a footer; tapping it opens
		// the shop's own page.
		assertTrue(ad.getView(4, null, list).performClick());
		assertEquals("http://shop.taobao.example/shop.htm?id=3", next(TaobaoWebActivity.class).getStringExtra("url"));

		click(a, R.id.like);
		signInFor(a);
		assertEquals("收藏成功", toast());
		assertEquals("store_3", PreferenceUtils.getString(app, "store_3"));
		List<GiftStroe> rows = DbUtils.create(app).findAll(Selector.from(GiftStroe.class).where(WhereBuilder.b("isstore", "=", "yes")));
		assertEquals(1, rows.size());
		assertEquals(3, rows.get(0).getStoreId());
		waitFor(() -> server(API + "user/collection/selectShop/?" + q).contains("暖暖织物"));

		// Un-liking goes through the shop endpoint and leaves the gift favourites alone
		server(API + "user/collection/add/?gid=3&" + q);
		click(a, R.id.like);
		assertNull(PreferenceUtils.getString(app, "store_3"));
		waitFor(() -> !server(API + "user/collection/selectShop/?" + q).contains("暖暖织物"));
		assertTrue(server(API + "user/collection/select/?" + q).contains("复古胶片相机"));
	}

	@Test
	public void browserLoadsUrlAndGoesBackForwardReloadsAndCloses() {
		String u = "http://item.taobao.example/item.htm?id=60004", u2 = "http://item.taobao.example/item.htm?id=60005";
		TaobaoWebActivity a = start(TaobaoWebActivity.class, new Intent(app, TaobaoWebActivity.class).putExtra("url", u));
		WebView web = a.findViewById(R.id.webView1);
		assertEquals(u, shadowOf(web).getLastLoadedUrl());
		// Two history entries are pushed so back and forward have somewhere to go; the home button
		// then counts as a reload, not a new load.
		shadowOf(web).pushEntryToHistory(u);
		shadowOf(web).pushEntryToHistory(u2);
		click(a, R.id.taobao_goback);
		assertEquals(u, web.getUrl());
		click(a, R.id.taobao_goforward);
		assertEquals(u2, web.getUrl());
		click(a, R.id.taobao_goHome);
		assertEquals(1, shadowOf(web).getReloadInvocations());
		assertFalse(a.isFinishing());
		click(a, R.id.taobao_back);
		assertTrue(a.isFinishing());
	}

	ShareActivity sheet(Activity host) {
		ShareActivity.openShare(host, "T", "C", "I", "U");
		// openShare only starts ShareActivity from the host with the four texts; Robolectric does
		// not run started activities, so the sheet is built from that intent here.
		return start(ShareActivity.class, next(ShareActivity.class));
	}

	@Test
	public void shareSheetSharesToEachTargetCopiesLinkAndCloses() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		int[] ids = {R.id.share_wx_fd_im, R.id.share_wx_pyq, R.id.share_qq, R.id.share_qzone, R.id.share_weibo};
		// The entries pair by index with ids, and each is a prefix of the log line that button's
		// platform writes.
		String[] sent = {"Wechat share title=T titleUrl=U text=C site=礼尚往来 url=U siteUrl=U imageUrl=I shareType=4",
				"WechatMoments share title=T titleUrl=U text=C ", "QQ share title=礼物分享 titleUrl=U text=C ",
				"QZone share title=礼物分享 titleUrl=U text=C ", "SinaWeibo share title=T titleUrl=U text=@礼尚往来客户端 "};
		for (int i = 0; i < ids.length; i++) {
			ShareActivity s = sheet(host);
			// Log and toasts are cleared for each button, so lastShare and toast() see only this
			// share.
			ShadowLog.clear();
			ShadowToast.reset();
			click(s, ids[i]);
			assertTrue(s.isFinishing());
			assertTrue(lastShare(), lastShare().startsWith(sent[i]));
			// The success toast is posted rather than shown at once, so it appears only after the
			// looper runs.
			idle();
			assertEquals("分享成功", toast());
		}
		// After the loop the last entry is Weibo's, whose text also carries the share URL U.
		assertTrue(lastShare().contains("猛戳:U site="));

		ShareActivity s = sheet(host);
		click(s, R.id.copylink);
		ClipboardManager cb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("U", cb.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("链接已经复制到粘贴板", toast());
		assertTrue(s.isFinishing());
		// Both the cancel button and the outside area close the sheet.
		for (int id : new int[] {R.id.cancel, R.id.out}) {
			s = sheet(host);
			click(s, id);
			assertTrue(s.isFinishing());
		}
	}

	@Test
	public void userCentreRecommendsTheAppWithItsOwnTexts() {
		UserCenterActivity u = start(UserCenterActivity.class);
		click(u, R.id.btn_share);
		// The recommend sheet uses the app's own title, link and text rather than passed values;
		// Weibo gets a null title and text that starts with @.
		Intent i = next(AppShareActivity.class);
		String text = "text=这个APP里推荐的礼物都好特别，创意十足，有爱又有趣，推荐下载~ ";
		int[] ids = {R.id.share_wx_fd_im, R.id.share_qq, R.id.share_weibo};
		String[] sent = {"Wechat share title=礼尚往来：最贴心的礼物顾问 titleUrl=http://giftapp.example/ " + text,
				"QQ share title=礼物分享 titleUrl=http://giftapp.example/ " + text,
				"SinaWeibo share title=null titleUrl=http://giftapp.example/ text=@"};
		for (int k = 0; k < ids.length; k++) {
			// Each button gets a fresh AppShareActivity from the same intent, because each share
			// finishes the sheet it came from.
			AppShareActivity s = start(AppShareActivity.class, i);
			click(s, ids[k]);
			assertTrue(s.isFinishing());
			assertTrue(lastShare(), lastShare().startsWith(sent[k]));
		}
		assertTrue(lastShare().contains("http://giftapp.example/ site="));
		AppShareActivity s = start(AppShareActivity.class, i);
		click(s, R.id.cancel);
		assertTrue(s.isFinishing());
	}
}

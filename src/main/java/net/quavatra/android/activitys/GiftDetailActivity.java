/*
 * Shows one gift's detail page in a WebView and lets the user share, favourite or buy it, from
 * native header buttons or from page script. initData reads the Gift from the launching intent and
 * builds the page and share URLs, so it must run before initUI. initUI wires the views, loads the
 * page and reads the saved favourite state. Script calls arrive through Interface4JS and are
 * reposted to the main-thread handler. Favouriting requires login, and a successful login result
 * re-enters setStore(true).
 */
package net.quavatra.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import net.quavatra.android.R;
import net.quavatra.android.bean.Gift;
import net.quavatra.android.fragments.GiftFavoriteFragment;
import net.quavatra.android.utils.PreferenceUtils;
import net.quavatra.android.utils.Utils;
import net.quavatra.android.views.DetailWebview;

public class GiftDetailActivity extends BaseActivity implements
		DetailWebview.OnScrollChangedCallback, View.OnClickListener {
	Context context;
	private DetailWebview webView;
	private ProgressBar longProgressbar;
	private RelativeLayout ly_top;
	private ImageView share,back,like;
	private Gift gift;
	private String redirectUrl = "";
	private String shareUrl;
	private String imgurl;
	/**
	 * True when a preference keyed gift_<id> exists. setLikeView keeps the like icon in step with
	 * it.
	 */
	private boolean isStored;
	/**
	 * Created with the activity on the main thread. Runnables posted from script callbacks
	 * therefore run on the UI thread, where views and activities may be touched.
	 */
	Handler myhandler = new Handler() {

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		context = this;
		initData();
		initUI();
		// gift is set by initData above, so this event must come after it.
		Map<String,String> map = new HashMap<String, String>();
		map.put("gift_id", String.valueOf(gift.getGiftId()));
		MobclickAgent.onEvent(this,"view_article", map);
	}

	private void initData() {
		// A missing data extra leaves gift null, and the next line then throws.
		gift = (Gift) this.getIntent().getSerializableExtra("data");
		redirectUrl = "http://api.giftshop.example/v1/getGift/id="+gift.getGiftId();
		shareUrl = "http://www.giftshop.example/share.htm?id="+gift.getGiftId();
		imgurl = gift.getImage();
	}

	private void initUI() {
		ViewUtils.inject(this);
		ly_top = (RelativeLayout) findViewById(R.id.ly_top);
		like = (ImageView) findViewById(R.id.like);
		share = (ImageView) findViewById(R.id.share);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		share.setOnClickListener(this);
		like.setOnClickListener(this);
		webView = (DetailWebview) findViewById(R.id.webView1);
		webView.setOnScrollChangedCallback(this);
		longProgressbar = (ProgressBar) findViewById(R.id.longProgressBar);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// Page script reaches Interface4JS under the name clientinterface.
		webView.addJavascriptInterface(new Interface4JS(), "clientinterface");

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar hides at 100. Any lower value shows it again, so a new page load brings
				// it back.
				if (newProgress == 100) {
					longProgressbar.setVisibility(View.GONE);
				} else {
					if (longProgressbar.getVisibility() == View.GONE) {
						longProgressbar.setVisibility(View.VISIBLE);
					}
					longProgressbar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				return super.onConsoleMessage(consoleMessage);
			}

		});
		webView.getSettings().setUserAgentString("fromandroid");
		webView.setWebViewClient(client);
		webView.loadUrl(redirectUrl);
		// Any non-null stored value counts as favourited.
		isStored = PreferenceUtils.getString(context, "gift_"+ gift.getGiftId()) != null;
		setLikeView();
		
	}

	// 此类给js代码调用
	public class Interface4JS {
		/**
		 * WebView calls this from script off the UI thread, hence the post. It uses the
		 * page-supplied title with the same image and share URL as the header button.
		 */
		public void share(final String title) {
			myhandler.post(new Runnable() {
				public void run() {
					MobclickAgent.onEvent(GiftDetailActivity.this,"share_article");
					ShareActivity.openShare(GiftDetailActivity.this, title,
							"我在礼尚往来发现了一份超有爱的礼物精选清单，你也来看看吧！", imgurl, shareUrl);
				}
			});
		}

		/**
		 * Only ever adds. If the gift is already stored it shows a toast instead, unlike the
		 * header like button, which toggles.
		 */
		public void favorite() {
			myhandler.post(new Runnable() {
				public void run() {
					if (!isStored) {
						setStore(true);
					}else{
						Utils.toast(context, "已收藏");
					}
				}
			});
		}
		
		/**
		 * Records an analytics event with the page-supplied title. No purchase flow starts here.
		 */
		public void buy(final String title){
			myhandler.post(new Runnable() {
				public void run() {
					Map<String,String> map = new HashMap<String, String>();
					map.put("gift_title", title);
					MobclickAgent.onEvent(GiftDetailActivity.this,"buy", map);
				}
			});
		}
		
		
	}

	WebViewClient client = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// URLs containing the matched keyword open in a separate activity, and returning true
			// stops this WebView from loading them. All other URLs return false and load here.
			boolean canLoad = false;
			if (url.contains("taobao")) {
				Intent it = new Intent(context,TaobaoWebActivity.class);
				it.putExtra("url", url);
				startActivity(it);
				canLoad = true;
			}
			return canLoad;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Only connection, bad-URL and timeout errors hide the WebView. Other errors leave it
			// visible.
			if (errorCode == ERROR_CONNECT || errorCode == ERROR_BAD_URL || errorCode == ERROR_TIMEOUT) {
				webView.setVisibility(View.GONE);
			}
		}

	};

	@Override
	public void onScroll(int l, int t, int oldl, int oldt) {

		// Header opacity follows the scroll offset t. Below 10 the background is fully opaque
		// grey. From 10 to 254 it is orange with alpha t, so t 128 is about half opaque. From 255
		// up it is fully opaque orange. mutate() keeps each alpha change off other users of the
		// same drawable.
		if (ly_top.getVisibility() == View.VISIBLE) {
			if (t < 255) {
				if (t < 10) {
					ly_top.setBackgroundResource(R.drawable.ic_title_grey);
					ly_top.getBackground().mutate().setAlpha(255);
				} else {
					ly_top.setBackgroundResource(R.drawable.ic_title_orange);
					ly_top.getBackground().mutate().setAlpha(t);
				}
			} else {
				ly_top.setBackgroundResource(R.drawable.ic_title_orange);
				ly_top.getBackground().mutate().setAlpha(255);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.like:
			setStore(!isStored);
			break;
		case R.id.share:
			MobclickAgent.onEvent(this, "share_article");
			ShareActivity.openShare(this, gift.getTitle(), "我在礼尚往来发现了一份超有爱的礼物精选清单，你也来看看吧！", imgurl, shareUrl);
			break;
		default:
			break;
		}
	}

	/**
	 * When not logged in, this opens login with request 100 and changes nothing. A successful
	 * result then calls setStore(true), so a completed login always ends in favouriting. When
	 * logged in, it adds or removes the favourite, then updates the field and icon. The parameter
	 * shadows the field, hence this.isStored.
	 */
	public void setStore(boolean isStored) {
		if (!LoginActivity.hasLogin(context)) {
			Intent it = new Intent(context, LoginActivity.class);
			startActivityForResult(it, 100);
		} else {
			if (isStored) {
				GiftFavoriteFragment.addStore(this.getApplicationContext(), gift);
				Map<String,String> map = new HashMap<String, String>();
				map.put("gift_id", String.valueOf(gift.getGiftId()));
				MobclickAgent.onEvent(this,"favorite", map);
				Utils.toast(context, "收藏成功");
			} else {
				GiftFavoriteFragment.deleteStore(this.getApplicationContext(), gift);
			}
			this.isStored = isStored;
			setLikeView();
		}

	}

	private void setLikeView() {
		if (isStored)
			like.setImageResource(R.drawable.ic_like_white);
		else
			like.setImageResource(R.drawable.ic_like_baiquan);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's history. Only when there is no page to return to does it
		// reach the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 100) {
			setStore(true);
		}
	}

}

/*
 * Shows the page given by the "url" extra in a custom web view, with back, forward, reload and
 * close buttons. A progress bar tracks loading and hides at 100 percent. The web client hides the
 * web view on connection, bad-URL or timeout errors.
 */
package net.quavatra.android.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import net.quavatra.android.R;
import net.quavatra.android.views.DetailWebview;

public class TaobaoWebActivity extends BaseActivity{
	private DetailWebview webView;
	private ProgressBar longProgressbar;
	@ViewInject(R.id.rl_taobao_title)private View taobaoBanner;
	@ViewInject(R.id.rl_taobao_bottom)private View taobaoBottom;
	Context context;
	/**
	 * Replaced in onCreate by the "url" extra, which initUI loads once.
	 */
	private String redirectUrl = "";
	
	WebViewClient client = new WebViewClient(){
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The default result (false) lets the web view load each link itself.
			return super.shouldOverrideUrlLoading(view, url);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			webView.setVisibility(View.VISIBLE);
		}
		@Override
		 public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Only connect, bad-URL and timeout errors hide the web view, until the next page
			// load starts (reload or navigation).
			if(errorCode==ERROR_CONNECT||errorCode == ERROR_BAD_URL||errorCode==ERROR_TIMEOUT){
				webView.setVisibility(View.GONE);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taobao);
		redirectUrl = getIntent().getStringExtra("url");
		context = this;
		initUI();
	}
	
	private void initUI() {
		// Injection fills the @ViewInject fields and binds the @OnClick handlers, so it must
		// follow setContentView in onCreate.
		ViewUtils.inject(this);
		webView = (DetailWebview) findViewById(R.id.webView1);
		longProgressbar = (ProgressBar) findViewById(R.id.longProgressBar);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar hides; any lower value re-shows it if hidden and sets it, so a
				// new load reporting 10 shows the bar at 10.
				if(newProgress == 100) {
					longProgressbar.setVisibility(View.GONE);
				}
				else {
					if(longProgressbar.getVisibility() == View.GONE) longProgressbar.setVisibility(View.VISIBLE);
					longProgressbar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
			
			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				return super.onConsoleMessage(consoleMessage);
			}
		});
		webView.setWebViewClient(client);
		//加载传入的链接
		webView.loadUrl(redirectUrl);
	}

	@OnClick(R.id.taobao_back)
	public void taobaoTitleBack(View v){
		finish();
	}

	@OnClick(R.id.taobao_goback)
	public void taobaoGoback(View v){
		// Does nothing when there is no earlier page; the forward button below does the same at
		// the end of history.
		if(webView.canGoBack())webView.goBack();
	}
	
	@OnClick(R.id.taobao_goforward)
	public void taobaoGoForward(View v){
		if(webView.canGoForward())webView.goForward();
	}
	
	@OnClick(R.id.taobao_goHome)
	public void taobaoGoHome(View v){
		//点击首页则刷新web
		webView.reload();
	}
}

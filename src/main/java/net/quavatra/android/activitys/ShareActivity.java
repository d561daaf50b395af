/*
 * openShare packs a title, text, image URL and link into the intent. onCreate reads them back and
 * builds one ShareParams object. Each button either sends that object to one platform through
 * ShareSDK, copies the link or closes, and every button finishes the activity right away. The
 * platform's result arrives later through the PlatformActionListener methods, which post a code to
 * a Handler that shows a toast.
 */
package net.quavatra.android.activitys;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

import net.quavatra.android.R;
import net.quavatra.android.utils.Utils;

public class ShareActivity extends BaseActivity implements PlatformActionListener {
	/**
	 * Codes sent from the listener callbacks to authorzieHandle; any other value is ignored there.
	 */
	protected static final int MSG_ERROR = -1;
	protected static final int MSG_SUCCESS = 1;
	protected static final int MSG_CANCEL = 0;
	public static final String SHARE_URL = "shareUrl";
    public static final String SHARE_TITLE = "shareTilte";
    public static final String SHARE_CONTENT = "shareContent";
    public static final String SHARE_IAMGEPATH ="shareImagePath";
    protected String shareURL;
    protected String shareTitle;
    protected String shareContent;
    protected String shareImagePath;
    private static final String SHARE_IMAGE_NAME = "share.jpg";
	protected Platform.ShareParams sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		// getExtras() is null when the intent has no extras, so this activity expects to be
		// started through openShare, which always sets all four keys.
		shareTitle = getIntent().getExtras().getString(SHARE_TITLE);
		shareURL = getIntent().getExtras().getString(SHARE_URL);
		shareImagePath = getIntent().getExtras().getString(SHARE_IAMGEPATH);
		shareContent = getIntent().getExtras().getString(SHARE_CONTENT);
		ViewUtils.inject(this);
		// The SDK is initialised here, before any button can call ShareSDK.getPlatform.
		ShareSDK.initSDK(this);
		initShareParam();
	}
	private void initWindow() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width=WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity=Gravity.BOTTOM;
		lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
	}
	private void initShareParam() {
		// All buttons share one params object; as a web page share it uses shareURL for the title
		// link, the page link and the site link.
		sp = new Platform.ShareParams();
		sp.setTitle(shareTitle);
		sp.setTitleUrl(shareURL); // 标题的超链接
		sp.setText(shareContent);
		sp.setSite("礼尚往来");
		sp.setUrl(shareURL);
		sp.setSiteUrl(shareURL);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setImageUrl(shareImagePath);
	}
	@OnClick(R.id.out)
	public void outToche(View v){
		finish();
	}
	@OnClick(R.id.share_wx_fd_im)
	public void shareToWx(View v){
		Platform weixinfd = ShareSDK.getPlatform(this, Wechat.NAME);
		weixinfd.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		weixinfd.share(sp);
		finish();
	}
	
	@OnClick(R.id.share_wx_pyq)
	public void shareToPyq(View v){
		Platform weixin = ShareSDK.getPlatform(this, WechatMoments.NAME);
		weixin.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		weixin.share(sp);
		finish();
	}
	
	@OnClick(R.id.share_qq)
	public void shareToQQ(View v){
		// QQ and QZone replace the passed title on the shared params object with a fixed one.
		sp.setTitle("礼物分享");
		Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
		qq.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		qq.share(sp);
		finish();
	}
	@OnClick(R.id.share_qzone)
	public void shareToQzone(View v){
		sp.setTitle("礼物分享");
		Platform qzone = ShareSDK.getPlatform(this, QZone.NAME);
		qzone.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		qzone.share(sp);
		finish();
	}
	
	@OnClick(R.id.share_weibo)
	public void shareToWb(View v){
		// The SinaWeibo share replaces shareContent with a fixed text that ends with the link.
		sp.setText("@礼尚往来客户端 推荐的礼物都好特别，创意十足，有爱又有趣，再也不用为挑选礼物烦恼了，想寻宝的小伙伴快来看看~猛戳:" + shareURL);
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.SSOSetting(true);
		weibo.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		weibo.share(sp);
		finish();
	}
	@OnClick(R.id.copylink)
	public void copyLink(View v){
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("复制链接", shareURL);
		clipboard.setPrimaryClip(clip);
		Utils.toast(this, "链接已经复制到粘贴板");
		finish();
	}
	@OnClick(R.id.cancel)
	public void cancel(View v){
		finish();
	}
	
	@Override
	public void finish() {
		// Pairs with openShare: the dialog enters with dialog_enter and leaves with dialog_exit,
		// whichever button closed it.
		super.finish();
		overridePendingTransition(0, R.anim.dialog_exit);
	}
	/**
	 * Built during construction on the main thread, so handleMessage and its toasts run there,
	 * whatever thread the listener callback used.
	 */
	Handler authorzieHandle = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CANCEL:
				Utils.toast(ShareActivity.this, "授权取消");
				break;
			case MSG_SUCCESS:
				Utils.toast(ShareActivity.this, "分享成功");
				break;
			case MSG_ERROR:
				Utils.toast(ShareActivity.this, "授权出错");
				break;
			}
		}
	};

	@Override
	public void onCancel(Platform platform, int action) {
		authorzieHandle.sendEmptyMessage(MSG_CANCEL);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		authorzieHandle.sendEmptyMessage(MSG_SUCCESS);
		
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// String.valueOf keeps the log call working when the throwable has no message, logging
		// "null".
		Log.w("分享出错:", String.valueOf(t.getMessage()));
		authorzieHandle.sendEmptyMessage(MSG_ERROR);
		
	}
	/**
	 * The calling activity gets the enter animation and no exit animation of its own.
	 */
	public static void openShare(Activity activity,String title,String content,String imgurl,String url){
		Intent intent = new Intent(activity,ShareActivity.class);
		intent.putExtra(SHARE_URL, url);
		intent.putExtra(SHARE_TITLE, title);
		intent.putExtra(SHARE_CONTENT, content);
		intent.putExtra(SHARE_IAMGEPATH, imgurl);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.dialog_enter, 0);
	}
	
}

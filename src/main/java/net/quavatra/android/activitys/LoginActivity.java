/*
 * Signs a user in through a social platform account and then with the app's server. Each button
 * picks a platform, and authorize either reuses a valid stored authorization or asks the platform
 * for the user. Platform callbacks are forwarded to authorzieHandle, which calls login on success.
 * login posts the platform identity, stores the returned uid and sign with the name and avatar,
 * and starts both favorite fetches. The activity finishes with RESULT_OK only once a
 * GetFavoriteFinish event arrives on the bus.
 */
package net.quavatra.android.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavatra.android.R;
import net.quavatra.android.common.BusProvider;
import net.quavatra.android.common.models.GetFavoriteFinish;
import net.quavatra.android.common.models.GiftInfoChange;
import net.quavatra.android.fragments.GiftFavoriteFragment;
import net.quavatra.android.fragments.GiftStoreFavoriteFragment;
import net.quavatra.android.utils.PreferenceUserInfo;
import net.quavatra.android.utils.Utils;
import net.quavatra.android.utils.Xtools;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements
		PlatformActionListener {
	/**
	 * Message codes sent to authorzieHandle by the platform listener methods.
	 */
	protected static final int MSG_ERROR = -1;
	protected static final int MSG_SUCCESS = 1;
	protected static final int MSG_CANCEL = 0;
	public static final String OUER_USER_ID = "ourUserId";
	public static final String USER_NAME = "userName";
	public static final String USER_AVATAR = "userAvatar";
	public static final String SIGN = "Sign";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
		ShareSDK.initSDK(this);
		// Registered here and unregistered in onDestroy, so onGetFavoriteFinish gets events only
		// while this activity exists.
		BusProvider.getInstance().register(LoginActivity.this);
	}

	@OnClick(R.id.wxlogin)
	public void wxLogin(View v) {
		this.authorize(ShareSDK.getPlatform(this, Wechat.NAME));
	}

	@OnClick(R.id.qqlogin)
	public void qqLogin(View v) {

		this.authorize(ShareSDK.getPlatform(this, QQ.NAME));
	}

	@OnClick(R.id.wblogin)
	public void wbLogin(View v) {
		// Unlike the other two, the Weibo account is removed and cookies are cleared first, so a
		// fresh authorization is requested instead of a stored one being reused.
		Platform p = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		p.removeAccount();
		ShareSDK.removeCookieOnAuthorize(true);
		this.authorize(p);
	}

	private void authorize(Platform plat) {
		// A still-valid authorization with a known user id skips the platform step and goes
		// straight to the server login.
		if (plat.isValid()) {
			String userId = plat.getDb().getUserId();
			if (userId != null) {
				login(plat);
				return;
			}
		}
		plat.setPlatformActionListener(this);
		// Results come back through onComplete, onError or onCancel below.
		plat.showUser(null);
	}

	@OnClick(R.id.back)
	public void back(View v) {
		this.finish();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		authorzieHandle.sendEmptyMessage(MSG_CANCEL);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Message msg = Message.obtain();
		msg.what = MSG_SUCCESS;
		msg.obj = platform;
		authorzieHandle.sendMessage(msg);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		authorzieHandle.sendEmptyMessage(MSG_ERROR);
	}

	// platform callbacks arrive off the main thread; handle them here
	Handler authorzieHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ERROR:
				Utils.toast(LoginActivity.this, "授权出错");
				break;
			case MSG_SUCCESS:
				login((Platform) msg.obj);
				break;
			case MSG_CANCEL:
				Utils.toast(LoginActivity.this, "授权取消");
			default:
				break;
			}
		}
	};

	private void login(final Platform plat) {
		RequestParams parm = new RequestParams();
		// Platform code sent to the server: 1 for Wechat, 2 for QQ, and 3 for anything else, which
		// here means Weibo.
		int pf;
		if (plat.getName().equals(Wechat.NAME)) {
			pf = 1;
		} else if (plat.getName().equals(QQ.NAME)) {
			pf = 2;
		} else {
			pf = 3;
		}
		List<NameValuePair> paris = new ArrayList<NameValuePair>();
		paris.add(new BasicNameValuePair("pf", pf + ""));
		paris.add(new BasicNameValuePair("pfUID", plat.getDb().getUserId()));
		paris.add(new BasicNameValuePair("userName", plat.getDb().getUserName()));
		// Gender "m" is sent as 1 and any other value as 0.
		paris.add(new BasicNameValuePair("sex", plat.getDb().getUserGender()
				.equals("m") ? "1" : "0"));
		paris.add(new BasicNameValuePair("headImg", plat.getDb().getUserIcon()));
		parm.addBodyParameter(paris);

		// The response is read as JSON with uid and sign. optString yields an empty string for a
		// missing key, and hasLogin treats that as logged out.
		Xtools.getInstance().send(HttpRequest.HttpMethod.POST,
				"http://api.example/v1/user/login", parm,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Utils.toast(LoginActivity.this, "登录失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject jb;
						try {
							jb = new JSONObject(responseInfo.result);
							PreferenceUserInfo.setUser_id(LoginActivity.this,
									jb.optString("uid"));
							PreferenceUserInfo.setSign(LoginActivity.this,
									jb.optString("sign"));
							PreferenceUserInfo.setUserName(LoginActivity.this,
                                    plat.getDb().getUserName());
							PreferenceUserInfo.setUserAvatar(LoginActivity.this,
                                    plat.getDb().getUserIcon());
							// The activity stays open after this; only onGetFavoriteFinish sets
							// the result and finishes.
							GiftStoreFavoriteFragment.getUserStore(LoginActivity.this); // get user store
							GiftFavoriteFragment.getUserStore(LoginActivity.this); // get user store
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Subscribe
	public void onGetFavoriteFinish(GetFavoriteFinish gff) {
		dismissProgressDialog();
		// Tells other subscribers that the favorite data has changed.
		BusProvider.getInstance().post(new GiftInfoChange());
		Handler handler = new Handler() {};
		// After 500 ms it returns RESULT_OK, the result GiftStoreDetail's onActivityResult checks
		// before it resumes favoriting.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LoginActivity.this.setResult(RESULT_OK);
				LoginActivity.this.finish();
			}
		}, 500);
		
	}

	public static boolean hasLogin(Context context) {
		// A null or empty stored user id both count as logged out.
		return !TextUtils.isEmpty(PreferenceUserInfo.getUser_id(context));
	}
	
	@Override
	protected void onDestroy() {
		BusProvider.getInstance().unregister(LoginActivity.this);
		super.onDestroy();
	}

}

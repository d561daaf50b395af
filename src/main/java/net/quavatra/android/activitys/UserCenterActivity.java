/*
 * Drives the account and settings screen. It shows the signed-in user's name and rounded avatar
 * from stored preferences, the push switch, the app version and the size of the external cache
 * folder. Click handlers are bound by ViewUtils.inject, which must run after setContentView and
 * before any injected view is used. Login is started for a result so that onActivityResult can
 * redraw the header. Logout clears the stored user, saved gift rows and linked share accounts,
 * then redraws the header through the same method. switchPush keeps the switch, the stored bind
 * flag and the push service in step.
 */
package net.quavatra.android.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.android.pushservice.PushManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.text.DecimalFormat;

import net.quavatra.android.R;
import net.quavatra.android.bean.Gift;
import net.quavatra.android.bean.GiftStroe;
import net.quavatra.android.common.BusProvider;
import net.quavatra.android.common.models.GiftInfoChange;
import net.quavatra.android.utils.FileUtils;
import net.quavatra.android.utils.ImageUtil;
import net.quavatra.android.utils.PreferenceUserInfo;
import net.quavatra.android.utils.Utils;

public class UserCenterActivity extends BaseActivity {

	@ViewInject(R.id.igw_avatar)
	private ImageView igwAvatar;
	@ViewInject(R.id.sw_push)
	private CheckBox sw_push;
	@ViewInject(R.id.tv_cache)
	private TextView tvCache;
	@ViewInject(R.id.tv_version)
	private TextView tvVersion;
	@ViewInject(R.id.tv_username)
	private TextView tvUserName;
	@ViewInject(R.id.tv_logout)
	private TextView tvLogout;
	/**
	 * Set at the start of onCreate, before initSwitch and the push helpers read it.
	 */
	private Context context;
	/**
	 * Request code that onActivityResult matches to know a login screen has returned.
	 */
	private final static int REQUEST_LOGIN = 10;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		context = this;
		ViewUtils.inject(this);
		// The switch mirrors the stored bind flag, so it shows the state last saved by switchPush.
		initSwitch();

		tvVersion.setText("V" + Utils.getVersion(this));
		tvCache.setText(getCacheSize());
		setUserAvatar();
		MobclickAgent.onEvent(this, "click_usercenter");
	}

	private void initSwitch() {
		if (Utils.hasBind(context))
			sw_push.setChecked(true);
		else
			sw_push.setChecked(false);
	}

	@OnClick(R.id.btn_login)
	public void gotoLogin(View v) {
		// Does nothing when a user id is already stored, so the login screen is only opened for a
		// guest.
		if (TextUtils.isEmpty(PreferenceUserInfo
				.getUser_id(getApplicationContext())))
			startActivityForResult(new Intent(this, LoginActivity.class),
					REQUEST_LOGIN);
	}

	// 当前版本更新
	@OnClick(R.id.btn_check_update)
	public void checkUpdateClick(View v) {
		showProgressDialog("检查更新中...");
		// The listener is registered before update() so the dialog is always dismissed when the
		// check returns. A "latest version" toast appears only when there is no update; with auto
		// popup on, the update library shows its own dialog when there is one.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateResponse) {
				dismissProgressDialog();
				if (!updateResponse.hasUpdate) {
					Utils.toast(UserCenterActivity.this, "已经是最新版本");
				}
			}
		});
		UmengUpdateAgent.setUpdateAutoPopup(true);
		UmengUpdateAgent.update(this);
	}

	/**
	 * Picks the largest unit the byte total stays under and formats with two decimals. For
	 * example, 1536 bytes is 1536 / 1024, which shows as "1.50KB", and 3145728 bytes shows as
	 * "3.00MB". Exactly zero bytes is shown as "0KB" rather than a formatted number.
	 */
	public String getCacheSize() {
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/91liwu/cache");
		long fileS = FileUtils.getFolderSize(file);
		String fileSizeString = "";
		DecimalFormat df = new DecimalFormat("#.00");
		if (fileS == 0) {
			fileSizeString = "0KB";
		} else if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / (1024 * 1024)) + "MB";
		} else {
			fileSizeString = df.format((double) fileS / (1024 * 1024 * 1024))
					+ "GB";
		}
		return fileSizeString;
	}

	@OnClick(R.id.btn_share)
	public void shareApp(View v) {
		AppShareActivity.openShare(this, "礼尚往来：最贴心的礼物顾问", "",
				"http://giftapp.example/");
	}

	@OnClick(R.id.btn_clear_cache)
	public void clearCache(View v) {
		new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("是否确定清除缓存").setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						doClear();
					}
				}).create().show();
	}

	private void doClear() {
		// The disc cache is cleared first, so the label that follows reports the folder size after
		// the clear.
		ImageLoader.getInstance().getDiscCache().clear();
		tvCache.setText(getCacheSize());
		Utils.toast(this, "清除缓存成功");
	}

	@OnClick(R.id.btn_my_favorite)
	public void gotoMyFavorite(View v) {

		// A guest is sent to login with REQUEST_LOGIN instead, so the header refreshes when login
		// succeeds.
		if (TextUtils.isEmpty(PreferenceUserInfo
				.getUser_id(getApplicationContext())))
			startActivityForResult(new Intent(this, LoginActivity.class),
					REQUEST_LOGIN);
		else
			startActivity(new Intent(this, MyFavoriteActivity.class));
	}

	@OnClick(R.id.btn_push)
	public void switchPush(View v) {
		// A tap on the row flips the checkbox; its state decides the action, and the stored bind
		// flag is made to match it.
		sw_push.toggle();
		if (sw_push.isChecked()) {
			openPush();// 开启推送
			Utils.setBind(context, true);
		} else {
			closePush();// 关闭推送
			Utils.setBind(context, false);
		}
	}

	private void openPush() {

		// Both branches start the push service. The branch with a user id also marks the bind
		// flag, which switchPush then sets again.
		if (PreferenceUserInfo.getUser_id(context) != null
				&& !PreferenceUserInfo.getUser_id(context).equals("")) {
			PushManager.startWork(getApplicationContext(), 0,
					Utils.getMetaValue(getApplicationContext(), "api_key"));
			Utils.setBind(context, true);
		}else{
			PushManager.startWork(getApplicationContext(), 0,
					Utils.getMetaValue(getApplicationContext(), "api_key"));
		}
	}

	private void closePush() {
		// This runs before switchPush clears the flag, so hasBind still holds the previous state.
		// The service is only stopped if it had been bound.
		if (Utils.hasBind(getApplicationContext()))
			PushManager.stopWork(context);
	}

	@OnClick(R.id.btn_back)
	public void back(View v) {
		finish();
	}

	@OnClick(R.id.btn_feedback)
	public void gotoFeedBack(View v) {
		startActivity(new Intent(this, FeedbackActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the login request redraws the header; a cancelled login
		// leaves it unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_LOGIN) {
				setUserAvatar();
			}
		}
	}

	private void setUserAvatar() {
		// With a user id stored, the name is shown and the avatar is loaded asynchronously.
		// Otherwise the default avatar, a "not logged in" label and a hidden logout row are shown.
		if (!TextUtils.isEmpty(PreferenceUserInfo
				.getUser_id(getApplicationContext()))) {
			tvUserName.setText(PreferenceUserInfo
					.getUserName(getApplicationContext()));
			ImageLoader.getInstance().loadImage(
					PreferenceUserInfo.getUserAvatar(getApplicationContext()),
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// A null bitmap leaves the current image as it is. A loaded one is
							// rounded before display.
							if (loadedImage != null) {
								igwAvatar.setImageBitmap(ImageUtil
										.getRoundedCornerBitmap(loadedImage));
							}
						}
					});
			tvLogout.setVisibility(View.VISIBLE);
		} else {
			igwAvatar.setImageResource(R.drawable.ic_avatar);
			tvUserName.setText("未登录");
			tvLogout.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.btn_logout)
	public void logOut(View v) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("是否退出当前账号？")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						doLogout();
					}
				}).create().show();
	}

	private void doLogout() {
		tvLogout.setVisibility(View.GONE);
		// Preferences are cleared first so that setUserAvatar at the end finds no user id and
		// shows the guest state.
		PreferenceUserInfo.clearAll(getApplicationContext());
		try {
			// Removes the gift rows marked with isstore = "yes" from both tables. If a DbException
			// occurs, it is printed and logout still continues.
			DbUtils.create(context).delete(Gift.class,
					WhereBuilder.b("isstore", "=", "yes"));
			DbUtils.create(context).delete(GiftStroe.class,
					WhereBuilder.b("isstore", "=", "yes"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The SDK is initialised before its platform list is read. The account is then removed
		// from each listed platform.
		ShareSDK.initSDK(getApplicationContext());
		Platform pfs[] = ShareSDK.getPlatformList();
		for (Platform pf : pfs)
			pf.removeAccount();

		setUserAvatar();
		// Notifies bus subscribers that gift data has changed after the logout.
		BusProvider.getInstance().post(new GiftInfoChange());
	}
}

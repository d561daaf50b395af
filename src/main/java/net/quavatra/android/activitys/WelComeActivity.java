/*
 * Shows a full-screen splash, prepares the push service, reads any push payload from the launch
 * intent and then opens MainActivity after a delay. Background threads sleep and then post
 * messages to MyHandler on the main thread. MyHandler starts MainActivity, marks the launch as
 * push-driven when needed and finishes the splash. onCreate must create the handler before
 * GotoMainAct starts the threads that use it.
 */
package net.quavatra.android.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.android.pushservice.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.quavatra.android.R;
import net.quavatra.android.bean.NotifyPush;
import net.quavatra.android.common.Constants;
import net.quavatra.android.utils.PreferenceUserInfo;
import net.quavatra.android.utils.Utils;

public class WelComeActivity extends BaseActivity {

	public int uid;
	public boolean IsCreateDatabase;
	public String database = "database";
	private Thread td;
	private MyHandler handler;
	public static final int REGISTER_FINISHED = 0;
	/**
	 * Has the same value as REGISTER_FINISHED, so a message sent with this code takes the same
	 * path.
	 */
	public static final int NOTIFICATION_CHANGE_ACTIVITY = 0;
	private Context context;
	/**
	 * Volatile because it is written by one timer thread and read by another.
	 */
	private volatile boolean flag = false;
	private boolean isPush = false;
	private NotifyPush push_obj;
	String array = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 用来设置全屏显示
		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);
		handler = new MyHandler();
		initUmeng();
		// 准备推送msg
		preparePush();
		// 获取是否是通知推送
		getPushIntent();
		// 跳转到主页
		GotoMainAct();

		// Runs after preparePush has read the first-time state, so only a launch that finds it
		// still false can take the first-bind branch.
		PreferenceUserInfo.setFirstTimeState(context, true);

		PreferenceUserInfo.setScreenWidth(context, getWindowsWidth(context));
	}

	private int getWindowsWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	private void preparePush() {
		// On an unbound launch where the first-time state is false, this starts the service, sets
		// the flag and tag list. Because the flag is now set, the next block also resumes the
		// service.
		if (!Utils.hasBind(getApplicationContext())
				&& !PreferenceUserInfo.getFitstTimeState(context)) {
			PushManager.startWork(getApplicationContext(), 0,
					Utils.getMetaValue(getApplicationContext(), "api_key"));
			Utils.setBind(context, true);
			List<String> tags = new ArrayList<String>();
			tags.add("hailang");
			PushManager.setTags(getApplicationContext(), tags);
			Utils.log("nobind");
		}

		if (Utils.hasBind(context)) {
			Utils.log("Utils.hasBind(context)");
			PushManager.resumeWork(context);
		}
	}

	private void getPushIntent() {
		try {
			// If there is no payload, getAction throws, which is caught here, and push_obj stays
			// null.
			isPush = getIntent().getBooleanExtra("isPush", false);
			push_obj = (NotifyPush) getIntent().getSerializableExtra("push_obj");
			Log.i("ZZZ", push_obj.getAction() + "=====" + push_obj.getTarget());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initUmeng() {
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// 跳主页
	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Both timer threads can post; this check makes sure only the first message opens the
			// home screen.
			if (isFinishing()) {
				return; // the splash was left or has already opened home
			}
			switch (msg.what) {
			case REGISTER_FINISHED:
				if (isPush) {

					// Shared static flag that marks the launch as coming from a notification.
					Constants.isPush = true;
					// Every action opens MainActivity.
					switch (push_obj.getAction()) {
					case 1:
						Intent intent1 = new Intent();
						intent1.setClass(context, MainActivity.class);
						context.startActivity(intent1);
						break;
					case 2:
					default:
						Intent intent2 = new Intent();
						intent2.setClass(context, MainActivity.class);
						context.startActivity(intent2);

						break;
					}
				} else {
					Intent intent = new Intent(WelComeActivity.this,
							MainActivity.class);
					startActivity(intent);
				}
				finish();
				break;
			case 8:
				Utils.toast(context, "当前网络异常");
				break;
			default:
				break;
			}
		}
	}

	public void GotoMainAct() {
		if (Utils.hasNetwork(this)) {
			// 启动定时器
			td = new Thread() {
				public void run() {
					super.run();
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (!flag) {
						Message msg = new Message();
						handler.sendMessage(msg);
					}
				}
			};
			td.start();

			new Thread() {
				public void run() {
					// Set at once, so the 3 s timer normally stays silent and this thread's post
					// at 2 s opens the home screen.
					flag = true;
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msg = new Message();
					msg.what = REGISTER_FINISHED;
					handler.sendMessage(msg);
				}
			}.start();
		} else {
			new Thread() {
				public void run() {
					try {
						// Without network, the splash is held for 4 s before moving on.
						Thread.sleep(4000);
						Message msg = new Message();
						msg.what = REGISTER_FINISHED;
						handler.sendMessage(msg);

					} catch (InterruptedException e) {
					}
				}
			}.start();
		}
	}

	public void onResume() {
		super.onResume();
		// Paired with onPause so that the analytics session covers the time the screen is visible.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}

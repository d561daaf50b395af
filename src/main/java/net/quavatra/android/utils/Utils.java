/*
 * Groups small Android helpers: debug logging under one tag, toasts, a network check, manifest
 * metadata and version lookup, dp-to-pixel conversion and a single notification slot. The push
 * bind flag is kept through PreferenceUtils, so clearing those preferences also clears it.
 */
package net.quavatra.android.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import net.quavatra.android.R;

public class Utils {

	private static final String TAG = "liwu";
	private static final String KEY_BIND = "bind_flag";
	private static final int NOTIFY_ID = 1;

	public static void log(String msg) {
		// String.valueOf turns a null message into the text null, because Log.d throws on a null
		// message.
		Log.d(TAG, String.valueOf(msg));
	}

	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 在底部显示的 toast */
	public static void toastBot(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		// The 60 dp offset is converted with the screen density, so on a density-3 screen the
		// toast sits 180 px above the bottom.
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, dp2px(context, 60));
		toast.show();
	}

	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo returns null, which is reported as no
		// connection.
		return info != null && info.isConnected();
	}

	/** 推送是否已绑定 */
	public static boolean hasBind(Context context) {
		return PreferenceUtils.getBoolean(context, KEY_BIND);
	}

	public static void setBind(Context context, boolean flag) {
		PreferenceUtils.setBoolean(context, KEY_BIND, flag);
	}

	/** manifest 中 application 的 meta-data */
	public static String getMetaValue(Context context, String name) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data block or an absent name both give null.
			return ai.metaData == null ? null : ai.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty string is returned when the own package cannot be found.
			return "";
		}
	}

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 11 dp at density 1.5 is 16.5,
		// which becomes 17.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 发送通知，点击打开 activity */
	public static void sendNotif(Context context, Class<?> activity, String title, String text) {
		Intent intent = new Intent(context, activity);
		// NEW_TASK is required when an activity is started from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse and update one
		// PendingIntent.
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(pi)
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 1 means each new notification replaces the previous one instead of
		// stacking.
		nm.notify(NOTIFY_ID, notification);
	}
}

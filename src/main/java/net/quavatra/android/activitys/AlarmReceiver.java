/*
 * Handles the alarms that AddFestuvalDay.addColok schedules. It sets the hasDayNotify preference
 * and posts a notification that opens FestivalActivity, with the content extra as its text.
 */
package net.quavatra.android.activitys;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import net.quavatra.android.utils.PreferenceUtils;
import net.quavatra.android.utils.Utils;

/**
 * 节日提醒广播接收
 */
public class AlarmReceiver extends BroadcastReceiver {
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.w("AlarmReceiver", "AlarmReceiver");
		// A broadcast with no extras is ignored, so no flag is set and no notification is posted.
		if (intent != null && intent.getExtras() != null) {
			PreferenceUtils.setBoolean(context, "hasDayNotify", true);
			 Utils.sendNotif(context.getApplicationContext(),FestivalActivity.class, "节日提醒", intent.getExtras().getString("content"));
		}
	}
}

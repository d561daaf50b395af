// Stand-in for the Baidu push service: logs what it is asked.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class PushManager {
	private static final String TAG = "PushManager";

	public static void startWork(Context context, int loginType, String apiKey) {
		// Only logs; Baidu's real startWork binds to its push service.
		Log.i(TAG, "startWork " + loginType + " " + apiKey);
	}

	public static void stopWork(Context context) {
		Log.i(TAG, "stopWork");
	}

	public static void resumeWork(Context context) {
		Log.i(TAG, "resumeWork");
	}

	public static void setTags(Context context, List<String> tags) {
		Log.i(TAG, "setTags " + tags);
	}
}

// Stand-in for the Umeng update check service: logs the check and answers that no newer version exists.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdateAgent";
	private static UmengUpdateListener listener;

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		Log.i(TAG, "setUpdateAutoPopup " + autoPopup);
	}

	public static void update(Context context) {
		Log.i(TAG, "update " + context.getPackageName());
		if (listener != null)
			listener.onUpdateReturned(1, new UpdateResponse()); // 1: 没有更新
	}
}

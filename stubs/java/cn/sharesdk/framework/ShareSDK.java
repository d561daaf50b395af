// Stand-in for the ShareSDK sign-in and share service: one Platform per name, logging what it is asked.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	static final String TAG = "ShareSDK";
	private static final Map<String, Platform> platforms = new LinkedHashMap<String, Platform>();
	static {
		for (Platform p : new Platform[] { new SinaWeibo(), new QQ(), new QZone(), new Wechat(), new WechatMoments() })
			platforms.put(p.getName(), p);
	}

	public static void initSDK(Context context) {
		// Only logs; the real initSDK sets up the SDK.
		Log.i(TAG, "initSDK");
	}

	public static Platform getPlatform(Context context, String name) {
		return getPlatform(name);
	}

	public static Platform getPlatform(String name) {
		return platforms.get(name);
	}

	public static Platform[] getPlatformList() {
		return platforms.values().toArray(new Platform[platforms.size()]);
	}

	public static void removeCookieOnAuthorize(boolean remove) {
		// Only logs; the real call sets whether sign-in clears cookies.
		Log.i(TAG, "removeCookieOnAuthorize " + remove);
	}
}

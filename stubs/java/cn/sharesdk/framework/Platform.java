// Stand-in for the ShareSDK Platform: authorises a local account named after the platform and logs shares.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public abstract class Platform {
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_USER_INFO = 8;
	public static final int ACTION_SHARE = 9;
	private final String name;
	private final PlatformDb db = new PlatformDb();
	private boolean valid;
	private PlatformActionListener listener;

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isValid() {
		return valid;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void SSOSetting(boolean disable) {
		Log.i(ShareSDK.TAG, name + " SSOSetting " + disable);
	}

	// 授权并取用户资料: 账号以平台命名
	public void showUser(String account) {
		// Unlike ShareSDK, which authorises with the platform and reports back asynchronously,
		// this stub contacts nothing, fills in fixed account data and calls onComplete at once
		// with an empty map.
		Log.i(ShareSDK.TAG, name + " showUser " + account);
		db.userId = name.toLowerCase() + "_10001";
		db.userName = name + "用户";
		db.userGender = "m";
		db.userIcon = "http://img.giftshop.example/avatar/" + name.toLowerCase() + ".png";
		valid = true;
		if (listener != null)
			listener.onComplete(this, ACTION_USER_INFO, new HashMap<String, Object>());
	}

	public void share(ShareParams sp) {
		// This stub only logs and reports success; nothing is sent.
		Log.i(ShareSDK.TAG, name + " share " + sp);
		if (listener != null)
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}

	public void removeAccount() {
		Log.i(ShareSDK.TAG, name + " removeAccount");
		valid = false;
		db.userId = db.userName = db.userGender = db.userIcon = null;
	}

	public static class ShareParams {
		String title, titleUrl, text, site, url, siteUrl, imageUrl;
		int shareType;

		public void setTitle(String s) { title = s; }
		public void setTitleUrl(String s) { titleUrl = s; }
		public void setText(String s) { text = s; }
		public void setSite(String s) { site = s; }
		public void setUrl(String s) { url = s; }
		public void setSiteUrl(String s) { siteUrl = s; }
		public void setImageUrl(String s) { imageUrl = s; }
		public void setShareType(int t) { shareType = t; }

		@Override
		public String toString() {
			return "title=" + title + " titleUrl=" + titleUrl + " text=" + text + " site=" + site + " url=" + url
					+ " siteUrl=" + siteUrl + " imageUrl=" + imageUrl + " shareType=" + shareType;
		}
	}
}

// Stand-in for the ShareSDK account record of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
	String userId, userName, userGender, userIcon;

	public String getUserId() { return userId; }
	public String getUserName() { return userName; }
	public String getUserGender() { return userGender; }
	public String getUserIcon() { return userIcon; }
}

/*
 * Static accessors for user and device settings kept through PreferenceUtils. Each setter updates
 * a static field and writes the store. Sign, screen width, channel id and the first flag read the
 * store only while their field is null, then return the cached value. Later writes that bypass
 * these setters are not seen. Avatar and name reread the store on every call, and user_id is never
 * cached. clearAll empties the store but leaves the static fields as they are.
 */
package net.quavatra.android.utils;

import android.content.Context;

import java.util.HashMap;

public class PreferenceUserInfo {
    private static Boolean firstTimeState = null;
    private static HashMap<String, Boolean>JokeStoreMaps = new HashMap<String, Boolean>();
    private static String channel_id = null;
    private static Integer screenWidth = null;
    private static String Sign = null;
    private static String user_avatar = null;
    private static String user_name = null;
    /* 用户信息相关*/
    private String user_id = null;

    public static String getUserAvatar(Context context) {
        user_avatar = PreferenceUtils.getString(context, "user_avatar");
        return user_avatar;
    }

    public static void setUserAvatar(Context context, String user_avatar) {
        PreferenceUserInfo.user_avatar = user_avatar;
        PreferenceUtils.setString(context, "user_avatar", user_avatar);
    }

    public static String getUserName(Context context) {
        user_name = PreferenceUtils.getString(context, "user_name");
        return user_name;
    }

    public static void setUserName(Context context, String user_name) {
        PreferenceUserInfo.user_name = user_name;
        PreferenceUtils.setString(context, "user_name", user_name);
    }

    public static void setSign(Context context, String value) {
        PreferenceUserInfo.Sign = value;
        PreferenceUtils.setString(context, "Sign", Sign);
    }

    public static String getSign(Context context) {
        // null means not loaded yet; if the store also yields null, the next call reads it again.
        if (Sign == null) {
            PreferenceUserInfo.Sign = PreferenceUtils.getString(context, "Sign");
        }
        return Sign;
    }

    public static void setScreenWidth(Context context, int value) {
        PreferenceUserInfo.screenWidth = value;
        PreferenceUtils.setInt(context, KEY.screenWidth, value);
    }

    public static Integer getScreenWidth(Context context) {
        if (screenWidth == null) {
            PreferenceUserInfo.screenWidth = PreferenceUtils.getInt(context, KEY.screenWidth);
        }
        return screenWidth;
    }

    public static void setChannel_id(Context context, String value) {
        PreferenceUserInfo.channel_id = value;
        PreferenceUtils.setString(context, "channel_id", value);
    }

    public static String getChannel_id(Context context) {
        if (channel_id == null) {
            channel_id = PreferenceUtils.getString(context, "channel_id");
        }
        return channel_id;
    }

    public static void setUser_id(Context context, String value) {
        PreferenceUtils.setString(context, "user_id", value);
    }

    public static String getUser_id(Context context) {
        // No cache: every call goes to the store.
        return PreferenceUtils.getString(context, "user_id");
    }

    public static void setFirstTimeState(Context context, boolean value) {
        PreferenceUserInfo.firstTimeState = value;
        PreferenceUtils.setBoolean(context, KEY.first, value);
    }

    /**
     * The first flag is read once and cached; setFirstTimeState replaces both the cache and the
     * stored value.
     */
    public static boolean getFitstTimeState(Context context) {
        if (firstTimeState == null) {
            PreferenceUserInfo.firstTimeState = PreferenceUtils.getBoolean(context, KEY.first);
        }
        return firstTimeState;
    }
    /**
     * Only stored values are removed; the cached getters keep returning their old static values
     * until a setter overwrites them.
     */
    public static void clearAll(Context context) {
        PreferenceUtils.DeleteSpf(context);
    }

    @SuppressWarnings("unused")
    private class KEY {
        private final static String screenWidth = "screenWidth";
        private final static String first = "first";
    }
}

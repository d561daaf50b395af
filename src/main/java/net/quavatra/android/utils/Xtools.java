/*
 * Factory helpers for the image-loading and HTTP libraries. Each options method returns a new
 * Universal Image Loader DisplayImageOptions. They differ in placeholder image, caching and
 * display effect. getLoader returns the library's singleton, which has to be configured elsewhere
 * before it can load. getInstance builds a fresh xUtils HttpUtils on every call rather than
 * sharing one.
 */
package net.quavatra.android.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import net.quavatra.android.R;

public class Xtools {

    private static ImageLoader loader;

    /**
     * Ignores both context and the loader field, always handing back ImageLoader.getInstance().
     */
    public static ImageLoader getLoader(Context context) {
        return ImageLoader.getInstance();
    }

    /**
     * For list rows it shows the loading-gift placeholder and caches in memory and on disc. It
     * decodes to RGB_565, which uses two bytes per pixel and drops alpha. It fades in over 200 ms.
     */
    public static DisplayImageOptions listoptions(Context context) {
        return new DisplayImageOptions.Builder()
                .showStubImage(
                        R.drawable.img_loading_gift)
                .cacheInMemory()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(
                        new FadeInBitmapDisplayer(200))
                .cacheOnDisc().build();
    }
    public static DisplayImageOptions options(Context context) {
        return new DisplayImageOptions.Builder()
                .showStubImage(
                        R.drawable.ic_launcher)
                .cacheInMemory()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(
                        new FadeInBitmapDisplayer(200))
                .cacheOnDisc().build();
    }
    /**
     * Same as options but without the fade-in displayer, so images appear at once.
     */
    public static DisplayImageOptions noAnimOptions(Context context) {
        return new DisplayImageOptions.Builder()
                .showStubImage(
                        R.drawable.ic_launcher)
                .cacheInMemory()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisc().build();
    }

    /**
     * No cache calls, so the image is loaded again each time it is displayed.
     */
    public static DisplayImageOptions noCacheOptions(Context context) {
        return new DisplayImageOptions.Builder()
                .showStubImage(
                        R.drawable.ic_launcher)
                .build();
    }
    /**
     * Rounds corners with a 6-pixel radius and caches in memory only.
     */
    public static DisplayImageOptions roundOptions(Context context) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory()
                .showStubImage(R.drawable.ic_default_img)
                .displayer(new RoundedBitmapDisplayer(6))
                .build();
    }

    public static DisplayImageOptions MemoryCacheOnly(Context context) {
        return new DisplayImageOptions.Builder()
                .showStubImage(
                        R.drawable.ic_launcher)
                .cacheInMemory()
                .build();
    }

    public static HttpUtils getInstance() {
        HttpUtils http = new HttpUtils();
        // A cache size of 0 keeps xUtils from reusing stored responses, so repeated GETs reach the
        // server; each request times out after 3000 ms.
        http.configHttpCacheSize(0).configTimeout(3000);
        return http;
    }
}

/*
 * Sets up the global image loader when the application starts. Images are cached on external
 * storage when it is mounted and in the internal cache directory otherwise.
 */
package net.quavatra.android.activitys;

import android.os.Environment;

import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class LiwuApplication extends FrontiaApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before any activity, so the loader is ready for their first requests.
		initImageLoader();
	}

	private void initImageLoader() {
		File cacheDir = getCacheDir();
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Environment.getExternalStorageDirectory()
					+ "/91liwu/cache");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
		}
		// Loader threads run below normal priority and the memory cache evicts first-in entries
		// past 1 MB. The disk cache has no size limit, and LIFO ordering loads the most recently
		// requested images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheSize(2 * 1024 * 1024)
				.memoryCache(new FIFOLimitedMemoryCache(1 * 1024 * 1024))
				.memoryCacheSize(1 * 1024 * 1024)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}
}

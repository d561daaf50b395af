/*
 * Advances the pager one page per interval through a Runnable that reposts itself on the main
 * looper; startAutoScroll (re)starts the timer and stopAutoScroll cancels it.
 */
package net.quavatra.android.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 每隔interval毫秒自动翻到下一页的ViewPager
 */
public class AutoScrollViewPager extends ViewPager {
	private long interval = 5000;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable next = new Runnable() {
		@Override
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 0) {
				// No wrap-around happens here; once the last page is reached, ViewPager stays on
				// that last item.
				setCurrentItem(getCurrentItem() + 1);
			}
			// It reposts even when there are no pages, so the timer keeps running until
			// stopAutoScroll, and a changed interval takes effect from the next post.
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		// Removing first means a second start cannot queue a second Runnable that would advance
		// the pager twice per interval.
		handler.removeCallbacks(next);
		handler.postDelayed(next, interval);
	}

	public void stopAutoScroll() {
		handler.removeCallbacks(next);
	}
}

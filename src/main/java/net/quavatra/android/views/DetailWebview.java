/*
 * Forwards every scroll change of the WebView to one optional callback after the base class has
 * handled it; with no callback set, it behaves like a plain WebView.
 */
package net.quavatra.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 滚动时回调的WebView（标题栏渐变用）
 */
public class DetailWebview extends WebView {
	private OnScrollChangedCallback callback;

	public DetailWebview(Context context) {
		super(context);
	}

	public DetailWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// super runs first, so the WebView's own scroll state is already current when the callback
		// sees the new offsets.
		super.onScrollChanged(l, t, oldl, oldt);
		if (callback != null) {
			callback.onScroll(l, t, oldl, oldt);
		}
	}

	/**
	 * A new callback replaces the old one, and passing null turns forwarding off.
	 */
	public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
		this.callback = callback;
	}

	public interface OnScrollChangedCallback {
		void onScroll(int l, int t, int oldl, int oldt);
	}
}

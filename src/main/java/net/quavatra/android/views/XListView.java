/*
 * Adds a pull-down header and load-more to a ListView by watching raw touch movement. onTouchEvent
 * grows the header while the list is at the top, decides on release whether to start a refresh,
 * and triggers load-more on upward drags; onScrollStateChanged also triggers load-more when
 * scrolling stops. refreshing stays true until stopRefresh, and loading stays true until the next
 * finger down, so each gesture loads more at most once.
 */
package net.quavatra.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、到底加载更多的ListView。第一行是下拉头（不可选），所以条目位置从1开始。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	private IXListViewListener listener;
	private TextView hintView;
	/**
	 * -1 marks that no gesture is in progress; it is reset on every release or cancel.
	 */
	private float lastY = -1;
	private int threshold; // 松开刷新的高度 50dp
	private boolean refreshing, loading;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// At density 2 the threshold is 100 px; the cast drops any fraction.
		threshold = (int) (50 * getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		hintView = new TextView(context);
		hintView.setGravity(Gravity.CENTER);
		// The header starts at zero height, so it takes no space until it is pulled.
		header.addView(hintView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	private void setHeaderHeight(int height) {
		// Negative heights are clamped to 0, so pushing up never shrinks the header below closed.
		height = Math.max(height, 0);
		ViewGroup.LayoutParams lp = hintView.getLayoutParams();
		if (lp.height != height) {
			lp.height = height;
			hintView.setLayoutParams(lp);
		}
		hintView.setText(refreshing ? "正在刷新…" : height > threshold ? "松开刷新" : "下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a move that arrives without a prior down, so its first delta is zero.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			loading = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int height = hintView.getLayoutParams().height;
			// The header reacts only while it is on screen and the finger moves down or the header
			// is already open, so a partly open header can also be pushed back up.
			if (getFirstVisiblePosition() == 0 && (dy > 0 || height > 0)) {
				// Half the finger distance is applied for resistance: a 40 px drag adds 20 px of
				// header.
				setHeaderHeight(height + (int) (dy / 2));
				if (dy > 0 && listener != null) {
					listener.pullDown();
				}
			} else if (dy < 0) {
				if (listener != null) {
					listener.pullUp();
				}
				loadMore();
			}
			break;
		default: // UP, CANCEL
			lastY = -1;
			// Releasing above the threshold starts one refresh and parks the header at threshold
			// height; while refreshing, later releases keep it there instead of starting another
			// refresh.
			if (!refreshing && hintView.getLayoutParams().height > threshold) {
				refreshing = true;
				setHeaderHeight(threshold);
				if (listener != null) {
					listener.lv_onRefresh();
				}
			} else {
				setHeaderHeight(refreshing ? threshold : 0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	// 最后一项可见时加载更多，每次手势只加载一次
	private void loadMore() {
		// getLastVisiblePosition reaching getCount() - 1 means the last row, counting the header,
		// is on screen.
		if (!loading && listener != null && getLastVisiblePosition() >= getCount() - 1) {
			loading = true;
			listener.lv_onLoadMore();
		}
	}

	public void stopRefresh() {
		// Only this method clears refreshing, so the listener has to call it once lv_onRefresh
		// work ends or the header stays open.
		refreshing = false;
		setHeaderHeight(0);
	}

	// 请求结束，下拉头恢复提示
	public void hint() {
		hintView.setText("下拉刷新");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listener == null) {
			return;
		}
		if (scrollState == SCROLL_STATE_IDLE) {
			listener.stop_scrolling(view);
			// Stopping with the last row visible also loads more, still limited to once per
			// gesture by the loading flag.
			loadMore();
		} else {
			listener.listviewScrolling();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface IXListViewListener {
		void lv_onRefresh();

		void lv_onLoadMore();

		void stop_scrolling(AbsListView view);

		void pullDown();

		void pullUp();

		void listviewScrolling();
	}
}

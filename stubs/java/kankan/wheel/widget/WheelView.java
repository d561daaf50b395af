// Replacement of the wheel picker library's WheelView: shows the current item and two neighbours each side; a vertical drag moves it by rows.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout {
	private static final int SIDE = 2; // 上下各显示两项
	private final int rowHeight;
	private final int touchSlop;
	private AbstractWheelTextAdapter adapter;
	private int currentItem;
	private Drawable foreground;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private float downY;
	private int downItem;
	private boolean scrolling;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Rows are a fixed 40dp; the kankan wheel takes its row height from the item views.
		rowHeight = (int) (40 * context.getResources().getDisplayMetrics().density + 0.5f);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		rebuild();
	}

	public void setCurrentItem(int index) {
		// Any index is stored without a check; the kankan wheel ignores an out-of-range index
		// unless it is cyclic.
		currentItem = index;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void addScrollingListener(OnWheelScrollListener l) {
		scrollingListeners.add(l);
	}

	// 没有阴影渐变: 颜色被忽略
	public void setShadowColor(int start, int middle, int end) {
	}

	public void setWheelBackground(int resId) {
		setBackgroundResource(resId);
	}

	// 画在当前项上面, 0 表示没有
	public void setWheelForeground(int resId) {
		foreground = resId == 0 ? null : getContext().getResources().getDrawable(resId);
		invalidate();
	}

	private void rebuild() {
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++)
			old[i] = getChildAt(i);
		removeAllViews();
		int count = adapter == null ? 0 : adapter.getItemsCount();
		for (int k = 0; k <= 2 * SIDE; k++) {
			int index = currentItem - SIDE + k;
			View v = index >= 0 && index < count ? adapter.getItem(index, k < old.length ? old[k] : null, this)
					: new View(getContext());
			addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View centre = getChildAt(SIDE);
		if (foreground != null && centre != null) {
			foreground.setBounds(0, centre.getTop(), getWidth(), centre.getBottom());
			foreground.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downItem = currentItem;
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = downY - event.getY(); // 向上拖 -> 后面的项
			if (!scrolling && Math.abs(dy) > touchSlop) {
				scrolling = true;
				for (OnWheelScrollListener l : scrollingListeners)
					l.onScrollingStarted(this);
			}
			if (scrolling) {
				int count = adapter == null ? 0 : adapter.getItemsCount();
				int item = Math.max(0, Math.min(count - 1, downItem + Math.round(dy / rowHeight)));
				if (item != currentItem)
					setCurrentItem(item);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Scrolling ends on release with no fling; the kankan wheel flings on and settles on
			// an item before it reports the end.
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener l : scrollingListeners)
					l.onScrollingFinished(this);
			}
			break;
		}
		return true;
	}
}

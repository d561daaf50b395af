// Replacement of the swipe-menu list library's list: each row's menu shows when the row is swiped left.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator creator;
	private OnMenuItemClickListener listener;
	private final int touchSlop;
	private int openPosition = INVALID_POSITION;
	private float downX, downY;
	private int downPosition = INVALID_POSITION;
	private boolean swiped;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		this.creator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
		listener = l;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	// 一次只开一行的菜单
	private void openMenu(int position) {
		openPosition = position;
		for (int i = 0; i < getChildCount(); i++)
			if (getChildAt(i) instanceof Row)
				((Row) getChildAt(i)).showMenu();
	}

	// 左滑超过 touchSlop 且横向为主: 打开该行菜单
	private boolean track(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = e.getX();
			downY = e.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
			swiped = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = e.getX() - downX;
			// The menu appears all at once when a left drag passes the touch slop, and a drag back
			// does not hide it; the baoyz list slides the menu out with the finger and can close
			// it again.
			if (!swiped && downPosition != INVALID_POSITION && dx < -touchSlop && -dx > Math.abs(e.getY() - downY)) {
				swiped = true;
				openMenu(downPosition - getHeaderViewsCount());
			}
			break;
		}
		return swiped;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean was = swiped;
		if (track(ev)) {
			if (!was) { // 列表自己的点击/滚动取消掉
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private class Row extends LinearLayout {
		int position;
		final SwipeMenu menu = new SwipeMenu();
		final LinearLayout menuView = new LinearLayout(getContext());

		Row() {
			super(SwipeMenuListView.this.getContext());
			if (creator != null)
				creator.create(menu);
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				SwipeMenuItem item = menu.getMenuItems().get(i);
				ImageView iv = new ImageView(getContext());
				iv.setScaleType(ImageView.ScaleType.CENTER);
				if (item.getIcon() != 0)
					iv.setImageResource(item.getIcon());
				final int index = i;
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int pos = position;
						// The menu always closes here and the listener's return value is ignored;
						// in the baoyz list, returning true keeps the menu open.
						openMenu(INVALID_POSITION);
						if (listener != null)
							listener.onMenuItemClick(pos, menu, index);
					}
				});
				menuView.addView(iv, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
			}
			addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}

		void setContent(View content) {
			if (getChildAt(0) != content) {
				if (getChildCount() > 1)
					removeViewAt(0);
				addView(content, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			showMenu();
		}

		void showMenu() {
			menuView.setVisibility(position == openPosition ? VISIBLE : GONE);
		}
	}

	// 包一层: 每行 = 内容 + 菜单; 数据观察者交给原 adapter
	private class MenuAdapter extends BaseAdapter {
		private final ListAdapter inner;

		MenuAdapter(ListAdapter inner) {
			this.inner = inner;
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Row row = convertView instanceof Row ? (Row) convertView : new Row();
			View old = row.getChildCount() > 1 ? row.getChildAt(0) : null;
			row.position = position;
			row.setContent(inner.getView(position, old, parent));
			return row;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			inner.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			inner.unregisterDataSetObserver(observer);
		}
	}
}

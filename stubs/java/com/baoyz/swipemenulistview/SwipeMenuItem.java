// Replacement of the swipe-menu list library: one menu button (icon and width).
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {
	private int width;
	private int icon;

	public SwipeMenuItem(Context context) {
	}

	public void setWidth(int px) {
		width = px;
	}

	public int getWidth() {
		return width;
	}

	public void setIcon(int resId) {
		icon = resId;
	}

	public int getIcon() {
		return icon;
	}
}

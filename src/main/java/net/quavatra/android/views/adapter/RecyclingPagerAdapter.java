/*
 * Keeps a stack of removed page views: destroyItem detaches a page and pushes it, and
 * instantiateItem pops the most recent one as convertView for the subclass's getView before
 * attaching the result. The view itself is returned as the page key.
 */
package net.quavatra.android.views.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 离开ViewPager的页面放回池里，下次getView时作为convertView重用
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
	private List<View> recycled = new ArrayList<View>();

	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Last in, first out; an empty pool passes null, so getView must then inflate a new view.
		View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		recycled.add((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the key, so an identity comparison is enough.
		return view == object;
	}

	// 数据变化后所有页面重建
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}

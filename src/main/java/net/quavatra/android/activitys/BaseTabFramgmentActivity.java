/*
 * Builds a tab strip above a fragment pager. onCreate finds the two views, setPagers installs an
 * adapter backed by the fragments list, and each addTab appends a tab view and its fragment at the
 * same index. The tabViews and fragments lists stay index-aligned, and that shared index is both
 * the pager position and the key for tab selection. setPagers must run before the first addTab,
 * because addTab calls pager.getAdapter().notifyDataSetChanged().
 */
package net.quavatra.android.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.quavatra.android.R;

/**
 * 标签页界面的基类：标签条(android.R.id.tabs)下面是各个Fragment的ViewPager(R.id.pager)。
 * 子类先setContentView再调用super.onCreate，然后setPagers(n)并addTab n次。
 */
public class BaseTabFramgmentActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
	private LinearLayout tabs;
	private ViewPager pager;
	private List<View> tabViews = new ArrayList<View>();
	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabs = (LinearLayout) findViewById(android.R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
	}

	protected void setPagers(int count) {
		// 所有页面都保留，两个标签同时加载
		pager.setOffscreenPageLimit(count);
		pager.setOnPageChangeListener(this);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// The adapter reads the live fragments list, so tabs added after setPagers are
				// counted once notifyDataSetChanged runs.
				return fragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}
		});
	}

	protected void addTab(View tabView, String tag, Class<?> clss, Bundle args) {
		// The index is captured before the add, so the click listener and onPageSelected use the
		// same position the fragment gets in the adapter.
		final int index = tabViews.size();
		tabViews.add(tabView);
		fragments.add(Fragment.instantiate(this, clss.getName(), args));
		// Width 0 with weight 1 shares the strip equally; two tabs each take half.
		tabs.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		tabView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(index);
			}
		});
		pager.getAdapter().notifyDataSetChanged();
		// Re-applies the selection after each add, so the first tab is marked selected as soon as
		// it exists and later tabs start unselected.
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		// Exactly one tab ends up selected; for position 1 of two tabs, tab 0 is cleared and tab 1
		// is set.
		for (int i = 0; i < tabViews.size(); i++) {
			tabViews.get(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

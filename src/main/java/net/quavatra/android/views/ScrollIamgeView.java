/*
 * Shows a list of ad images in an auto-scrolling pager, with a row of radio-button dots that track
 * the current page. The constructors inflate the layout and attach it. setAds must come before the
 * other public methods, because it creates the adapter, registers this view as the page listener
 * and builds the dots. Page changes come back through onPageSelected, which checks the matching
 * dot.
 */
package net.quavatra.android.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;
import java.util.Map;

import net.quavatra.android.R;
import net.quavatra.android.views.adapter.AdsImagePagerAdapter;

public class ScrollIamgeView extends FrameLayout implements ViewPager.OnPageChangeListener {
	private List<Map<String, Object>> adsData;
	private AdsImagePagerAdapter pagerAdapter;
	private View adsView;
	private AutoScrollViewPager adsViewPagar;
	private LayoutInflater infla;
	private RadioGroup rgIndicator;
	private Context context;

	public ScrollIamgeView(Context context) {
		super(context);
		this.context = context;
		infla = LayoutInflater.from(context);
		initView();
	}

	public ScrollIamgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		infla = LayoutInflater.from(context);
		initView();
	}

	private void initView() {
		// With a null root the attach flag has no effect, so the inflated tree is attached by
		// addView below.
		adsView = infla.inflate(R.layout.home_ad_page, null, true);
		adsViewPagar = (AutoScrollViewPager) adsView
				.findViewById(R.id.view_pager);
		rgIndicator = (RadioGroup) adsView.findViewById(R.id.rg_indicator);
		addView(adsView);
	}

	/**
	 * Call this only after setAds, since pagerAdapter is first created there.
	 */
	public void setOnImageItemOnClick(AdsImagePagerAdapter.ViewInItemOnClickLst lst) {
		pagerAdapter.setOnClst(lst);
	}

	public void setAds(List<Map<String, Object>> adsData, int duration) {
		this.adsData = adsData;
		pagerAdapter = new AdsImagePagerAdapter(context, adsData, "image");
		adsViewPagar.setAdapter(pagerAdapter);
		adsViewPagar.setOnPageChangeListener(this);
		adsViewPagar.setInterval(duration);
		initRgIndicator();
	}
	
	public void notifyDataSetChanged(){
		initRgIndicator();
		pagerAdapter.notifyDataSetChanged();
	}

	@SuppressWarnings("deprecation")
	private void initRgIndicator() {
		rgIndicator.removeAllViews();
		for (int i = 0; i < adsData.size(); i++) {
			RadioButton rb = new RadioButton(context);
			// Gives each dot a distinct id (1000, 1001, ...), which RadioGroup uses to keep only
			// one button checked; the first dot starts checked.
			rb.setId(i + 1000);
			rb.setButtonDrawable(R.drawable.circular_indicator);
			if (i == 0) {
				rb.setChecked(true);
			}
			rgIndicator.addView(rb, 30, 30);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The adapter can report far more pages than there are ads, so the position is folded onto
		// the list: with 3 ads, page 7 checks dot 7 % 3 = 1.
		int index = position % adsData.size();
		if (rgIndicator.getChildCount() > index) {
			((RadioButton) rgIndicator.getChildAt(index)).setChecked(true);
		}
	}
	
	public void stopAutoScroll(){
		adsViewPagar.stopAutoScroll();
	}
	
	
	public void startAutoScroll(){
		adsViewPagar.startAutoScroll();
	}
}

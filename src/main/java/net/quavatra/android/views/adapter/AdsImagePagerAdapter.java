/*
 * Feeds a pager with images whose URLs come from one key of each data map, and can report a tap on
 * an image together with that item's map. Infinite looping is on by default. With looping on, the
 * pager is told there are Integer.MAX_VALUE pages, and each page position is folded back onto the
 * list by modulo, so swiping never reaches an end.
 */
package net.quavatra.android.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import net.quavatra.android.R;

public class AdsImagePagerAdapter extends RecyclingPagerAdapter {

	private List<Map<String, Object>> data;
	private Context context;
	private boolean isInfiniteLoop = true;
	private ViewInItemOnClickLst lst;
	private String imgUrlKey;

	public AdsImagePagerAdapter(Context context, List<Map<String, Object>> data, String imgUrlKey) {
		this.context = context;
		this.data = data;
		this.imgUrlKey = imgUrlKey;
	}

	@Override
	public int getCount() {
		// An empty list gives 0 pages whether looping is on or off.
		return data.size()==0?0:isInfiniteLoop?Integer.MAX_VALUE:data.size();
	}

	/**
	 * get really position
	 */
	private int getPosition(int position) {
		// Example with 4 items while looping: page 10 shows item 10 % 4 = 2.
		return data.size()==0?0:isInfiniteLoop ? position % data.size() : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = holder.imageView = new ImageView(context);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Pages built before setOnClst was called get no click handler.
		if(lst!=null){
			holder.imageView.setOnClickListener(new OnItemChildClickListener(data.get(getPosition(position))));
		}
		// The placeholder shows until Picasso delivers the image.
		Picasso.with(context).load(data.get(getPosition(position)).get(imgUrlKey).toString()).placeholder(R.drawable.img_loading_gift).into(holder.imageView);
		return view;
	}

	private class ViewHolder {
		ImageView imageView;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	public void setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
	}

	public interface ViewInItemOnClickLst {
		public void onClick(Map<String, Object> data);
	}

	public void setOnClst(ViewInItemOnClickLst lst) {
		this.lst = lst;
	}

	public class OnItemChildClickListener implements View.OnClickListener {

		private Map<String, Object> data;

		public OnItemChildClickListener(Map<String, Object> data) {
			this.data = data;
		}

		@Override
		public void onClick(View v) {
			lst.onClick(data);
		}

	}
}

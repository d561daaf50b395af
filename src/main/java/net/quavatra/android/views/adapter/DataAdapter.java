/*
 * Binds a list of string maps to a row layout by matching each map key with the view in the row
 * whose tag equals that key. The keys come from the array passed in or, with the three-argument
 * constructor, from the first item's entries. Each new row builds a ViewHolder that looks up the
 * tagged views once. Each bind then pushes the item's values through setValue, which subclasses
 * can override, and hooks click listeners for the keys registered with setOnClst.
 */
package net.quavatra.android.views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 基础的数据类型适配器
 * 
 * 可以通过设置ShowKey值来来规定显示的视图对应的数据,
 * 默认情况下，会按照view与key的tag值相同的情况来一一对应，即view的tag和key相同
 */

public class DataAdapter extends BaseAdapter {
	protected Context context;
	protected String[] showKeys;
	protected LayoutInflater layoutInflater;
	protected List<Map<String, String>> data;
	protected int layout;
	private Set<String> clicktags;
	private ViewInItemOnClickLst lst;

	public DataAdapter(Context context, int layout,
			List<Map<String, String>> data, String[] showKeys) {
		this.context = context;
		this.data = data;
		this.layout = layout;
		this.showKeys = showKeys;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * 不需要进行对showkeys设置的构造器，默认值采用key与tag一一对应的规则
	 * @param context
	 * @param layout
	 * @param data
	 */
	public DataAdapter(Context context, int layout,
			List<Map<String, String>> data) {
		this.context = context;
		this.data = data;
		this.layout = layout;
		this.showKeys = null;
		layoutInflater = LayoutInflater.from(context);
		setShowKeys();
	}

	private void setShowKeys() {
		// With an empty list no keys are set yet; notifyDataSetChanged tries again once the list
		// has items. Only the first item's keys are used, so a key that appears only in later
		// items gets no view.
		if (showKeys == null&&data.size()>0) {
			Iterator<Map.Entry<String, String>> iterator = data.get(0).entrySet().iterator();
			showKeys = new String[data.get(0).size()];
			int i = 0;
			while (iterator.hasNext()) {
				showKeys[i] = iterator.next().getKey();
				i++;
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Refreshing the keys first matters when the adapter started empty; keys that already
		// exist are kept.
		setShowKeys();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = layoutInflater.inflate(layout, null);
			// A holder looks up its tagged views once, using the keys as they stand when the row
			// is inflated, and recycled rows reuse that map.
			holder = new ViewHolder(view, showKeys);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.updateView(position, data.get(position));
		return view;
	}

	/**
	 * Overide this for special operate
	 * 
	 * @param postion
	 * @param view
	 * @param tag
	 * @param value
	 */
	protected void setValue(int postion, View view, String tag, String value) {
		// A TextView gets the value as text, and an ImageView treats it as an image URL for
		// Universal Image Loader; other view types are left as they are.
		if (view instanceof TextView) {
			((TextView) view).setText(value);
		} else if (view instanceof ImageView) {
			ImageLoader.getInstance()
					.displayImage(value, (ImageView) view); 
		}
	}

	/**
	 * Only views whose tag is in tags get a click handler, and only in rows bound after this call;
	 * updateView calls contains on tags whenever lst is set, so pass a non-null set along with it.
	 */
	public void setOnClst(ViewInItemOnClickLst lst,Set<String> tags) {
		this.lst = lst;
		clicktags = tags;
	}

	public interface ViewInItemOnClickLst {
		public void onClick(String tag, Map<String, String> data);
	}

	private class OnItemChildClickListener implements View.OnClickListener {

		private Map<String, String> data;
		private String tag;

		public OnItemChildClickListener(String tag, Map<String, String> data) {
			this.data = data;
			this.tag = tag;
		}

		@Override
		public void onClick(View v) {
			lst.onClick(tag, data);
		}

	}

	class ViewHolder {
		Map<String, View> viewMap = new HashMap<String, View>();
		String[] showKeys;

		public ViewHolder(View view, String[] showKeys) {
			this.showKeys = showKeys;
			initView(view);
		}

		private void initView(View v) {
			// A null key array falls back to the first item's keys, which needs data to be
			// non-empty when the row is inflated.
			if (showKeys != null) {
				for (String key : showKeys) {
					View t = v.findViewWithTag(key);
					if (t != null) {
						viewMap.put(key, t);
					}
				}
			} else {
				Iterator<Map.Entry<String, String>> iterator = data.get(0).entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> e = iterator.next();
					String key = e.getKey();
					View t = v.findViewWithTag(key);
					if (t != null) {
						viewMap.put(key, t);
					}
				}
			}
		}

		public void updateView(int postiong, Map<String, String> data) {
			Iterator<Map.Entry<String, View>> iterator = viewMap.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, View> e = iterator.next();
				String key = e.getKey();
				View v = e.getValue();
				String text = data.get(key);
				// A null or empty value skips setValue, so the view keeps whatever it showed
				// before; for a recycled row that is the previous item's content.
				if (!TextUtils.isEmpty(text)) {
					setValue(postiong, v, key, text);
				}
				if(lst!=null&&clicktags.contains(key)){
					// A new listener is made on each bind so that it carries this row's map.
					v.setOnClickListener(new OnItemChildClickListener(key,data));
				}
			}
		}
	}

}

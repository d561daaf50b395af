/*
 * Shows a list of dated entries, each a string map read under fixed keys. getView fills the date,
 * title and remaining texts. It then picks the background, icon and text colour from two fields:
 * isOutDay chooses the out-of-date look or the normal look, and type chooses either a built-in
 * icon or a custom one loaded from a URL.
 */
package net.quavatra.android.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import net.quavatra.android.R;

/**
 * 节日适配器
 * 
 */
public class FestuvalAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> days;

	public FestuvalAdapter(Context context, List<Map<String, String>> days) {
		this.context = context;
		this.days = days;
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh ;
		if (view == null) {
			view = View.inflate(context, R.layout.festival_list_item, null);
			vh= new ViewHolder();
			vh.tvDay = (TextView) view.findViewById(R.id.tv_date);
			vh.tvTitle = (TextView) view.findViewById(R.id.tv_title);
			vh.tvRemain = (TextView) view.findViewById(R.id.tv_remain);
			vh.icon = (ImageView) view.findViewById(R.id.icon);
			view.setTag(vh);
		}else{
			vh=(ViewHolder) view.getTag();
		}

		Map<String, String> day = days.get(position);
		vh.tvDay.setText(day.get("day"));
		vh.tvTitle.setText(day.get("title"));
		vh.tvRemain.setText((day.get("remain")));

		// isOutDay and type must be present in every map, since equals is called on their values;
		// any isOutDay other than yes gets the normal look.
		if (day.get("isOutDay").equals("yes")) {// 已过期
			view.setBackgroundResource(R.drawable.ic_day_guoqi_bg);
			// Types 1, 2 and 3 map to built-in drawables, and -1 loads the URL stored under icon.
			// Any other type sets no icon, so a recycled row keeps the previous row's icon.
			if (day.get("type").equals("1")) {
				vh.icon.setImageResource(R.drawable.ic_shengri_outdate);
			}else if(day.get("type").equals("2")){
				vh.icon.setImageResource(R.drawable.ic_jinian_outdate);
			}else if(day.get("type").equals("3")){
				vh.icon.setImageResource(R.drawable.ic_qita_outdate);
			}else if(day.get("type").equals("-1")){//自定义
				ImageLoader.getInstance().displayImage(day.get("icon"), vh.icon);
			}
			// The colour and background are set in both branches, so a recycled row never keeps
			// the other state's look.
			vh.tvRemain.setTextColor(context.getResources().getColor(R.color.black3));
		}else{// 未过期
			if (day.get("type").equals("1")) {
				vh.icon.setImageResource(R.drawable.ic_shengri_normal);
			}else if(day.get("type").equals("2")){
				vh.icon.setImageResource(R.drawable.ic_jinian_normal);
			}else if(day.get("type").equals("3")){
				vh.icon.setImageResource(R.drawable.ic_qita_normal);
			}else if(day.get("type").equals("-1")){//自定义
				ImageLoader.getInstance().displayImage(day.get("icon"), vh.icon);
			}
			vh.tvRemain.setTextColor(context.getResources().getColor(R.color.black));
			view.setBackgroundResource(R.drawable.ic_day_normal_bg);
		}
		return view;
	}

	class ViewHolder {
		public TextView tvDay;
		public TextView tvTitle;
		public TextView tvRemain;
		public ImageView icon;
	}
}

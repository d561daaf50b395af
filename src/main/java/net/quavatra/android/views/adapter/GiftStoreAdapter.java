/*
 * Binds a list of shops to rows that show the shop image, loaded through Picasso with a
 * placeholder, and the shop title. Rows are recycled through a Holder kept in the view tag, and
 * the list is held as passed in, so changes to it show after notifyDataSetChanged.
 */
package net.quavatra.android.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.quavatra.android.R;
import net.quavatra.android.bean.GiftStroe;

public class GiftStoreAdapter extends BaseAdapter {
	private Context context;
	private List<GiftStroe> data;

	public GiftStoreAdapter(Context context, List<GiftStroe> data) {
		this.context = context;
		this.data = data;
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
		// The position doubles as the id, so ids change whenever items move in the list.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		// A recycled view without a holder tag is inflated again rather than cast.
		if (view == null || view.getTag() == null) {
			holder = new Holder();
			view = View.inflate(context, R.layout.store_list_item, null);
			holder.img = (ImageView) view.findViewById(R.id.img_gift_item);
			holder.title = (TextView) view.findViewById(R.id.tv_title);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		GiftStroe store = data.get(position);
		// Each bind starts a new load into the same ImageView; Picasso cancels the earlier request
		// for that view, so a recycled row does not end up showing another shop's image.
		Picasso.with(context).load(store.getImage()).placeholder(R.drawable.img_loading_gift)
				.into(holder.img);
		holder.title.setText(store.getTitle());
		return view;
	}

	class Holder {
		ImageView img;
		TextView title;
	}
}

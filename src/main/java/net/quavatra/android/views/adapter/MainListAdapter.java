/*
 * Shows Gift items with an image, a title and an introduction, plus a favorite marker whose state
 * is read from preferences on every bind. Taps on the marker area go to the listener set with
 * setOnFavoriteClick, together with the tapped gift. The adapter never writes the stored flag
 * itself, so the caller has to update preferences and refresh the list.
 */
package net.quavatra.android.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.quavatra.android.R;
import net.quavatra.android.bean.Gift;
import net.quavatra.android.utils.PreferenceUtils;

public class MainListAdapter extends BaseAdapter {
	private List<Gift> data;
	private Context context;
	OnFavoriteOnClick onFavoriteClick;

	public MainListAdapter(List<Gift> data, Context context) {
		this.data = data;
		this.context = context;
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
	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder;
		// A view without a tag is rebuilt instead of cast, so only rows made here are reused.
		if (view == null||view.getTag()==null) {
			holder = new Holder();
			view = View.inflate(context, R.layout.item_mainlist, null);
			holder.img = (ImageView) view.findViewById(R.id.img_gift_item);
			holder.title = (TextView) view.findViewById(R.id.tv_title);
			holder.desc = (TextView) view.findViewById(R.id.tv_description);
			holder.img_store = (ImageView) view.findViewById(R.id.img_store);
			holder.rl_store = (RelativeLayout) view.findViewById(R.id.rl_store);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		Gift gift = data.get(position);
		// A gift counts as a favorite when the preference stored under gift_ plus its id is
		// non-null; the result is also written into the Gift's isStored field.
		gift.isStored = PreferenceUtils.getString(context, "gift_"
				+ gift.getGiftId()) != null;
		if (gift.isStored) {
			holder.img_store.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.ic_xihuan_off_06));
		} else {
			holder.img_store.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.ic_xihuan_off_03));
		}
		// A new listener is made on each bind and captures this row's position, so a recycled row
		// reports its current gift. With no listener set, a tap does nothing.
		holder.rl_store.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onFavoriteClick != null) {
					onFavoriteClick.OnClick(data.get(position));
				}
			}
		});
		Picasso.with(context).load(gift.getImage()).placeholder(R.drawable.img_loading_gift)
				.into(holder.img);
		holder.title.setText(gift.getTitle());
		holder.desc.setText(gift.getIntroduce());
		return view;
	}

	class Holder {
		ImageView img;
		TextView title;
		TextView desc;
		ImageView img_store;
		RelativeLayout rl_store;
	}

	public interface OnFavoriteOnClick {
		public void OnClick(Gift gift);
	}

	public void setOnFavoriteClick(OnFavoriteOnClick onclick) {
		onFavoriteClick = onclick;
	}
}

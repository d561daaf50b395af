/*
 * Lists GiftStroe objects with a title and a round image, and covers each row whose check flag is
 * set in the base class. The flag list is built once in the constructor. The base class's
 * selection methods update the flags and redraw the list, and getView reads the flags by position.
 */
package net.quavatra.android.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.quavatra.android.R;
import net.quavatra.android.bean.GiftStroe;
import net.quavatra.android.utils.Xtools;

public class GiftStoreFavoriteAdapter extends SelecteAbleAdapter<GiftStroe> {
	protected Context context;
	List<GiftStroe> stores;

	public GiftStoreFavoriteAdapter(Context context, List<GiftStroe> stores) {
		this.context = context;
		this.stores = stores;
		// Must run after stores is assigned, because it sizes the check flags from getAllData. Call
		// it again whenever the list size changes, since getView indexes the flags by position.
		initChcekItemStatus();
	}

	@Override
	public int getCount() {
		return stores.size();
	}

	@Override
	public Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.store_favorite_list_item, null);
			holder.title = (TextView) view.findViewById(R.id.tv_title);
			holder.imgView = (ImageView) view.findViewById(R.id.img_face);
			holder.cover = view.findViewById(R.id.cover);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The same position indexes both stores and the flag list, so the two must stay in step.
		GiftStroe g = stores.get(position);
		holder.title.setText(g.getTitle());
		Xtools.getLoader(context).displayImage(g.getImage(), holder.imgView,
				Xtools.roundOptions(context));
		// VISIBLE and GONE are both set explicitly, because a recycled row comes back with the
		// cover state of the item it last showed.
		if (visiableList.get(position)) {
			holder.cover.setVisibility(View.VISIBLE);
		} else {
			holder.cover.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	protected List<GiftStroe> getAllData() {
		return stores;
	}

	class ViewHolder {
		TextView title;
		ImageView imgView;
		View cover;
	}

}

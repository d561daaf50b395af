/*
 * Lists Gift objects with a title, an introduction and a round image, and shows a cover over each
 * row whose check flag is set. Selection state lives in the base class's flags, one per gift,
 * which initChcekItemStatus builds in the constructor from getAllData.
 */
package net.quavatra.android.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.quavatra.android.R;
import net.quavatra.android.bean.Gift;
import net.quavatra.android.utils.Xtools;

public class GiftFavoriteAdapter extends SelecteAbleAdapter<Gift> {
	protected Context context;
	List<Gift> gifts;

	public GiftFavoriteAdapter(Context context, List<Gift> gifts) {
		this.context = context;
		this.gifts = gifts;
		// gifts must be assigned first, because the flags are counted from getAllData.
		initChcekItemStatus();
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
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
			view = View.inflate(context, R.layout.gift_favorite_list_item, null);
			holder.title = (TextView) view.findViewById(R.id.tv_title);
			holder.imgView = (ImageView) view.findViewById(R.id.img_face);
			holder.summer = (TextView) view.findViewById(R.id.tv_summer);
			holder.cover = view.findViewById(R.id.cover);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Gift g = gifts.get(position);
		holder.title.setText(g.getTitle());
		holder.summer.setText(g.getIntroduce());
		Xtools.getLoader(context).displayImage(g.getImage(), holder.imgView,
				Xtools.roundOptions(context));
		// The flag list must be at least as long as the gift list, and only initChcekItemStatus
		// fills it. Both visibility states are set, so a recycled row drops the cover it showed
		// for its last item.
		if (visiableList.get(position)) {
			holder.cover.setVisibility(View.VISIBLE);
		} else {
			holder.cover.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	protected List<Gift> getAllData() {
		return gifts;
	}

	class ViewHolder {
		TextView title;
		ImageView imgView;
		TextView summer;
		View cover;
	}

}

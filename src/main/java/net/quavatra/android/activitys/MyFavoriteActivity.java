/*
 * Shows the user's favorites in two tab pages, gift picks and store items, with the same tab label
 * layout as the home screen; the back button only finishes the activity.
 */
package net.quavatra.android.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.quavatra.android.R;
import net.quavatra.android.fragments.GiftFavoriteFragment;
import net.quavatra.android.fragments.GiftStoreFavoriteFragment;

public class MyFavoriteActivity extends BaseTabFramgmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the layout is attached when the base class's onCreate
		// runs.
		setContentView(R.layout.activity_myfavorite);
		super.onCreate(savedInstanceState);

	    setPagers(2);
	    addTab(getTabView("礼物精选"), "gift", GiftFavoriteFragment.class, null);
	    addTab(getTabView("礼物商店"), "store", GiftStoreFavoriteFragment.class, null);
	    findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private View getTabView(String text){
		View v = getLayoutInflater().inflate(R.layout.common_tab_item_view, null);
		TextView t = (TextView) v.findViewById(R.id.textview);
		t.setText(text);
		return v;
	}
}

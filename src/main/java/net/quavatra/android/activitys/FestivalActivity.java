/*
 * Lists the saved festival days with how far away each one is. Swiping a row deletes it, and the
 * add button opens another activity. initDay reads every FestivalDay row, turns each into a map of
 * display strings, and sorts the maps by hours remaining. The adapter renders that same list. A
 * successful return from the add screen refills the list in place.
 */
package net.quavatra.android.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quavatra.android.R;
import net.quavatra.android.bean.FestivalDay;
import net.quavatra.android.common.Arith;
import net.quavatra.android.utils.Lunar;
import net.quavatra.android.utils.PreferenceUtils;
import net.quavatra.android.utils.Utils;
import net.quavatra.android.views.adapter.FestuvalAdapter;

public class FestivalActivity extends BaseActivity {
	
	@ViewInject(R.id.listView)
	private SwipeMenuListView listView;
	/**
	 * The adapter holds this same instance. It is only cleared and refilled, never replaced, so
	 * notifyDataSetChanged is enough to show new contents.
	 */
	private List<Map<String,String>> days=new ArrayList<Map<String,String>>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_festival);
		PreferenceUtils.setBoolean(this, "hasDayNotify", false);
		// Must come after setContentView so the injected listView can be found in the inflated
		// layout.
		ViewUtils.inject(this);
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item width
				deleteItem.setWidth(Utils.dp2px(FestivalActivity.this.getApplication(), 90));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_item_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);
		// listen for menu item clicks
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				switch (index) {
				case 0:
					
						try {
							// Rows of type -1 cannot be deleted. Returning early leaves both the
							// database and the list untouched.
							if(days.get(position).get("type").equals("-1")){
								return true;
							}
							DbUtils.create(FestivalActivity.this).delete(FestivalDay.class, WhereBuilder.b("id", "=", days.get(position).get("id")));
							// Each entry owns two alarm ids, clockId and clockId+1, and both are
							// cancelled. A non-numeric clockId throws before either is cancelled,
							// after the row is already deleted.
							AddFestuvalDay.cancelColok(FestivalActivity.this.getApplication(),Integer.valueOf(days.get(position).get("clockId")));
							AddFestuvalDay.cancelColok(FestivalActivity.this.getApplication(),Integer.valueOf(days.get(position).get("clockId"))+1);
						} catch (DbException e) {
							e.printStackTrace();
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// Runs even when a step above threw, so the row always leaves the list.
						days.remove(position);
						adapter.notifyDataSetChanged();
					}
				
				return false;
			}
		});
		initDay();
		adapter = new FestuvalAdapter(this,days);
		listView.setAdapter(adapter);
	}

	private void initDay() {
		days.clear();
		try {
			// Rows arrive in ascending theday order, and entries that tie in the sort below keep
			// this order.
			List<FestivalDay> fdays = DbUtils.create(this).findAll(Selector.from(FestivalDay.class).orderBy("theday", true));
			if(fdays!=null){
			Calendar today = Calendar.getInstance();
			Calendar theDay = Calendar.getInstance();
			for (FestivalDay fday : fdays) {
				theDay.setTimeInMillis(fday.getTheDay());
				double dHour;
				// A recurring entry (inReply 1) uses this year's month and day at the current time
				// of day. If that has passed, it moves to next year, so its distance is never
				// negative.
				if(fday.getInReply()==1){
					Calendar t = Calendar.getInstance();
					t.set(t.get(Calendar.YEAR), theDay.get(Calendar.MONTH), theDay.get(Calendar.DAY_OF_MONTH));
					if(t.compareTo(today) < 0){
						t.add(Calendar.YEAR, 1);
					}
					dHour = Arith.div(Arith.sub(t.getTimeInMillis(), today.getTimeInMillis()),(1000 * 60 * 60));
				}else{
					dHour = Arith.div(Arith.sub(fday.getTheDay(), today.getTimeInMillis()),(1000 * 60 * 60));
				}
					String strRemain;
					String isOutDay = "no";
					// More than a day past means expired, and up to a day past means today.
					// Otherwise days are rounded: dHour 36 gives round(1.5)=2, and dHour 11 gives
					// 0.
					if(dHour < -24){
						strRemain = "已过期";
						isOutDay = "yes";
					} else if (dHour < 0) {
						strRemain = "今天";
					} else {
						long dur = (Math.round(dHour/24));
						strRemain = dur + "天";
					}
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", String.valueOf(fday.getId()));
					map.put("isOutDay", isOutDay);
					map.put("remain", strRemain);
					map.put("title", fday.getTitle());
					// Recurring entries show the formatted date minus its first five characters.
					// One-off entries show the full date followed by the lunar date in
					// parentheses.
					map.put("day", fday.getInReply()==1?Lunar.dateFormat.format(theDay.getTime()).substring(5):Lunar.dateFormat.format(theDay.getTime())+"("+new Lunar(theDay).toString()+")");
					map.put("type", String.valueOf(fday.getType()));
					map.put("icon",fday.getIcon());
					map.put("clockId",String.valueOf(fday.getClockId()));
					// For expired entries, Double.MAX_VALUE plus a small negative dHour rounds
					// back to MAX_VALUE. Every expired entry therefore sorts after all upcoming
					// ones, and they tie with each other.
					map.put("remainHour",isOutDay.equals("yes")?String.valueOf(Double.MAX_VALUE+dHour):String.valueOf(dHour));
					days.add(map );
					
				}
			}
			// Collections.sort is stable, so tied expired entries stay in theday order. A
			// DbException from the query leaves days empty.
			Collections.sort(days, new Comparator<Map<String,String>>(){
				@Override
				public int compare(Map<String, String> lhs,
						Map<String, String> rhs) {
					return Double.valueOf(lhs.get("remainHour")).compareTo(Double.valueOf(rhs.get("remainHour")));
				}
			});
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}
	
	@OnClick(R.id.btn_add)
	public void addDay(View v){
		startActivityForResult(new Intent(this,AddFestuvalDay.class), 200);
	}
	
	@OnClick(R.id.btn_back)
	public void goback(View v){
		finish();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 200 comes from addDay.
		if(resultCode==RESULT_OK&&requestCode==200){
			initDay();
			adapter.notifyDataSetChanged();
		}
	}
	
	

}

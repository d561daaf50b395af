/*
 * Builds the home screen with two tab pages, curated gifts and the gift store, plus a notification
 * icon and a settings button. A red dot is shown when the stored "hasDayNotify" flag is set. On
 * start it fetches the festival list from the server, replaces the locally saved festival rows
 * with it and registers reminders through AddFestuvalDay. A back press exits only if it follows
 * the previous one within two seconds.
 */
package net.quavatra.android.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.quavatra.android.R;
import net.quavatra.android.bean.FestivalDay;
import net.quavatra.android.fragments.GiftFragment;
import net.quavatra.android.fragments.GiftStoreFragment;
import net.quavatra.android.utils.PreferenceUtils;
import net.quavatra.android.utils.Tools;
import net.quavatra.android.utils.Xtools;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseTabFramgmentActivity implements View.OnClickListener{
	/**
	 * Starts at 0, so the first back press always lands in the warning branch.
	 */
	private long exitTime = 0;//点击返回键的时间
    public View ico_goto_setting;//设置
    private View noticeView;
    private View newNoticeView;//有新消息
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The layout is attached before super.onCreate, so it is already in place when the base
    	// class's onCreate runs.
    	setContentView(R.layout.fragment_main);
		super.onCreate(savedInstanceState);
		noticeView = findViewById(R.id.igw_notify);
		newNoticeView = findViewById(R.id.igw_notify_red);
		noticeView.setOnClickListener(this);
		ico_goto_setting = findViewById(R.id.ico_goto_setting);
		ico_goto_setting.setOnClickListener(this);
		if(PreferenceUtils.getBoolean(this, "hasDayNotify")) newNoticeView.setVisibility(View.VISIBLE);
			
	    setPagers(2);
	    addTab(getTabView("礼物精选"), "gift", GiftFragment.class, null);
	    addTab(getTabView("礼物商店"), "store", GiftStoreFragment.class, null);
		getFestivals();
	}
	
	private View getTabView(String text){
		View v = getLayoutInflater().inflate(R.layout.common_tab_item_view, null);
		TextView t = (TextView) v.findViewById(R.id.textview);
		t.setText(text);
		return v;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.igw_notify:
			// Only the red dot view is hidden here; the stored flag that shows it at start is not
			// changed by this click.
			newNoticeView.setVisibility(View.GONE);
			Intent i = new Intent(this, FestivalActivity.class);
			startActivity(i);
			break;
		case R.id.ico_goto_setting:
			startActivity(new Intent(this, UserCenterActivity.class));
			break;
		default:
			break;
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断用户是否点击了“返回键”
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 与上次点击返回键时刻作差
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                // 大于2000ms则认为是误操作，使用Toast进行提示
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                // 并记录下本次点击“返回键”的时刻，以便下次进行判断
                exitTime = System.currentTimeMillis();
            } else {
                // 小于2000ms则认为是用户确实希望退出程序-调用System.exit()方法进行退出
                finish();
                System.exit(0);
            }
            // The press is consumed in both branches, so the default back handling never runs for
            // it.
            return true;
        }
        // 如果不是back键正常响应
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * The saved type -1 festivals are read before the request so that the callback deletes exactly
	 * these rows; if this query throws, no request is sent.
	 */
	private void getFestivals() {
    	try {
			//已保存的节日数据，收到新数据后删除
			final List<FestivalDay> fdays = DbUtils.create(this).findAll(Selector.from(FestivalDay.class).where("type", "=","-1"));
			Xtools.getInstance().send(HttpRequest.HttpMethod.GET, "http://liwuapi.example/v1/getFestivals/", new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.w("onSuccess", responseInfo.result);
					
					try {
						// The body is URL-decoded as UTF-8 before JSON parsing, and its
						// "festivals" field holds the item list.
						JSONObject max = new JSONObject(URLDecoder.decode(responseInfo.result, "utf-8"));
						List<Map<String, String>> ss = Tools.json2MapList(max.getString("festivals"));
						// The old rows are deleted only once the list has parsed.
						DbUtils.create(getApplicationContext()).deleteAll(fdays);//所有信息删除，后面重载数据
						for (Map<String, String> s : ss) {
							FestivalDay fd = new FestivalDay();
							fd.setTheDay(Long.valueOf(s.get("newCalendar")));
							fd.setTitle(s.get("title"));
							fd.setClockId(Integer.valueOf(s.get("id")));
							fd.setType(-1);
							fd.setIcon(s.get("image"));
							
							// Example: an item dated 12 hours ago passes this test (12 h is under
							// 24 h) but fails the save test below (12 h is over 10 h), so it gets
							// a reminder yet is not stored.
							if (s.get("isFrozen").equals("0") && (fd.getTheDay()+24*3600*1000) > Calendar.getInstance().getTimeInMillis()) {
								AddFestuvalDay.addColok(getApplicationContext(), fd.getTheDay(), false,fd.getTitle(),fd.getClockId());
							}
							
							// Items whose day is more than 10 hours in the past are not saved.
							if ((fd.getTheDay()+10*3600*1000) > Calendar.getInstance().getTimeInMillis()) {
								DbUtils.create(getApplicationContext()).save(fd);
							}							
						}
						
						
					} catch (JSONException e) {
						// Decode and parse errors happen before deleteAll, so the old rows survive
						// them; a DbException while saving ends the loop, keeping only the items
						// stored before it.
						e.printStackTrace();
					} catch (DbException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			});
			   
		} catch (DbException e) {
			e.printStackTrace();
		}

	}
}

/*
 * Lets the user pick a date on three wheels, in solar or lunar form, then enter a text and a type;
 * it saves a FestivalDay record and schedules alarms that broadcast to AlarmReceiver. The field
 * currentYmd holds the chosen date as a string in Lunar.dateFormat. onScrollingFinished rebuilds
 * it after every scroll, and the three adapter builders read it back to refill the wheels and set
 * their selections. The two checkboxes set isOldView, which switches to lunar labels, and isReply,
 * which hides the year and makes the alarm repeat. doAdd parses currentYmd again to save the
 * record and to call addColok.
 */
package net.quavatra.android.activitys;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import net.quavatra.android.R;
import net.quavatra.android.bean.FestivalDay;
import net.quavatra.android.utils.Lunar;
import net.quavatra.android.utils.LunarOld2New;
import net.quavatra.android.utils.Tools;

public class AddFestuvalDay extends BaseActivity implements OnWheelScrollListener{
	
	
	/**
	 * Its checked state is stored as the record's inReply flag, and its listener keeps isReply in
	 * step through showYearWh.
	 */
	private CheckBox checkReply;
	private WheelView yearWv;
	private WheelView monthWv;
	private WheelView dayWv;
	/**
	 * The months and days lists are cleared and refilled in place on each rebuild, and then handed
	 * to a new adapter.
	 */
	private List<String> months = new ArrayList<String>();
	private List<String> days = new ArrayList<String>();
	private ArrayAdapter monthApdater;
	private ArrayAdapter dayApdater;
	/**
	 * Holds the one selected date that every wheel is rebuilt from. It starts as today and is
	 * replaced after each scroll.
	 */
	private String currentYmd;
	
	@ViewInject(R.id.rg_day)
	private RadioGroup rg;
	
	@ViewInject(R.id.edt_content)
	private EditText edtContent;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_festival_add);

		ViewUtils.inject(this);
		yearWv =(WheelView) findViewById(R.id.year);
		yearWv.setShadowColor(0, 0, 0);
		monthWv = (WheelView) findViewById(R.id.month);
		monthWv.setShadowColor(0, 0, 0);
		monthWv.setWheelBackground(0);
		dayWv = (WheelView) findViewById(R.id.day);
		dayWv.setShadowColor(0, 0, 0);
		
		yearWv.setWheelBackground(R.drawable.wheel_bg_holo);
		yearWv.setWheelForeground(R.drawable.wheel_val_holo);
		monthWv.setWheelBackground(R.drawable.wheel_bg_holo);
		monthWv.setWheelForeground(R.drawable.wheel_val_holo);
		dayWv.setWheelBackground(R.drawable.wheel_bg_holo);
		dayWv.setWheelForeground(R.drawable.wheel_val_holo);

		// dayApdater is still null here. updateDays below installs the real day adapter.
		dayWv.setViewAdapter(dayApdater);
		
		Calendar calendar = Calendar.getInstance();
		currentYmd = Lunar.dateFormat.format(calendar.getTime());
		Log.w("start___currentYmd", currentYmd);
		
		// The year wheel is filled first, then the month and day wheels. All three take their
		// selection from currentYmd.
		setYearAdatper();
		updateDays();
		
		yearWv.addScrollingListener(this);
		monthWv.addScrollingListener(this);
		dayWv.addScrollingListener(this);
		
		final CheckBox cb =(CheckBox)findViewById(R.id.tv_showOldDay);
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				changeViewType(cb, isChecked);
			}
		});
		
		checkReply = (CheckBox) findViewById(R.id.tv_isreply);
		checkReply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				showYearWh(checkReply, isChecked);
				
			}
		});
		MobclickAgent.onEvent(this, "add_notify");
	}
	
	/**
	 * Builds ten labels starting at the current calendar year, so index i always means thisYear +
	 * i. onScrollingFinished relies on this when it adds the wheel index to the current year. If
	 * currentYmd's year is outside that range, index 0 is selected. On a parse failure the wheel
	 * is left unchanged.
	 */
	private void setYearAdatper() {
		try {
			Calendar today = Calendar.getInstance();
			today.setTime(Lunar.dateFormat.parse(currentYmd));

			int currentIndex = 0;
			Calendar calendar = Calendar.getInstance();
			int thisYear = calendar.get(Calendar.YEAR);

			List<String> years = new ArrayList<String>();

			for (int i = 0; i < 10; i++) {
				years.add((thisYear + i) + "年");
				if (today.get(Calendar.YEAR) == thisYear + i) {
					currentIndex = i;
				}
			}

			yearWv.setViewAdapter(new ArrayAdapter(this, years, currentIndex));
			yearWv.setCurrentItem(currentIndex);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	
	private void setMonthAdatper(){
		if(!isOldView){
			String[] strmonths = { "01月", "02月", "03月", "04月", "05月", "06月",
					"07月", "08月", "09月", "10月", "11月", "12月" };

			Calendar today = Calendar.getInstance();
			try {
				today.setTime(Lunar.dateFormat.parse(currentYmd));
			} catch (ParseException e) {
				e.printStackTrace();

			}
			// Calendar.MONTH is zero-based, so it is already the wheel index. For example, March
			// gives 2, which is the label "03月".
			int curMonth = today.get(Calendar.MONTH) ;
			months.clear();
			months.addAll(Arrays.asList(strmonths));

			monthApdater = new ArrayAdapter(this, months,
					curMonth);

			monthWv.setViewAdapter(monthApdater);
			monthWv.setCurrentItem(curMonth);
		}
		else{
			try {
				// In lunar mode the index is the lunar month minus one, taken from the twelve
				// fixed names.
				Lunar lunar=Lunar.getInstance(currentYmd);
				String[] strmonths = { "正月", "二月", "三月", "四月", "五月", "六月",
						"七月", "八月", "九月", "十月", "冬月", "腊月" };
				int curMonth = lunar.getmonth()-1;
				months.clear();
				months.addAll(Arrays.asList(strmonths));
				monthApdater = new ArrayAdapter(this, months,
						curMonth);
				monthWv.setViewAdapter(monthApdater);
				monthWv.setCurrentItem(curMonth);
			} catch (ParseException e) {
				e.printStackTrace();
			} 
		}	
	}
	
	private void setDayAdapter(){
		if(!isOldView){
			Calendar currentday = Calendar.getInstance();
			try {
				currentday.setTime(Lunar.dateFormat.parse(currentYmd));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The day count follows the selected month. For example, February of a leap year gives
			// 29 labels, 1日 to 29日, and day 15 selects index 14.
			int maxDays = currentday.getActualMaximum(Calendar.DATE);
			int curDay = currentday.get(Calendar.DATE) ;
			days.clear();
			for (int i = 0; i < (maxDays); i++) {
				days.add((i + 1) + "日");
			}
			dayApdater = new ArrayAdapter(this, days,
					curDay- 1);
			dayWv.setViewAdapter(dayApdater);
			dayWv.setCurrentItem(curDay-1);
		}else{
			try {
				Lunar lunar=Lunar.getInstance(currentYmd);
				// The lunar day count comes from Lunar.monthDays for the lunar year and month of
				// currentYmd. The labels come from getChinaDayString.
				int maxDays = Lunar.monthDays(lunar.getYear(), lunar.getmonth());
				days.clear();
				for (int i = 0; i < (maxDays); i++) {
					days.add(Lunar.getChinaDayString(i+1));
				}
				dayApdater = new ArrayAdapter(this, days,
						lunar.getday()- 1);
				dayWv.setViewAdapter(dayApdater);
				dayWv.setCurrentItem(lunar.getday()-1);
			} catch (ParseException e) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * Updates day wheel. Sets max days according to selected month and year
	 */
	private void updateDays() {
		setMonthAdatper();
		setDayAdapter();
	}

	/**
	 * True while the month and day wheels show lunar names. It is read by both adapter builders
	 * and by onScrollingFinished.
	 */
	boolean isOldView = false;
	/**
	 * Only the labels change. The month and day wheels are rebuilt from the same currentYmd, so
	 * the chosen date stays the same.
	 */
	public void changeViewType(CheckBox cb, boolean st) {
		isOldView = st;
		updateDays();
	}
	/**
	 * When true, the year wheel is hidden, a past date is accepted, and addColok schedules a
	 * repeating alarm.
	 */
	boolean isReply = false;
	
    /**
     * Hiding the year wheel does not reset it. currentYmd keeps whichever year was last chosen.
     */
    public void showYearWh(CheckBox cb,boolean st){
    	isReply = st;
    	if(!st){
    		yearWv.setVisibility(View.VISIBLE);
    	}else{
    		yearWv.setVisibility(View.GONE);
    	}
    	updateDays();
    }
	
	@OnClick(R.id.ig_goback)
	public void goback(View v) {
		finish();
	}
	
	@OnClick(R.id.ig_save)
	public void doAdd(View v) {

		// An empty text stops the save with a toast, before anything is stored or scheduled.
		if (TextUtils.isEmpty(edtContent.getText().toString())) {
			Tools.showInfo(AddFestuvalDay.this, "请输入提醒内容");
			return;
		}

		Calendar seletedday = Calendar.getInstance();
		// If no radio button is checked, the default branch keeps type 1.
		int type =1;
		try {
			switch (rg.getCheckedRadioButtonId()) {
			case  R.id.rb_shengri:
				type=1;
				break;
			case R.id.rb_jilianri:
				type=2;
				break;
			case R.id.rb_qita:
				type=3;
				break;
			default:
				break;
			}
			
			// The time of day comes from parsing currentYmd, not from the present moment.
			seletedday.setTime(Lunar.dateFormat.parse(currentYmd));
			
			// Unless the reminder repeats yearly, a date earlier than the present instant is
			// refused.
			if(!isReply&&seletedday.compareTo(Calendar.getInstance())<0){
				Tools.showInfo(AddFestuvalDay.this, "请选择忽略年份或今天以后的日子");
				return;
			}
			FestivalDay fd = new FestivalDay();
			fd.setInReply(checkReply.isChecked()?1:0);
			fd.setTitle(edtContent.getText().toString());
			fd.setType(type);
			fd.setTheDay(seletedday.getTimeInMillis());
			// The id is the current millisecond count truncated to an int, so it can be negative.
			// addColok also uses id + 1 for the early reminder.
			int _id=(int)System.currentTimeMillis();
			fd.setClockId(_id);
			// The record is saved before the alarms are set. If parsing or the database throws,
			// the error is only printed, and the activity still returns RESULT_OK and finishes.
			DbUtils.create(this).save(fd);

			addColok(this, Lunar.dateFormat.parse(currentYmd).getTime(), isReply ,edtContent.getText().toString(), _id);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (DbException e) {
			e.printStackTrace();
		}
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	/**
	 * Sets the main alarm at the given day plus 36,000,000 ms (10 hours). If it is still in the
	 * future, it also sets a one-shot reminder seven days earlier. For example, a day parsed as
	 * midnight gives a main alarm at 10:00 and an early alarm at 10:00 one week before.
	 */
	public static void addColok(Context context,long day,boolean isReply,String content,int clockId){
		  Calendar c = Calendar.getInstance();  
        c.setTimeInMillis(day);  
        // This is 365 days, or 31,536,000,000 ms. The 365L literal keeps the multiplication in
        // long arithmetic so it cannot overflow int.
        long afterYearM=365L*24*60*60*1000;
        Intent intent = new Intent(context, AlarmReceiver.class);  
        intent.putExtra("content", content);  
        // The request code is clockId. With FLAG_UPDATE_CURRENT, a second call with the same id
        // and target updates the extras of the existing PendingIntent.
        PendingIntent pi = PendingIntent.getBroadcast(context, clockId, intent,  
                PendingIntent.FLAG_UPDATE_CURRENT);  
  
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);  
        long nofityTime = c.getTimeInMillis()+36000000;
        if(isReply){
        	// For a repeating reminder, a day already past is moved one 365-day period ahead, and
        	// only once.
        	if(c.compareTo(Calendar.getInstance())<0){
        		nofityTime += afterYearM;
        	}
        	c.set(Calendar.YEAR, c.get(Calendar.YEAR)+1);
        	 am.setRepeating(AlarmManager.RTC_WAKEUP, nofityTime,  
        			 afterYearM, pi);  // 设置循环闹钟 
        }else{
        		am.set(AlarmManager.RTC_WAKEUP, nofityTime , pi); // 设置一次性闹钟  
        }
        
        // Subtracts 604,800,000 ms (seven days). The early reminder is always one-shot, even when
        // the main alarm repeats.
        nofityTime = nofityTime-(60*60*1000*24*7);
       
        if(nofityTime>Calendar.getInstance().getTimeInMillis()){
        	 Intent intent2 = new Intent(context, AlarmReceiver.class);  
             intent2.putExtra("content", content);  
             // Request code clockId + 1 keeps this PendingIntent separate from the main one.
             PendingIntent pi2 = PendingIntent.getBroadcast(context, clockId+1, intent2,  
                     PendingIntent.FLAG_UPDATE_CURRENT);  
             am.set(AlarmManager.RTC_WAKEUP, nofityTime , pi2);
        }
	}

	/**
	 * Intent matching ignores extras, so the same receiver and request code rebuild the
	 * PendingIntent that addColok created, and cancel removes it. Only the id passed in is
	 * cancelled. The early reminder at id + 1 needs its own call.
	 */
	public static void cancelColok(Context context,int id) throws ParseException {
		Intent intent = new Intent(context, AlarmReceiver.class);  
        PendingIntent pi = PendingIntent.getBroadcast(context, id, intent,  
               PendingIntent.FLAG_UPDATE_CURRENT);  
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);  
        am.cancel(pi);
        Tools.showInfo(context, "删除提醒成功");
	}
	
	/**
	 * Text adapter over a string list. configureTextView colors the item at index currentItem pink
	 * and every other item grey. It compares against currentValue, which getItem sets to the index
	 * being built just before it delegates to the base class.
	 */
	public class ArrayAdapter extends AbstractWheelTextAdapter {
		int currentItem;
		int currentValue;

		private List<String> items;

		public ArrayAdapter(Context context, List<String> dates, int current) {
			super(context);
			currentItem = current;
			items = dates;
			setTextSize(18);
			setTextColor(getResources().getColor(R.color.light_grey));
		}

		@Override
		public CharSequence getItemText(int index) {
			// An index out of range returns null instead of throwing.
			if (index >= 0 && index < items.size()) {
				return items.get(index);
			}
			return null;
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

		/**
		 * The wheels get a new adapter after every scroll, so the highlight follows the selection
		 * without calling this.
		 */
		public void setCurrent(int current) {
			currentItem = current;
		}

		/**
		 * Appends to the backing list. For these adapters that list is the activity's shared
		 * months or days list.
		 */
		public void updateDate(List<String> date) {
			if (items != null) {
				items.addAll(date);
			}
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(getResources().getColor(R.color.light_pink));
			} else {
				view.setTextColor(getResources().getColor(R.color.light_grey));
			}
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentValue = index;
			return super.getItem(index, cachedView, parent);
		}
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {
		
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		Calendar calendar = Calendar.getInstance();
		if (isOldView) {
			// The lunar wheels give year, month and day. These are converted to a solar date
			// string, and only twelve months can be chosen. The year wheel shows solar years, so a
			// late lunar month that lands in the next solar year belongs to the lunar year before.
			int year = calendar.get(Calendar.YEAR) + yearWv.getCurrentItem();
			// Wheel indexes are zero-based, so they are shifted by one to give the lunar month and
			// day numbers.
			String selectdDay =String.format("%d月%d日",monthWv.getCurrentItem()+1,dayWv.getCurrentItem()+1);
			currentYmd = LunarOld2New.lunarTosolar(year + "年" + selectdDay);
			// For example, with year Y, 腊月 usually converts to a date in Y+1. That fails this
			// check, so the date is recomputed from lunar year Y-1.
			if (!currentYmd.startsWith(year + "-")) {
				currentYmd = LunarOld2New.lunarTosolar((year - 1) + "年" + selectdDay);
			}
		} else {
			// Calendar is lenient here. If the day wheel holds 31日 and the month moves to April,
			// the date becomes May 1. The rebuild below then moves the wheels to match.
			calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + yearWv.getCurrentItem());
			calendar.set(Calendar.MONTH, monthWv.getCurrentItem() );
			calendar.set(Calendar.DAY_OF_MONTH, dayWv.getCurrentItem()+1);
			currentYmd =Lunar.dateFormat.format(calendar.getTime());
		}
		
		
		// A month or year change rebuilds the month and day wheels, as the date may have rolled
		// over. A day change rebuilds only its own wheel.
		if(wheel.equals(monthWv)){
			// A year change also refills the year wheel so that its highlighted label is current.
			updateDays();
		}else if(wheel.equals(yearWv)){
			setYearAdatper();
			updateDays();
		}else if(wheel.equals(dayWv)){
			setDayAdapter();
		}
	}
}

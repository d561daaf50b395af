/*
 * Converts a Gregorian date into a Chinese lunar year, month, day and leap flag. The constructor
 * counts the days since the lunar new year of 1900, then peels off whole lunar years with yearDays
 * and whole months with monthDays and leapDays, all read from bits of LUNAR_INFO; what remains is
 * the zero-based day of the month. toString renders the result in Chinese, and LunarOld2New reuses
 * the static helpers for the reverse conversion.
 */
package net.quavatra.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 公历日期对应的农历日期（1900-2100）
 */
public class Lunar {

	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 农历 1900-2100 年的月份表：低 4 位为闰月（0 无闰月），0x8000>>(m-1) 位为 m 月大（30 天），
	 * 0x10000 位为闰月大
	 */
	static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
			0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
			0x0d520 };

	private static final String[] MONTH_NAMES = { "正月", "二月", "三月", "四月", "五月", "六月",
			"七月", "八月", "九月", "十月", "冬月", "腊月" };
	private static final String[] DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	private int year;
	private int month;
	private int day;
	private boolean leap;

	public Lunar(Calendar cal) {
		// 距农历 1900 年正月初一（公历 1900-01-31）的天数
		int offset = (int) (dayNumber(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH)) - dayNumber(1900, 0, 31));
		// Whole lunar years are subtracted from 1900 upwards; for 1900-01-31 the offset is 0, so
		// the result is year 1900, month 1, day 1.
		int y = 1900;
		while (offset >= yearDays(y)) {
			offset -= yearDays(y);
			y++;
		}
		// A leap month follows the ordinary month of the same number, so month m is removed first
		// and its leap month right after; if the offset lands inside the leap month, leap is set
		// and month stays m.
		int leapMonth = leapMonth(y);
		int m = 1;
		// The loop never subtracts month 12, so whatever remains after month 11 is counted as a
		// day of month 12.
		for (; m < 12; m++) {
			if (offset < monthDays(y, m)) {
				break;
			}
			offset -= monthDays(y, m);
			if (m == leapMonth) {
				if (offset < leapDays(y)) {
					leap = true;
					break;
				}
				offset -= leapDays(y);
			}
		}
		year = y;
		month = m;
		// The offset is zero-based within the month, hence the plus one.
		day = offset + 1;
	}

	public static Lunar getInstance(String date) throws ParseException {
		Calendar cal = Calendar.getInstance();
		cal.setTime(dateFormat.parse(date));
		return new Lunar(cal);
	}

	/**
	 * Using GMT and clear() turns each date into a whole-day count since the epoch with no
	 * time-of-day or daylight-saving remainder, so the difference of two dates is an exact number
	 * of days; m is zero-based as Calendar expects, which is why the constructor passes 0 for
	 * January.
	 */
	private static long dayNumber(int y, int m, int d) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		c.clear();
		c.set(y, m, d);
		return c.getTimeInMillis() / 86400000L;
	}

	/** 农历 y 年的总天数 */
	static int yearDays(int y) {
		// The leap month counts as a thirteenth month, so by this arithmetic a year spans from 348
		// days (twelve 29-day months) to 390 days (thirteen 30-day months).
		int sum = leapDays(y);
		for (int m = 1; m <= 12; m++) {
			sum += monthDays(y, m);
		}
		return sum;
	}

	/** 农历 y 年闰哪个月，0 为无闰月 */
	static int leapMonth(int y) {
		// The array index is y minus 1900 and covers 1900 to 2100, so any other year throws
		// ArrayIndexOutOfBoundsException in every helper.
		return LUNAR_INFO[y - 1900] & 0xf;
	}

	/** 农历 y 年闰月的天数，无闰月为 0 */
	static int leapDays(int y) {
		if (leapMonth(y) == 0) {
			return 0;
		}
		return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	/** 农历 y 年 m 月（非闰月）的天数 */
	public static int monthDays(int y, int m) {
		// For month m the mask is 0x10000 >> m, so month 1 tests 0x8000 and month 12 tests 0x10; m
		// must be 1 to 12.
		return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
	}

	/**
	 * Turns day numbers 1 to 30 into Chinese day names: the tens digit picks a prefix and the
	 * units digit a numeral. 10, 20 and 30 are handled separately because their units digit is 0
	 * and DIGITS has no zero.
	 */
	public static String getChinaDayString(int day) {
		if (day == 10) {
			return "初十";
		} else if (day == 20) {
			return "二十";
		} else if (day == 30) {
			return "三十";
		}
		String[] tens = { "初", "十", "廿" };
		// For 23, day / 10 is 2 and day % 10 - 1 is 2, giving 廿 followed by 三.
		return tens[day / 10] + DIGITS[day % 10 - 1];
	}

	public int getYear() {
		return year;
	}

	/**
	 * Returns the month number 1 to 12 whether or not it is the leap month; the leap status shows
	 * only in toString.
	 */
	public int getmonth() {
		return month;
	}

	public int getday() {
		return day;
	}

	@Override
	public String toString() {
		// MONTH_NAMES is zero-based, so month 1 maps to index 0.
		return (leap ? "闰" : "") + MONTH_NAMES[month - 1] + getChinaDayString(day);
	}
}

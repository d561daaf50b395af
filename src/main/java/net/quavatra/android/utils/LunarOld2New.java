/*
 * Reverses Lunar: it sums lunar days from 1900 up to the given lunar date with the same LUNAR_INFO
 * helpers, then adds that many days to 1900-01-31 and formats the Gregorian result.
 */
package net.quavatra.android.utils;

import java.util.Calendar;

/**
 * 农历日期转公历
 */
public class LunarOld2New {

	/** "Y年M月D日"（农历，M 为非闰月）转为 Lunar.dateFormat 格式的公历日期 */
	public static String lunarTosolar(String lunarDate) {
		// Splitting on the three unit characters yields the numbers; 2000年5月1日 gives 2000, 5 and
		// 1, and any other text makes parseInt or the index access throw.
		String[] parts = lunarDate.split("[年月日]");
		int year = Integer.parseInt(parts[0]);
		int month = Integer.parseInt(parts[1]);
		int day = Integer.parseInt(parts[2]);
		int offset = 0;
		for (int y = 1900; y < year; y++) {
			offset += Lunar.yearDays(y);
		}
		int leapMonth = Lunar.leapMonth(year);
		for (int m = 1; m < month; m++) {
			offset += Lunar.monthDays(year, m);
			// A leap month lying before the target month adds its days too; a leap month equal to
			// the target is never added, so the date is always read in the ordinary month.
			if (m == leapMonth) {
				offset += Lunar.leapDays(year);
			}
		}
		offset += day - 1;
		// 农历 1900 年正月初一为公历 1900-01-31
		Calendar cal = Calendar.getInstance();
		// clear drops the current time of day, so only the date fields set next take effect.
		cal.clear();
		cal.set(1900, Calendar.JANUARY, 31);
		cal.add(Calendar.DATE, offset);
		return Lunar.dateFormat.format(cal.getTime());
	}
}

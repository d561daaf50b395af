/*
 * Subtracts and divides doubles through BigDecimal values built from Double.toString, so 0.3 minus
 * 0.1 gives 0.2 rather than 0.19999999999999998.
 */
package net.quavatra.android.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * double 的精确减法和除法
 */
public class Arith {

	private static final int DIV_SCALE = 10;

	public static double sub(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).subtract(
				new BigDecimal(Double.toString(v2))).doubleValue();
	}

	/**
	 * The quotient keeps 10 decimal places rounded half up, so 1 / 3 gives 0.3333333333.
	 */
	public static double div(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).divide(
				new BigDecimal(Double.toString(v2)), DIV_SCALE,
				RoundingMode.HALF_UP).doubleValue();
	}
}

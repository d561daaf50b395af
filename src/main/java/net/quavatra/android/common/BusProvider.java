/*
 * Hands out one shared Otto Bus, so every poster and subscriber registers on the same instance.
 */
package net.quavatra.android.common;

import com.squareup.otto.Bus;

/**
 * 全局唯一的事件总线
 */
public class BusProvider {

	private static final Bus BUS = new Bus();

	public static Bus getInstance() {
		return BUS;
	}
}

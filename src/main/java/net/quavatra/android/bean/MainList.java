/*
 * Holds the parsed gift-list response: a public dataversion number plus the list of Gift items.
 */
package net.quavatra.android.bean;

import java.util.List;

/**
 * 礼物列表接口的结果
 */
public class MainList {

	public float dataversion;
	private List<Gift> gifts;

	public List<Gift> getGifts() {
		return gifts;
	}

	public void setGifts(List<Gift> gifts) {
		this.gifts = gifts;
	}

}

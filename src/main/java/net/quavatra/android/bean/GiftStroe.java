/*
 * Shop row that xUtils maps onto the giftstore table, so one type serves both as a cached shop
 * and, through isstore, as a favourite. Being Serializable it can also travel as an Intent extra,
 * which the test reads back with getSerializableExtra("store").
 */
package net.quavatra.android.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 商店实体类，isstore 为 "yes" 时是收藏的商店
 */
@Table(name = "giftstore")
public class GiftStroe implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 2290736525466826712L;

	private int id;
	@Column(column = "storeId")
	private int storeId;
	@Column(column = "title")
	private String title;
	@Column(column = "image")
	private String image;
	@Column(column = "isstore")
	private String isstore = "no";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getIsstore() {
		return isstore;
	}

	public void setIsstore(String isstore) {
		this.isstore = isstore;
	}

}

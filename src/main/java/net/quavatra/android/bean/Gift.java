/*
 * Holds one gift's basic data and maps it to the xUtils gift table. The same table holds
 * favorites, which are the rows whose isstore column is yes.
 */
package net.quavatra.android.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;

/**
 * 礼物实体类，表示了一个礼物的基础数据
 * 
 */
@Table(name = "gift")
public class Gift implements Serializable {

	private static final long serialVersionUID = 4051965936343039741L;

	/**
	 * Queries use these names in their conditions, so they must match the column names in the
	 * annotations below.
	 */
	public static final String GIFT_COLUMN_NAME = "giftid";
	public static final String ISTORE_COLUMN_NAME = "isstore";

	/**
	 * xUtils DbUtils takes an unannotated int field named id as the auto-increment primary key.
	 * Favorite lists are sorted on it.
	 */
	private int id;
	@Column(column = "isstore")
	private String isstore = "no";
	@Column(column = GIFT_COLUMN_NAME)
	private int giftId;
	@Column(column = "title")
	private String title;
	@Column(column = "introduce")
	private String introduce;
	@Column(column = "image")
	private String image;
	@Transient
	public boolean isStored;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIsstore() {
		return isstore;
	}

	public void setIsstore(String isstore) {
		this.isstore = isstore;
	}

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int id) {
		this.giftId = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}

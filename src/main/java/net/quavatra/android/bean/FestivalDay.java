/*
 * Reminder record that xUtils maps onto the festivalday table, with one column per annotated
 * field; the class is a plain bean whose getters and setters carry no logic or range checks, so
 * any int is stored as given for type, inReply and clockId.
 */
package net.quavatra.android.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 提醒日：type 1 生日, 2 纪念日, 3 其他, -1 服务器节日；theDay 为毫秒；inReply 1 为每年重复
 */
@Table(name = "festivalday")
public class FestivalDay {

	/**
	 * id has no Column annotation; xUtils picks up a field named id as the row key, so it is
	 * assigned by the database rather than set here.
	 */
	private int id;
	@Column(column = "title")
	private String title;
	@Column(column = "type")
	private int type;
	@Column(column = "theday")
	private long theDay;
	@Column(column = "inreply")
	private int inReply;
	@Column(column = "clockid")
	private int clockId;
	@Column(column = "icon")
	private String icon;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getTheDay() {
		return theDay;
	}

	public void setTheDay(long theDay) {
		this.theDay = theDay;
	}

	public int getInReply() {
		return inReply;
	}

	public void setInReply(int inReply) {
		this.inReply = inReply;
	}

	public int getClockId() {
		return clockId;
	}

	public void setClockId(int clockId) {
		this.clockId = clockId;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}

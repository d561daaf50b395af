/*
 * Base for list adapters that keep one Boolean check flag per item in visiableList, in the same
 * order as getAllData. Subclasses build the flags with initChcekItemStatus and read them by
 * position in getView. The setter methods change the flags and call notifyDataSetChanged to
 * redraw.
 */
package net.quavatra.android.views.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以勾选的LstView的适配器基类
 * @param <T> ListView或者GridView需要显示的数据类型
 *
 */
public abstract class SelecteAbleAdapter<T> extends BaseAdapter {

	protected boolean isEditStatus = false;
	protected List<Boolean> visiableList = new ArrayList<Boolean>();

	public void initChcekItemStatus() {
		visiableList.clear();
		List<T> allData = getAllData();
		for (@SuppressWarnings("unused") T o : allData) {
			visiableList.add(false);
		}
	}

	public void setEditStatus(boolean status) {
		isEditStatus = status;
	}

	public boolean isEditing() {
		return isEditStatus;
	}

	public void seleteAll() {
		for (int i = 0; i < visiableList.size(); i++) {
			visiableList.set(i, true);
		}
		setEditStatus(true);
		notifyDataSetChanged();
	}

	public void disSeleteAll() {
		for (int i = 0; i < visiableList.size(); i++) {
			visiableList.set(i, false);
		}
		setEditStatus(false);
		notifyDataSetChanged();
	}

	public void setItemCheckStatus(int position, boolean isCheceked) {
		// The position must lie within the flag list; checking a single item also turns edit
		// status on.
		visiableList.set(position, isCheceked);
		setEditStatus(true);
		notifyDataSetChanged();
	}

	public void taggleItemCheckStatus(int position) {
		// Unlike the other setters, this one leaves edit status unchanged.
		visiableList.set(position, !visiableList.get(position));
		notifyDataSetChanged();
	}

	public List<Integer> getCheckedItem() {
		List<Integer> chcekedList = new ArrayList<Integer>();
		for (int i = 0; i < visiableList.size(); i++) {
			if (visiableList.get(i)) {
				// With flags false, true, true the result is 1, 2.
				chcekedList.add(i);
			}
		}
		return chcekedList;
	}

	/**
	 * 获得所有的数据
	 */
	protected abstract List<T> getAllData();
}

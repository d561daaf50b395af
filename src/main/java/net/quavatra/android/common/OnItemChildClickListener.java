/*
 * Turns a click on a view into a callback that receives a fixed string map. This lets an adapter
 * tie each row's data to a child view's click.
 */
package net.quavatra.android.common;

import android.view.View;

import java.util.Map;

/**
 * 适配器里面使用到的listener
 * 
 */
public class OnItemChildClickListener implements View.OnClickListener {
	public interface ViewInItemOnClickLst  {
		public void onClick(Map<String, String> map);
	}
	private Map<String, String> data;
	private ViewInItemOnClickLst lst;
	public OnItemChildClickListener(ViewInItemOnClickLst ls,Map<String, String> data2){
		this.data = data2;
		this.lst = ls;
	}
	@Override
	public void onClick(View v) {
		lst.onClick(data);
	}
	
	
}

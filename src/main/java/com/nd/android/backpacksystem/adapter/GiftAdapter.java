/*
 * Fills a three-column grid of gift items. The count is padded up to a multiple of three, so the
 * last row is completed with empty-state cells, and a single blank view is returned when there is
 * no data. Each cell gets a pair of background drawables picked by its column from a six-entry
 * table, which is mirrored for right-to-left layouts. getCount sets the empty flag that getItem
 * and getView read, so it has to run before them.
 */
package com.nd.android.backpacksystem.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.download.BackpackUtils;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.view.MybagGridItemView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼品列表的Adapter
 * 
 */
public class GiftAdapter extends BaseAdapter {

	private List data;

	private boolean empty;

	private Activity activity;
	/**
	 * Holds two drawable ids per column: entries 0–1 for column 0, 2–3 for column 1 and 4–5 for
	 * column 2.
	 */
	private ArrayList itemBackgrounds = new ArrayList();

	private boolean useDateFormat = false; 
	
	public GiftAdapter(Activity activity) {
		this.activity = activity;
		if (BackpackUtils.isRtl(activity)) {// 镜像排列背景
			itemBackgrounds.add(R.drawable.bp_bg_gridview_item_right);
			itemBackgrounds.add(R.drawable.bp_bg_gridview_item_center);
			itemBackgrounds.add(R.drawable.bp_bg_gridview_item_center);
			itemBackgrounds.add(R.drawable.bp_bg_gridview_item_center);
			itemBackgrounds.add(R.drawable.bp_bg_gridview_item_center);
			itemBackgrounds.add(R.drawable.bp_bg_gridview_item_left);
		} else {
			itemBackgrounds.add(R.drawable.bp_bg_gridview_item_left);
			itemBackgrounds.add(R.drawable.bp_bg_gridview_item_center);
			itemBackgrounds.add(R.drawable.bp_bg_gridview_item_center);
			itemBackgrounds.add(R.drawable.bp_bg_gridview_item_center);
			itemBackgrounds.add(R.drawable.bp_bg_gridview_item_center);
			itemBackgrounds.add(R.drawable.bp_bg_gridview_item_right);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Requires setData to have been called first.
	 */
	public int getDataSize() {
		return data.size();
	}

	/**
	 * The first call keeps the caller's list itself. Later calls with a different list copy its
	 * contents into that first list, and passing the same list again does nothing.
	 */
	public void setData(List data) {
	    if(this.data == null ){
	        this.data = data ;
	    }else if (this.data != data) {
	        this.data.clear();
	        this.data.addAll(data);
	    }
	}

	public void setUseDateFormat( boolean bUseFormat ) {
	    useDateFormat= bUseFormat;
    }
	
	
	@Override
	public int getCount() {
		// With no data, a single cell is reported so that a blank view can be shown.
		int calcategoryCnt = 1;//没数据时返回1, 显示空的背景。
		if (data != null && !data.isEmpty()) {
			empty = false;
			// Rounds up to full rows: 7 items give (7+2)/3*3 = 9 cells, two of them padding, while
			// 6 items stay 6.
			calcategoryCnt = ((data.size() + 3 - 1) / 3) * 3;
		}else{
			empty = true;
		}
		return calcategoryCnt;
	}

	@Override
	public Object getItem(int position) {
		String str = "nullData";
		if(empty && (data==null || data.size()<=0)) {
			return str;
		} else {
			return data.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    
	     Logger.d( "MyGiftAdatper" , "MyGiftAdatper.getView:" + position);
		// Relies on the empty flag set by the last getCount call.
		if (empty) {
			// no data than show empty state;	
			LinearLayout textView = new LinearLayout(activity);
			
			return textView;
		}		
		MybagGridItemView imageView = null; 		
		if (convertView != null && convertView instanceof MybagGridItemView) { 
			imageView = (MybagGridItemView)convertView;
		} else {
			imageView = new MybagGridItemView(activity);
		}
		if(position<data.size()){			
			Item item = (Item)data.get(position);
			// Column times two gives the first drawable of the pair. Position 4 is column 1, so
			// indices 2 and 3 are used.
			int index = (position % 3) * 2;
			// Shows dates only with the date-format flag on; otherwise the pattern shows month,
			// day and time.
			if (useDateFormat) {
			    imageView.setItem((Integer)itemBackgrounds.get(index), (Integer)itemBackgrounds.get(index + 1),
                        item, "yyyy/MM/dd");		
			} else {
			    imageView.setItem((Integer)itemBackgrounds.get(index), (Integer)itemBackgrounds.get(index + 1),
	                        item, "MM/dd HH:mm");	
			}
			
		}else{
			// Padding positions past the data show the empty state with their column's
			// backgrounds, so the last row stays filled.
			int index = (position % 3) * 2;
			imageView.showEmptyState((Integer)itemBackgrounds.get(index), (Integer)itemBackgrounds.get(index+1));
		}
	
		return imageView;
	}
}

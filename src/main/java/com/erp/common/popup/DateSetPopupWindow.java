/*
 * Shows a full-screen popup for picking a date, hour and minute on three cyclic wheels, and
 * reports the choice as a "yyyy-MM-dd HH:mm" string. The constructor inflates the layout, finds
 * the views and fills the wheel lists. It then calls initData to move the wheels to mCurrentDate,
 * or to the present time when that is empty. Each finished scroll on any wheel rebuilds
 * mCurrentDate from the three selected items. show records a caller id; the ensure view hands
 * mCurrentDate and that id to the listener before dismissing, while cancel just dismisses.
 */
package com.erp.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.erp.common.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nd.erp.android.control.wheel.AbstractWheelTextAdapter;
import nd.erp.android.control.wheel.OnWheelScrollListener;
import nd.erp.android.control.wheel.WheelView;

public class DateSetPopupWindow extends PopupWindow implements View.OnClickListener{

	private Context mContext;

	private TextView mTvCancel;
	private TextView mTvEnsure;
	
	private WheelView mWheelViewDate;
	private WheelView mWheelViewHour;
	private WheelView mWheelViewMinute;
	
	private ArrayList<String> datesList;
	private ArrayList<String> hoursList;
	private ArrayList<String> minusList;
	
	/**
	 * Selected value in "yyyy-MM-dd HH:mm" form. It is set by initData, by each finished scroll
	 * and by setCurrentDate, and read when the ensure view is clicked.
	 */
	private String mCurrentDate;
	
	/**
	 * Id given to show and echoed back to the listener, so one popup can serve several callers.
	 */
	private int mId;
	
	private View rootView;
	
	/**
	 * Day-only format used both to build the datesList entries and to look a date up in that list,
	 * so the two must stay identical.
	 */
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Shared by all three wheels; it ignores which wheel moved and recomputes the value from all
	 * of them.
	 */
	private OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) { 
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {
			
			// Dashes are swapped for slashes so the Date(String) constructor parses the entry as
			// year/month/day.
			Date date = new Date(datesList.get(mWheelViewDate.getCurrentItem()).replace('-', '/'));
			date.setHours(Integer.valueOf(hoursList.get(mWheelViewHour.getCurrentItem())));
			date.setMinutes(Integer.valueOf(minusList.get(mWheelViewMinute.getCurrentItem())));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			mCurrentDate = sdf.format(date);
			// Refreshes the wheel so the adapter's getItem recolours items against the new current
			// item.
			wheel.invalidateWheel(true);
		}
	};
	
	private OnDateChangeListener mOnDateChangeListener;
	
	public DateSetPopupWindow(Context context) {
		super(context);
		mContext =context;
		rootView = View.inflate(context, R.layout.layout_popup_date_set, null);
		// Focusable plus outside-touchable lets outside touches and the back key dismiss the
		// popup; the BitmapDrawable background set below is what older platform versions need for
		// that.
		setFocusable(true);
		setOutsideTouchable(true);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(rootView);
		setBackgroundDrawable(new BitmapDrawable());
		
		findComponent();
		initComponent();
	}
	
	private void findComponent(){
		mTvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
		mTvEnsure = (TextView) rootView.findViewById(R.id.tv_ensure);
		
		mWheelViewDate = (WheelView) rootView.findViewById(R.id.wheelView_selectDate_date);
		mWheelViewHour = (WheelView) rootView.findViewById(R.id.wheelView_selectDate_hour);
		mWheelViewMinute = (WheelView) rootView.findViewById(R.id.wheelView_selectDate_minu);
	}
	
	private void initComponent(){
		
		datesList = new ArrayList<String>();
		hoursList = new ArrayList<String>();
		minusList = new ArrayList<String>();
		
		mTvCancel.setOnClickListener(this); 
		mTvEnsure.setOnClickListener(this);
		Date now = new Date();
		// Starts 30 days back; Date normalises day values beyond the month, so month and year
		// boundaries roll over.
		now.setDate(now.getDate()-30);
		// 373 days in all: index 0 is 30 days ago, today sits at index 30, and the last entry,
		// index 372, is 342 days ahead.
		for(int i =0; i<210+31+132;i++){
			datesList.add(sdf.format(now));
			now.setDate(now.getDate()+1);
		}
		// Cyclic, so scrolling past the last day wraps to the first.
		mWheelViewDate.setCyclic(true);
		mWheelViewDate.setViewAdapter(new DateArrayAdapter(mContext, 
				R.layout.item_date_set, R.id.tv_content, datesList.toArray(new String[373]), mWheelViewDate));
		mWheelViewDate.addScrollingListener(wheelScrollListener);
		
		// Two-digit format, so hours read 00 to 23 and minutes 00 to 59, matching how initData
		// looks them up.
		DecimalFormat decimalFormat = new DecimalFormat("00");
		
		for(int i=0;i<24;i++){
			hoursList.add(decimalFormat.format(i));
		}
		
		for(int i=0;i<60;i++){
			minusList.add(decimalFormat.format(i));
		}
		
		mWheelViewHour.setCyclic(true);
		mWheelViewHour.setPadding(6);
		mWheelViewHour.setViewAdapter(new DateArrayAdapter(mContext, 
				R.layout.item_date_set, R.id.tv_content, hoursList.toArray(new String[24]), mWheelViewHour));
		mWheelViewHour.addScrollingListener(wheelScrollListener);
		
		mWheelViewMinute.setCyclic(true);
		mWheelViewMinute.setPadding(6);
		mWheelViewMinute.setViewAdapter(new DateArrayAdapter(mContext, 
				R.layout.item_date_set, R.id.tv_content, minusList.toArray(new String[60]), mWheelViewMinute));
		mWheelViewMinute.addScrollingListener(wheelScrollListener);
		
		initData();
	}

	private void initData(){
		DecimalFormat decimalFormat = new DecimalFormat("00");
		Date date;
		// A given string must have the "yyyy-MM-dd HH:mm" shape; dashes become slashes so
		// Date(String) can parse it.
		if(!TextUtils.isEmpty(mCurrentDate)){
			date = new Date(mCurrentDate.replace('-', '/'));
		}else{
			date = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			mCurrentDate = sdf.format(date);
		}
	
		// A date outside the 373-day range gives -1, and the date wheel keeps its previous item;
		// hours and minutes are always found because their lists are complete.
		int index = datesList.indexOf(sdf.format(date));
		if(index >= 0){
			mWheelViewDate.setCurrentItem(index);
		}
		index = hoursList.indexOf(decimalFormat.format(date.getHours()));
		mWheelViewHour.setCurrentItem(index);
		
		index = minusList.indexOf(decimalFormat.format(date.getMinutes()));
		mWheelViewMinute.setCurrentItem(index);
		
	}
	
	/** Adapter for string based wheel. Highlights the current value. */
	
	private class DateArrayAdapter extends AbstractWheelTextAdapter {
		private String[] items;
		private WheelView mWeelView;
		private int mCenterColor; 
		private int mDefaultColor;
		private int mItemResourse;
		private int mItemTextResource;
		
		/**
		 * Keeps its own wheel so getItem can compare each index with that wheel's current item;
		 * both colours are read from resources once here.
		 */
		@SuppressWarnings("deprecation")
		protected DateArrayAdapter(Context context, int mItemResource, int mItemTextResource, String[] items, WheelView wheelView) {
			super(context, mItemResource, mItemTextResource);
			this.items = items;
			mWeelView = wheelView;
			
			mItemResourse = mItemResource;
			this.mItemTextResource = mItemTextResource;
			mCenterColor =context.getResources().getColor(R.color.erp_div_blue_line);
			mDefaultColor = context.getResources().getColor(R.color.erp_color_gray);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			// Indexes outside the array get no view (null); a recycled convertView is reused
			// instead of inflating a new one.
			if (index >= 0 && index < getItemsCount()) {
				if (convertView == null) {
					convertView = inflater.inflate(mItemResourse, parent, false);
				}
				TextView textView = (TextView) convertView.findViewById(mItemTextResource);
				if (textView != null) {
					CharSequence text = getItemText(index);
					textView.setText(text == null ? "" : text);
					// Only the item at the wheel's current index is drawn in the centre colour;
					// all others use the default colour.
					if(index==mWeelView.getCurrentItem()){
						textView.setTextColor(mCenterColor);
					}else{
						textView.setTextColor(mDefaultColor);
					}
				}

				return convertView;
			}
			return null;
		}
		
		
		@Override
		protected CharSequence getItemText(int index) {
			if (index >= 0 && index < items.length) {
				CharSequence item = items[index];
				
				return item instanceof CharSequence ? item : item.toString();
			}
			return null;
		}

		@Override
		public int getItemsCount() {
			return items.length;
		}
	}
	
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		// Cancel closes without notifying; ensure reports mCurrentDate and mId, skipping the call
		// when no listener is set.
		if (id == R.id.tv_cancel) {
			dismiss();
		} else if (id == R.id.tv_ensure) {
			if(mOnDateChangeListener!=null){
				mOnDateChangeListener.onDateChanged(mCurrentDate, mId);
			}
			dismiss();
		}
	}
	
	/**
	 * Stores the string and moves the wheels to it at once; it does not notify the listener.
	 */
	public void setCurrentDate(String mCurrentDate) {
		this.mCurrentDate = mCurrentDate;
		initData();
	}

	public void setmOnDateChangeListener(OnDateChangeListener mOnDateChangeListener) {
		this.mOnDateChangeListener = mOnDateChangeListener;
	}

	/**
	 * @param id 回调ID 
	 */
	public void show(View anchor, int id){
		// The id must be stored before showing because the ensure click reads it; the popup is
		// placed at the window's top-left and sized to match its parent.
		mId =id;
		showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
	}
	

	public interface OnDateChangeListener{
		void onDateChanged(String date, int id);
	} 
}

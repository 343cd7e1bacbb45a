/*
 * Supplies a month calendar grid of day cells: leading blank cells push day 1 into its weekday
 * column, each day can carry a line of text, and one day can be marked as selected. setDate works
 * out the cell count, the first weekday and the grid row of the target day, then reports that row
 * to the OnLineNumGetListener so the owning widget can size itself. The constructor, toNextMonth
 * and toPreMonth all go through setDate. getView draws each cell, and a click on a cell writes
 * selDay, redraws and notifies the DaySelectListener. Day texts come from the constructor or
 * setMonthContents, or are fetched on first draw from the widget held by a weak reference.
 */
package com.erp.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.common.R;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthCircleGridAdapter extends BaseAdapter {
	/**
	 * Year and month on either side of the shown month, filled by setDate with the year rollover
	 * left to Calendar.
	 */
	private int lastMonthYear = 2015;
	private int lastMonthMonth = 1;
	private int nextMonthYear = 2015;
	private int nextMonthMonth = 1;
	
	/**
	 * Weekday index of the 1st and of the last day, with Sunday as 0; mFirstDayOfWeek is also the
	 * number of blank cells before day 1.
	 */
	private int mFirstDayOfWeek = 1;
	private int mLastDayOfWeek = 1;
	
	/**
	 * Number of grid cells: the leading blanks plus the days in the month; no cells are counted
	 * after the last day.
	 */
	private int count = 31;
	private int mCurDayNum = -5;
	private int mDay = 1;
	private int mYear = 2015;
	private int mMonth = 1;
	
	/**
	 * Selected day of the shown month; it is drawn as selected only while needMarkDay is true.
	 */
	private int selDay = -5;
	
	/**
	 * Externally selected date, which may lie in a different month from the one shown.
	 */
	private int mCurYear = -5;
	private int mCurMonth = -5;
	private int mCurDay = -5;
	
	private int nowYear = -5;
	private int nowMonth = -5;
	private int nowDay = -5;
	private boolean needMarkDay = false;
	
	private LayoutInflater mInflater;
	
	private int colorOfDaySelect;
	private int colorOfDayNormal;
	private int colorOfWeekend;
	
	private OnLineNumGetListener mOnLineNumGetListener;
	
	private DaySelectListener mDaySelectListener;
	
	private ArrayList<String> mContents;
	
	private WeakReference<MonthCircleWidget> monthCircleWidgetWeakReference;
	
	public MonthCircleGridAdapter(Context context, int year, int month, int day, int curYear, int curMonth, int curDay, DaySelectListener daySelectListener, ArrayList<String> contents, OnLineNumGetListener onLineNumGetListener, MonthCircleWidget widget){
		this.mInflater = LayoutInflater.from(context);
		
		this.mCurYear = curYear;
		this.mCurMonth = curMonth;
		this.mCurDay = curDay;
		
		Calendar curCalendar = Calendar.getInstance();
		nowYear = curCalendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to match the 1-based months used throughout.
		nowMonth = curCalendar.get(Calendar.MONTH) + 1;
		nowDay = curCalendar.get(Calendar.DAY_OF_MONTH);
		
		// The day is pre-selected only when the selected date lies in the shown month; otherwise
		// selDay keeps -5, which matches no day.
		if(mCurYear == year && mCurMonth == month){
			selDay = mCurDay;
		}
		
		this.mDaySelectListener = daySelectListener;
		
		colorOfDaySelect = context.getResources().getColor(R.color.common_white);
		colorOfDayNormal = context.getResources().getColor(R.color.common_white);
		colorOfWeekend = context.getResources().getColor(R.color.common_silver);
		
		mContents = contents;
		
		mOnLineNumGetListener = onLineNumGetListener;
		
		monthCircleWidgetWeakReference = new WeakReference<MonthCircleWidget>(widget);
		
		// setDate runs last because it notifies the listener (here the widget) and relies on the
		// fields set above.
		setDate(year, month, day);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private int[] getDates() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
		int year = Integer.parseInt(formatter.format(date));
		formatter = new SimpleDateFormat("MM");
		int month = Integer.parseInt(formatter.format(date));
		formatter = new SimpleDateFormat("dd");
		int day = Integer.parseInt(formatter.format(date));

		int[] mData = new int[3];

		mData[0] = year;
		mData[1] = month;
		mData[2] = day;
		return mData;
	}
	
	
	/**
	 * Makes year/month the shown month and recomputes the layout. Example: a 30-day month that
	 * starts on a Wednesday gives DAY_OF_WEEK 4, so mFirstDayOfWeek is 3 and count is 33; for day
	 * 10 the reported row is (3 + 10 - 1) / 7 + 1 = 2.
	 */
	private void setDate(int year, int month, int day){
		this.mYear = year;
		this.mMonth = month;
		this.mDay = day;
		
		Calendar calendar = Calendar.getInstance();
		// The month argument is 1-based while Calendar months are 0-based; pinning the date to day
		// 1 gives the weekday of the first day cell.
		calendar.set(mYear, mMonth - 1, 1);
		
		int mCurMaxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		mFirstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		
		calendar.set(Calendar.DAY_OF_MONTH, mCurMaxDay);
		
		mLastDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		
		count = mCurMaxDay + mFirstDayOfWeek;
		if(mCurYear == mYear && mCurMonth == mMonth){
			needMarkDay = true;
		}else{
			needMarkDay = false;
		}
		
		// Stepping back one month from the last day lets Calendar clamp the day and roll the year:
		// 31 March becomes a day in February, and January becomes December of the year before.
		// Adding two months then lands on the month after the shown one.
		calendar.add(Calendar.MONTH, -1);
		
		lastMonthYear = calendar.get(Calendar.YEAR);
		lastMonthMonth = calendar.get(Calendar.MONTH) + 1;
		
		calendar.add(Calendar.MONTH, 2);
		
		nextMonthYear = calendar.get(Calendar.YEAR);
		nextMonthMonth = calendar.get(Calendar.MONTH) + 1;
		
		notifyDataSetChanged();
		
		// grid row (1-based) that contains mDay
		int line = ((mFirstDayOfWeek + mDay - 1) / 7) + 1;
		
		if(mOnLineNumGetListener != null){
			mOnLineNumGetListener.onLineNumGet(line, needMarkDay);
		}
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Items carry no data, so the position itself is returned.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Texts missing at construction are fetched on the first draw from the owning widget, for
		// the shown month.
		if(mContents == null){
			if(monthCircleWidgetWeakReference != null){
				mContents = monthCircleWidgetWeakReference.get().getContents(mYear, mMonth);
			}
		}
		
		final ViewHolder viewHolder;
		// Recycled cells are reused through the ViewHolder tag, so views are not inflated and
		// looked up again.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_day, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.mTvDay = (SelMarkTextView)convertView.findViewById(R.id.tv_day);
			viewHolder.mTvContent = (TextView)convertView.findViewById(R.id.tv_content);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Positions below mFirstDayOfWeek are the blank lead-in cells. The day number is position
		// - mFirstDayOfWeek + 1, so with three blanks, position 3 is day 1.
		if(position - mFirstDayOfWeek >= 0){
			if(nowYear == mYear 
			&& nowMonth == mMonth
			&& nowDay == (position - mFirstDayOfWeek + 1))
			{
				viewHolder.mTvDay.setText("今天");
			}else{
				viewHolder.mTvDay.setText((position - mFirstDayOfWeek + 1) + "");
			}
			
			// The selected day takes priority over weekend colouring. Otherwise columns 0 and 6
			// get the weekend colour; with the Sunday-first offset and seven cells per row, these
			// are Sunday and Saturday.
			if(needMarkDay && (position - mFirstDayOfWeek + 1)== selDay){
				viewHolder.mTvDay.setTextColor(colorOfDaySelect);
				viewHolder.mTvDay.setSelected(true);
			}else{
				if(position % 7 == 0 || position % 7 == 6){
					viewHolder.mTvDay.setTextColor(colorOfWeekend);
					viewHolder.mTvDay.setSelected(false);
				}else{
					viewHolder.mTvDay.setTextColor(colorOfDayNormal);
					viewHolder.mTvDay.setSelected(false);
				}
				
			}
			
			// The click handler reads the label text back to learn the day. The fixed today label
			// maps to nowDay, a number is parsed, and blank cells are ignored. The content view
			// below gets the same handler, so the whole cell responds to a click.
			viewHolder.mTvDay.setOnClickListener(new View.OnClickListener(){
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					
					String day = viewHolder.mTvDay.getText().toString();
					if(!day.equals("")){
						viewHolder.mTvDay.setSelected(true);
						if(day.equals("今天")){
							selDay = nowDay;
						}else{
							selDay = Integer.parseInt(day);
						}
						notifyDataSetChanged();
						needMarkDay = true;
						
						if(mDaySelectListener != null){
							mDaySelectListener.onDaySelected(mYear, mMonth, selDay);
						}
						
					}
					
				}
				
			});
			
			viewHolder.mTvContent.setOnClickListener(new View.OnClickListener(){
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					
					String day = viewHolder.mTvDay.getText().toString();
					if(!day.equals("")){
						viewHolder.mTvDay.setSelected(true);
						if(day.equals("今天")){
							selDay = nowDay;
						}else{
							selDay = Integer.parseInt(day);
						}
						notifyDataSetChanged();
						needMarkDay = true;
						
						if(mDaySelectListener != null){
							mDaySelectListener.onDaySelected(mYear, mMonth, selDay);
						}
						
					}
					
				}
				
			});
			
			// Texts are indexed by day minus one; days past the end of the list show empty text.
			if(mContents != null && (position - mFirstDayOfWeek) <= mContents.size() - 1){
				viewHolder.mTvContent.setText(mContents.get(position - mFirstDayOfWeek));
			}else{
				viewHolder.mTvContent.setText("");
			}
			
		}else{
			// Blank cells are cleared explicitly, because a recycled view may still show a day.
			viewHolder.mTvDay.setText("");
			viewHolder.mTvDay.setSelected(false);
			
			viewHolder.mTvContent.setText("");
		}
		
		return convertView;
	}
	
	/**
	 * Replaces the per-day texts for the shown month and redraws the grid.
	 */
	public void setMonthContents(ArrayList<String> contents){
		mContents = contents;
		notifyDataSetChanged();
	}
	
	/**
	 * Records the selected date. It is marked only if it falls in the shown month; otherwise
	 * marking is switched off, but the date is kept so setDate marks it again when that month is
	 * shown.
	 */
	public void setSelDate(int year, int month, int day){
		mCurYear = year;
		mCurMonth = month;
		mCurDay = day;
		
		if(mCurYear == mYear && mCurMonth == mMonth){
			needMarkDay = true;
			selDay = day;
		}else{
			needMarkDay = false;
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Advances one month, wrapping December to January of the next year. mDay is kept, so setDate
	 * reports the row of the same day number in the new month.
	 */
	public void toNextMonth(){
		mMonth += 1;
		if(mMonth > 12){
			mMonth -= 12;
			mYear += 1;
		}
		setDate(mYear, mMonth, mDay);
	}
	
	public void toPreMonth(){
		mMonth -= 1;
		if(mMonth < 1){
			mMonth = 12;
			mYear -= 1;
		}
		setDate(mYear, mMonth, mDay);
	}
	
	/**
	 * Receives the 1-based row of the target day and whether the selected date lies in the shown
	 * month.
	 */
	public interface OnLineNumGetListener{
		public void onLineNumGet(int lineNum, boolean markDay);
	}
	
	public interface DaySelectListener{
		public void onDaySelected(int year, int month, int day);
	}
	
	private class ViewHolder{
		public SelMarkTextView mTvDay;
		public TextView mTvContent;

		private ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}

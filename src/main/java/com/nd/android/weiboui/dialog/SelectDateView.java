/*
 * Holds three WheelViews, inflated from one layout, for picking a value by year, month, week,
 * quarter or day. The caller sets an adapter on each wheel, chooses which wheels show with
 * wheelShow, positions them from saved text with initWheelFromText, and reads the choice back
 * through the getters. The getters and initWheelFromText cast the adapters to
 * CustomNumericWheelAdapter or MonthWeekAdapter. The adapters set must therefore match the
 * selectedIndex in use, or the casts throw ClassCastException.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.CustomNumericWheelAdapter;
import com.nd.android.weiboui.adapter.MonthWeekAdapter;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;
import com.nd.social.wheelview.wheel.adapter.WheelViewAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

public class SelectDateView  extends FrameLayout {
	private Context mContext;
	// 滚动时间选择
	private WheelView firstWheelView, secondWheelView, thirdWheelView;
	 
    
	public SelectDateView(Context context) {
		super(context);
		init(context);
	}


	private void init(Context context){
		mContext = context;
		// Inflating with this view as root attaches the layout, so the findViewById calls below
		// search it.
		inflate(mContext, R.layout.weibo_dialog_date_select, this);
	 
		firstWheelView = (WheelView) findViewById(R.id.first_wl);
		secondWheelView = (WheelView) findViewById(R.id.second_wl);
		thirdWheelView = (WheelView) findViewById(R.id.third_wl);
		
	}

	 

	public void addFirstWvChangingListener(OnWheelChangedListener listener) {
		firstWheelView.addChangingListener(listener);
	}
	
	public void addSecondWvChangingListener(OnWheelChangedListener listener) {
		secondWheelView.addChangingListener(listener);
	}
 
	/**
	 * 获取第一个view的itemnum
	 */
	public int getFirstViewItemNum_Day() {
		// Passes the wheel's current index to the adapter's getitemNum, so a
		// CustomNumericWheelAdapter must be set.
		return ((CustomNumericWheelAdapter)firstWheelView.getViewAdapter()).getitemNum(firstWheelView.getCurrentItem());
	}
	public String getFirstWvText() {
		return (String) (((CustomNumericWheelAdapter) firstWheelView.getViewAdapter())
				.getItemText(firstWheelView.getCurrentItem()));
	}
	 
	/**
	 * 获取第二个view的itemnum
	 */
	public int getSecondViewItemNum_Day() {
		return ((CustomNumericWheelAdapter)secondWheelView.getViewAdapter()).getitemNum(secondWheelView.getCurrentItem());
	}
	 
	public String getSecondWvText() {
		AbstractWheelTextAdapter adapter = (AbstractWheelTextAdapter)secondWheelView.getViewAdapter();
		String result = "";
		if(adapter != null){
			// Returns "" when no adapter is set. Any adapter other than CustomNumericWheelAdapter
			// is treated as a MonthWeekAdapter.
			if(adapter instanceof CustomNumericWheelAdapter){
				result = (String)((CustomNumericWheelAdapter) adapter).getItemText(secondWheelView.getCurrentItem());
			}else{
				result = (String)((MonthWeekAdapter) adapter).getItemText(secondWheelView.getCurrentItem());
			}
		}
		return result;
	}
 
	public int getThirdWvItem() {
		// The raw index of the selected item, not its text or value.
		return thirdWheelView.getCurrentItem() ;
	}
	
	public String getThirdWvText() {
		CustomNumericWheelAdapter adapter = (CustomNumericWheelAdapter)thirdWheelView.getViewAdapter();
		String result = "";
		if(adapter != null)		
			result = (String)adapter.getItemText(thirdWheelView.getCurrentItem());
		return result;
	}
	/**
	 * 初始化wheel选中text
	 */
	@SuppressWarnings("unchecked")
	public void initWheelFromText(int selectedIndex, String textString) {
		
		CustomNumericWheelAdapter firstWVAdapter = (CustomNumericWheelAdapter)firstWheelView.getViewAdapter();
		AbstractWheelTextAdapter secondWVAdapter = (AbstractWheelTextAdapter)secondWheelView.getViewAdapter();
		CustomNumericWheelAdapter thirdWVAdapter = (CustomNumericWheelAdapter)thirdWheelView.getViewAdapter();
		
		// Case 0 sets year, month and day on the three wheels. Case 1 sets the year and a combined
		// month-and-week index from MonthWeekAdapter. Cases 2 and 3 run the same year-and-quarter
		// code. Case 5 sets only the second wheel, to the year. Any other index, including 4,
		// changes nothing, and only case 0 touches the third wheel.
		switch (selectedIndex) {
		case 0:
			int year = DateUtils.getYearNumFromText(textString, selectedIndex);
			int month = DateUtils.getMonthNumFromText(textString);
			int day = DateUtils.getDayNumFromText(textString);
			
			firstWheelView.setCurrentItem(firstWVAdapter.getIndex(year));
			secondWheelView.setCurrentItem(((CustomNumericWheelAdapter) secondWVAdapter).getIndex(month));
			thirdWheelView.setCurrentItem(thirdWVAdapter.getIndex(day));
			
			break;
		case 1:
			int yearR = DateUtils.getYearNumFromText(textString, selectedIndex);
			int monthR = DateUtils.getMonthNumFromText(textString);
			int weekR = DateUtils.getWeekNumFromText(textString);
			
			firstWheelView.setCurrentItem(firstWVAdapter.getIndex(yearR));
			secondWheelView.setCurrentItem(((MonthWeekAdapter) secondWVAdapter).getIndex(monthR,weekR));
			break;

		case 2:
			int yearQA = DateUtils.getYearNumFromText(textString, selectedIndex);
			int quraterQA = DateUtils.getQuraterNumFromText(textString);
			firstWheelView.setCurrentItem(firstWVAdapter.getIndex(yearQA));
			secondWheelView.setCurrentItem(((CustomNumericWheelAdapter) secondWVAdapter).getIndex(quraterQA));
			break;
		case 3:
			int yearH = DateUtils.getYearNumFromText(textString,selectedIndex);
			int quraterH = DateUtils.getQuraterNumFromText(textString);
			firstWheelView.setCurrentItem(firstWVAdapter.getIndex(yearH));
			secondWheelView.setCurrentItem(((CustomNumericWheelAdapter) secondWVAdapter).getIndex(quraterH));
			break;
		case 5:
			int yearY = DateUtils.getYearNumFromText(textString,selectedIndex);
			secondWheelView.setCurrentItem(((CustomNumericWheelAdapter) secondWVAdapter).getIndex(yearY));
			break;
		}
	}
	
	public void initWheelListener() {
		// Clears listeners on the first and second wheels only; listeners on the third wheel are
		// kept.
		firstWheelView.removeAllListener();
		secondWheelView.removeAllListener();
	}
	
	
	public void setFirstWvAdapter(WheelViewAdapter adapter){
		firstWheelView.setViewAdapter(adapter);
	}
	
	public void setSecondWvAdapter(WheelViewAdapter adapter){
		secondWheelView.setViewAdapter(adapter);
	}
	
	public void setThirdWvAdapter(WheelViewAdapter adapter){
		thirdWheelView.setViewAdapter(adapter);
	}
	
	public void setSecondWvItem(int itemIndex,boolean animated){
		secondWheelView.setCurrentItem(itemIndex, animated);
	}
	public void setSecondWvItem(int itemIndex) {
		secondWheelView.setCurrentItem(itemIndex);
	}
	public void setThirdWvItem(int itemIndex){
		thirdWheelView.setCurrentItem(itemIndex);
	}
	
	public void wheelShow(boolean firstViewShow,boolean secondViewShow,boolean thirdViewShow){
		// When only the second wheel is shown, the other two become INVISIBLE, so they still take
		// up their space and the second wheel stays between them; its margins also drop to zero.
		// Otherwise, hidden wheels are GONE and give up their space, and the second wheel gets the
		// dimension margin on both sides.
		if (!firstViewShow && secondViewShow && !thirdViewShow) {
			firstWheelView.setVisibility(View.INVISIBLE);
			secondWheelView.setVisibility(View.VISIBLE);
			thirdWheelView.setVisibility(View.INVISIBLE);
			
			// The cast requires the wheels' parent in the layout to be a LinearLayout.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)secondWheelView.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
		}else{
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)secondWheelView.getLayoutParams();
			int margin = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_select_dialog_wheelview_margin);
			layoutParams.setMargins(margin, 0, margin, 0);
			
			if (firstViewShow) firstWheelView.setVisibility(View.VISIBLE);
			else firstWheelView.setVisibility(View.GONE);
			
			if (secondViewShow) secondWheelView.setVisibility(View.VISIBLE);
			else secondWheelView.setVisibility(View.GONE);
			
			if (thirdViewShow) thirdWheelView.setVisibility(View.VISIBLE);
			else thirdWheelView.setVisibility(View.GONE);
		}
	}

}

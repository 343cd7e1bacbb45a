/*
 * Shows one hot-microblog ranking (day, week, month, quarter or year) as a paged list that never
 * uses the local cache. getInstance stores the hot type and the header flag in the arguments;
 * onInitConfig reads them and builds the date formats, and onSetTaskParam sends the type and
 * current page with each request. mPage goes up when more is loaded, back down when that load
 * fails, and to 0 after a successful pull refresh. The first request is made from
 * setUserVisibleHint once the view exists and the tab is visible. A header describing the ranking
 * period is added when a result carries a start time.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 热门微博界面
 * 加载每日热门,每周热门,每月热门,每季度热门,每年热门
 *
 */
public class HotMicroblogListFragment extends BaseMicroblogListFragment {
	
	/**
	 * 热门微博类型
	 */
	private static final String PARAM_HOT_TYPE = "hot_type";
	
	/**
	 * 标志位，是否显示热门tab的描述信息
	 */
	private static final String PARAM_TAB_DESCRIBE = "PARAM_TAB_DESCRIBE";
	/**
	 * Loaded from the arguments in onInitConfig. When false, no period header is ever added.
	 */
	private boolean mbShowDescribe = false;	
	
	private View mHeaderView;	
	
	private int mHotType; // 日热门、周热门、月热门、季度热门、年热门	
	
	private int mPage;	 // 页码
	
	/**
	 * Both formats are built from string resources in onInitConfig, so getTabDescribe only works
	 * after that has run.
	 */
	private SimpleDateFormat YEAR_MONTH_DATE;
	
	private SimpleDateFormat YEAR_MONTH;	
	
	/**
	 * Set after any finished task and after the first visible pull, so setUserVisibleHint requests
	 * data only once.
	 */
	private boolean mDataGot = false; // 是否已获取过数据
	
	public HotMicroblogListFragment() {
		// 仅引用Hack类，不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Builds the header text from the list's start time. Day and month use one formatted date,
	 * week uses the first and last days of that week, quarter uses the year and quarter number,
	 * and year uses the year alone. Unknown types fall back to the day text.
	 */
	private String getTabDescribe(int hotType, long time)
	{
		Date date = new Date(time);
		String strTime;
		
		switch(hotType){
			case HotWbTopInfo.HOT_TYPE_DAY:	// 日热门	
				strTime = DateUtil.getDateString(date, YEAR_MONTH_DATE);						
				return getString(R.string.weibo_hot_day_describe, strTime);
			case HotWbTopInfo.HOT_TYPE_WEEK: // 周热门				
				String timeFrom = DateUtil.getDateString(DateUtils.getWeekFirstDay(date), YEAR_MONTH_DATE); 
				String timeTo =  DateUtil.getDateString(DateUtils.getWeekLastDay(date), YEAR_MONTH_DATE);				
				
				return getString(R.string.weibo_hot_week_describe, timeFrom, timeTo);
			case HotWbTopInfo.HOT_TYPE_MONTH:// 月热门				
				strTime = DateUtil.getDateString(date, YEAR_MONTH);
				
				return getString(R.string.weibo_hot_month_describe, strTime);
			case HotWbTopInfo.HOT_TYPE_QUARTER:// 季度热门				
				int year = DateUtils.getYear(time);					
				int quarter = DateUtils.getQuarter(time);	
				
				return getString(R.string.weibo_hot_quarter_describe, year, quarter);
			case HotWbTopInfo.HOT_TYPE_YEAR: // 年热门
				year = DateUtils.getYear(time);
				return getString(R.string.weibo_hot_year_describe, year);
			default:
				strTime = DateUtil.getDateString(date, YEAR_MONTH_DATE);				
				return getString(R.string.weibo_hot_day_describe, strTime);		
		}		
	}

	public static HotMicroblogListFragment getInstance(int hotType, long startTime, boolean showTabDescribe) {
		HotMicroblogListFragment hotFrag = new HotMicroblogListFragment();
		
		Bundle bundle = new Bundle();
		
		ListFragmentParam fragParam = ListFragmentParam.createHotWeiboParam(ViewConfig.createHotWeiboConfig(), hotType);
		
		bundle.putSerializable("ListFragmentParam", fragParam );
		bundle.putInt(PARAM_HOT_TYPE, hotType);
		// Stored under a literal key that this class never reads.
		bundle.putLong("PARAM_START_TIME", startTime);		
		bundle.putBoolean(PARAM_TAB_DESCRIBE, showTabDescribe);
		hotFrag.setArguments(bundle);
		return hotFrag;
	}
	
	private void setPageOffset(int page)
	{
		mPage = page;
	}
		
	@Override
	protected List<MicroblogInfoExt> getLocalMicroblogList() {
		return null; // 不获取本地缓存		
	}
	
	@Override
    protected void onInitConfig(Bundle blunderBundle) {
    	super.onInitConfig(blunderBundle);
    	
    	Bundle bundle = getArguments();
    	if(bundle != null)
    	{    		
    		mHotType = bundle.getInt(PARAM_HOT_TYPE);
    		mbShowDescribe = bundle.getBoolean(PARAM_TAB_DESCRIBE);
    		setPageOffset(mPage);    		
    	}
    	// The date patterns come from app strings, so they follow the app's resources.
    	YEAR_MONTH_DATE = new SimpleDateFormat(getString(R.string.weibo_hot_date_format));
		YEAR_MONTH = new SimpleDateFormat(getString(R.string.weibo_hot_month_date_format));
    }
	
	@Override
	public void onLoadMoreBegin() {		
		super.onLoadMoreBegin();		
		// Advances the page before the next request parameters are built; for example, after page
		// 2 has loaded, a load-more asks for page 3.
		setPageOffset(mPage + 1);
	}
	
	@Override
	public void onNetMicroblogFinish(MicroblogInfoExtList micList, boolean bSuccess) {
		long startTime = micList.getStartTime();
		// The header is inflated and added once, and only when the flag is set and the start time
		// is positive. Later results only replace its text.
		if(mbShowDescribe && startTime > 0) {
			if(mHeaderView == null) {
				mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.weibo_hot_tab_header, null); // 头布局
				mListView.getRefreshableView().addHeaderView(mHeaderView, null, false);
			}
			
			String hotDescribe = getTabDescribe(mHotType, micList.getStartTime());
			TextView v = (TextView)mHeaderView.findViewById(R.id.txt_tab_describe);
			v.setText(hotDescribe);
		}
	}
	
	@Override
	public void onSetTaskParam(ListTaskParam listTaskParam) {
		// extObj carries the hot type as a boxed Integer.
		listTaskParam.extObj = mHotType;		
		listTaskParam.page = mPage;		
	}
	
	@Override
	protected void onTaskFinish(boolean isPullRefresh,
			GetMicroblogListTask listTaskResult) {
		super.onTaskFinish(isPullRefresh, listTaskResult);
		boolean bSuccess = listTaskResult.isNetRequestSuccess();
		if(bSuccess){
			if(isPullRefresh) {
				setPageOffset(0);	// 下拉刷新			
			}
		}
		else{
			if(!isPullRefresh)
			{
				// A failed load-more rolls the page back, for example from 3 to 2, so the next
				// load-more asks for page 3 again.
				setPageOffset(mPage - 1);
			}
		}
		// Set whether or not the request succeeded, so later visibility changes never start
		// another automatic pull.
		mDataGot = true;		
	}
	
	public void setData(int hotType, long startTime)
	{	
		mHotType = hotType;
		// The next onSetTaskParam sends the new hot type. The arguments bundle is left unchanged.
		mStartTime = startTime;
	}
	
	/**
	 * 可否被用户可见
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The first request is made only once the view exists and the tab is visible; mDataGot
		// stops it from repeating.
		if(mViewCreated && isVisibleToUser && !mDataGot) {
			pullToRefresh(false);
			mDataGot = true;
		}
	}
}

/*
 * Shows a swipeable calendar made of five MonthCircleWidget pages in a ViewPager, each page
 * showing either one week or one month, according to a mode shared by all pages. The pages form a
 * ring of three dates. Positions 0 and 3 always hold the same date, as do positions 1 and 4. When
 * a swipe reaches an end page, onPageSelected re-dates the far pages and jumps without animation
 * to that page's twin, so scrolling never runs out. setDate must run first: it builds the pages
 * that the other public methods index up to 4. Pages call back through onMoveHeightGet and
 * onModeChanged to resize the pager and switch the mode, and month content lists are cached so
 * that pages re-dated later still receive them.
 */
package com.erp.common.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.erp.common.R;
import com.erp.common.util.MoveDistanceGetRunnable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Acts as the pager's page-change listener and as the height and mode listener of each of its
 * pages, so every swipe and every page-driven resize passes through this class.
 */
public class MonthWidgetCircleOuter extends LinearLayout implements
		ViewPager.OnPageChangeListener,MonthCircleWidget.OnModeChangeListener,MonthCircleWidget.OnMoveHeightGetListener {

	private ViewPager mViewPager;
	private ViewPagerAdapter viewPagerAdapter;
	/**
	 * The five pages in pager order. The adapter serves these same widget instances, and pages are
	 * re-dated in place rather than replaced; only setDate clears and rebuilds the list.
	 */
	private ArrayList<MonthCircleWidget> monthViewList = new ArrayList<MonthCircleWidget>();
	/**
	 * Page that was current before the latest selection; onPageSelected compares it with the new
	 * position to choose which twin pair to shift.
	 */
	private int lastPosition;

	private Context mContext;

	private MonthCircleGridAdapter.DaySelectListener daySelectListener;
	/**
	 * Selected date handed to every page whenever a page is dated; the month is 1-based, as the
	 * month - 1 conversions for Calendar show.
	 */
	private int mCurYear;
	private int mCurMonth;
	private int mCurDay;

	private OnCurDateGetListener mOnCurDateGetListener;

	/**
	 * Called from onPageSelected with the year, 1-based month and day of the page that just became
	 * current.
	 */
	public interface OnCurDateGetListener{
		void onCurDateGet(int year,int month,int day);
	}

	public void setmOnCurDateGetListener(OnCurDateGetListener mOnCurDateGetListener) {
		this.mOnCurDateGetListener = mOnCurDateGetListener;
	}

	// 1: week mode, 2: month mode
	private int mCurMode = 1;

	/**
	 * Content lists keyed by the decimal year followed directly by the month number, without
	 * padding; months never stored give null from getContentList, and that null is passed on to
	 * pages as is.
	 */
	private HashMap<String,ArrayList<String>> contentHash = new HashMap<String, ArrayList<String>>();

	/**
	 * Gives the pager the height a page reports, truncating the float to whole pixels; new
	 * LayoutParams replace the pager's previous ones on each call.
	 */
	@Override
	public void onMoveHeightGet(float moveHeight) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) moveHeight);
		mViewPager.setLayoutParams(params);
	}

	/**
	 * Only the page currently shown may drive a mode change; calls from any other position are
	 * dropped before anything is resized. The pager takes the reported height even when the mode
	 * is unchanged. Indexes 0 to 4 are read directly, so setDate must already have filled the
	 * list.
	 */
	@Override
	public void onModeChanged(int position, int mode,int match_parent) {
		if(position!=mViewPager.getCurrentItem() ){
			return;
		}
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, match_parent);
		mViewPager.setLayoutParams(params);
		if(mCurMode==mode){
			return;
		}
		mCurMode = mode;
		for(int index=0;index<5;index++){
			MonthCircleWidget monthCircleWidget = monthViewList.get(index);
			monthCircleWidget.setWidgetHeight(mCurMode);
			monthViewList.set(index, monthCircleWidget);
		}
		// Runs after mCurMode is updated, so that this re-dating and all later swipes step by the
		// new unit.
		changeWidgetDateByMode(position,mode);
	}


	/**
	 * Serves the prebuilt widgets from monthViewList instead of creating views, so each page's key
	 * object is the widget itself, which isViewFromObject checks by identity.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		ViewPagerAdapter() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(monthViewList.get(position));
		}

		@Override
		public int getCount() {
			return monthViewList.size();
		}


		/**
		 * POSITION_NONE makes notifyDataSetChanged, called from setContentList, remove and re-add
		 * every page so that new content is displayed.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(monthViewList.get(position));
			return monthViewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	public MonthWidgetCircleOuter(Context context) {
		super(context);
		mContext = context;
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Changes the highlighted date on every page without changing which week or month any page
	 * shows.
	 */
	public void setSelDate(int mCurYear, int mCurMonth, int mCurDay){
		this.mCurYear = mCurYear;
		this.mCurMonth = mCurMonth;
		this.mCurDay = mCurDay;
		for(int i=0;i<monthViewList.size();i++){
			MonthCircleWidget monthCircleWidget = monthViewList.get(i);
			monthCircleWidget.setSelDate(mCurYear, mCurMonth, mCurDay);
		}
	}

	public MonthWidgetCircleOuter(Context context,
								  AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public MonthWidgetCircleOuter(Context context,
								  AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * Inflates the layout with this view as its root, so the inflated views become children of
	 * this LinearLayout, and keeps the pager it contains; every constructor runs this first.
	 */
	private void init(){
		LayoutInflater systemService = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout rootView = (LinearLayout) systemService.inflate(R.layout.item_circle_month_outer, this);
		mViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
	}

	/**
	 * Rebuilds all five pages around the given date and resets the pager to the middle page. The
	 * neighbours are always one week away, whatever mCurMode holds: pages 0 and 3 one week later,
	 * pages 1 and 4 one week earlier, and page 2 on the given date.
	 */
	public void setDate(MonthCircleGridAdapter.DaySelectListener daySelectListener, int curYear, int curMonth, int curDay) {
		monthViewList.clear();
		this.daySelectListener = daySelectListener;

		mCurYear = curYear;
		mCurMonth = curMonth;
		mCurDay = curDay;

		for(int i=0;i<5;i++){
			MonthCircleWidget month = new MonthCircleWidget(mContext,i);
			month.setOnMoveHeightGetListener(this);
			month.setmOnModeChangeListener(this);
			monthViewList.add(month);

			// A fresh Calendar per page starts from the given date; Calendar months are 0-based,
			// hence curMonth - 1 here and the +1 when reading back below.
			Calendar calendar = Calendar.getInstance();
			calendar.set(curYear, curMonth - 1, curDay);
			// The starting month's week row and row count feed the test that detects a week row
			// skipped at a month boundary.
			int curMonthNum = calendar.get(Calendar.MONTH);
			int curWeekNum = calendar.get(Calendar.WEEK_OF_MONTH);
			int maxWeekNum = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
			// A week that spans two months is shown twice, once as the last row of the earlier
			// month and once as the first row of the later one. If adding 7 days changes the month
			// and the rows counted exceed 1, the date is pulled back into that boundary week. With
			// Sunday-first weeks, starting in row 4 of 5 and landing in row 1 gives 5 - 4 + 1 = 2.
			if(i==0||i==3){
				calendar.add(Calendar.DAY_OF_YEAR,7);
				int changedMonthNum = calendar.get(Calendar.MONTH);

				int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

				int changedWeekNum = calendar.get(Calendar.WEEK_OF_MONTH);
				if(curMonthNum!=changedMonthNum && (maxWeekNum-curWeekNum+changedWeekNum>1)){
					// When the day number is below DAY_OF_WEEK, the first of the month lies in the
					// same week. Subtracting the day number then reaches the earlier month's last
					// day, so day 2 on a Thursday (5) shows the boundary week as the earlier
					// month's last row. Otherwise the date goes back to the Saturday before: day 9
					// on a Thursday becomes day 4, the later month's first row.
					if(dayOfMonth<calendar.get(Calendar.DAY_OF_WEEK)){
						calendar.add(Calendar.DAY_OF_YEAR,-calendar.get(Calendar.DAY_OF_MONTH));
					}else
					{
						calendar.add(Calendar.DAY_OF_YEAR,-calendar.get(Calendar.DAY_OF_WEEK));
					}
				}
			}else if(i==1||i==4){
				calendar.add(Calendar.DAY_OF_YEAR,-7);
				int changedMonthNum = calendar.get(Calendar.MONTH);
				int changeMaxDayNum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				int changeCurDayNum = calendar.get(Calendar.DAY_OF_MONTH);

				int changedWeekNum = calendar.get(Calendar.WEEK_OF_MONTH);
				int maxChangedWeekNum = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
				if(curMonthNum!=changedMonthNum&&(maxChangedWeekNum-changedWeekNum+curWeekNum>1)){
					calendar.add(Calendar.DAY_OF_YEAR,changeMaxDayNum - changeCurDayNum);
					// A gap to the month end smaller than the last day's DAY_OF_WEEK means the
					// shifted date is in the boundary week. The date then returns there and
					// advances to that week's Saturday (7 - DAY_OF_WEEK), which shows the week as
					// the later month's first row. For example, if the later month starts on a
					// Wednesday, Monday the 6th goes back to the earlier month's Monday and then
					// forward 5 days to day 4.
					if(changeMaxDayNum - changeCurDayNum < calendar.get(Calendar.DAY_OF_WEEK)){
						calendar.add(Calendar.DAY_OF_YEAR,changeCurDayNum - changeMaxDayNum);
						calendar.add(Calendar.DAY_OF_YEAR,7 - calendar.get(Calendar.DAY_OF_WEEK));
					}else{
						// Otherwise the shifted date is a week before the boundary, so it moves to
						// the next Sunday (8 - DAY_OF_WEEK), the boundary week's first day, which
						// still lies in the earlier month. For example, Thursday the 2nd becomes
						// the earlier month's Thursday, the gap to a Tuesday month end is 5 (not
						// below 3), and adding 3 days gives that Sunday.
						calendar.add(Calendar.DAY_OF_YEAR,changeCurDayNum - changeMaxDayNum);
						calendar.add(Calendar.DAY_OF_YEAR,8 - calendar.get(Calendar.DAY_OF_WEEK));
					}
				}
			}
			month.setMonthWidgetCircleOut(this);
			// The year and 1-based month read back from calendar select both the page's date and
			// its cached content list.
			month.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth, mCurDay, getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1));
		}

		viewPagerAdapter = new ViewPagerAdapter();
		mViewPager.setAdapter(viewPagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		// lastPosition is set before setCurrentItem, so any selection callback this causes sees 2
		// to 2 and shifts no page, though it still reports the date and resizes the pager.
		lastPosition=2;
		mViewPager.setCurrentItem(2);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}



	/**
	 * Reports the new page's date, animates the pager to that page's height, and then keeps the
	 * ring consistent. The twin pair now farthest behind is moved three weeks or months so that it
	 * becomes the page ahead.
	 */
	@Override
	public void onPageSelected(int position) {

		// getDate yields year, 1-based month and day, the order the listener receives them in.
		int[] date = monthViewList.get(position).getDate();
		if(mOnCurDateGetListener!=null){
			mOnCurDateGetListener.onCurDateGet(date[0],date[1],date[2]);
		}

		runViewPagerAnim(position);

		if(monthViewList.size()<=1){
			return;
		}

		// Example in week mode: at page 2 showing week W, pages 1 and 4 hold W-1. Moving to 3
		// (W+1) shifts both to W+2, so page 4 is the next page to the right and page 1 matches it
		// for the later wrap.
		if(lastPosition==2&&position==3){
			addMonthDateByOffset(1,+3);
			addMonthDateByOffset(4,+3);
		}else if(lastPosition==2&&position==1){
			addMonthDateByOffset(0,-3);
			addMonthDateByOffset(3,-3);
		}else if(lastPosition==1&&position==2){
			addMonthDateByOffset(0,+3);
			addMonthDateByOffset(3,+3);
		}else if(lastPosition==0&&position==2){
			addMonthDateByOffset(1,-3);
			addMonthDateByOffset(4,-3);
		}else if(lastPosition==4&&position==2){
			addMonthDateByOffset(0,+3);
			addMonthDateByOffset(3,+3);
		}else if(lastPosition==3&&position==2){
			addMonthDateByOffset(1,-3);
			addMonthDateByOffset(4,-3);
		}
		// Recorded before the wrap below, so the jump's own selection callback starts from 0 or 4
		// and matches none of the shift branches above.
		lastPosition = position;

		// On an end page, page 2 moves three units and the pager jumps without animation to the
		// twin showing the same date. Continuing the example, reaching 4 (W+2) sets page 2 from W
		// to W+3 and lands on page 1 (W+2), between page 0 (W+1) and page 2 (W+3).
		if(position == 0){
			addMonthDateByOffset(2,-3);
			mViewPager.setCurrentItem(3,false);
		}else if(position==4){
			addMonthDateByOffset(2,+3);
			mViewPager.setCurrentItem(1,false);
		}
	}

	/**
	 * Target height is the page's full height in month mode and its compact height in week mode. A
	 * target of 0, or one equal to the current height, skips the animation.
	 */
	private void runViewPagerAnim(int position) {
		int currentHeight = mViewPager.getHeight();
		int destHeight = 0;
		if(mCurMode==2){
			destHeight = (int) monthViewList.get(position).getMaxHeight();
		}else{
			destHeight = (int) monthViewList.get(position).getMinHeight();
		}
		if(currentHeight==destHeight||destHeight==0){
			return;
		}
		// The runnable is posted to this view's message queue, and its listener applies each value
		// it receives as the pager height, truncated to int.
		post(new MoveDistanceGetRunnable(currentHeight, destHeight, 200, new AccelerateInterpolator(),this,new MoveDistanceGetRunnable.OnMoveListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void getCurLoc(float loc) {
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) loc);
				mViewPager.setLayoutParams(params);
			}

			@Override
			public void onMoveFinished(int mMonthWidgetCirclePosition) {

			}
		}, 0));
	}

	/**
	 * Shifts one page by offset units of the current mode, then gives it the new date and that
	 * month's cached content; positions beyond the list are ignored.
	 */
	private void addMonthDateByOffset(int position,int offset){
		if(position>=monthViewList.size()){
			return;
		}
		MonthCircleWidget monthWidget = monthViewList.get(position);
		int[] date = monthWidget.getDate();

		Calendar calendar = Calendar.getInstance();
		calendar.set(date[0], date[1] - 1, date[2]);

		int curMonthNum = calendar.get(Calendar.MONTH);
		int curWeekNum = calendar.get(Calendar.WEEK_OF_MONTH);
		int maxWeekNum = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);

		if(mCurMode==2){
			// Adding months keeps the day but clamps it to the target month's length, so day 31
			// moved three months into a 30-day month becomes day 30.
			calendar.add(Calendar.MONTH,offset*1);
		}else if(mCurMode==1){

			calendar.add(Calendar.DAY_OF_YEAR,offset*7);
			int changedMonthNum = calendar.get(Calendar.MONTH);

			int changedMaxWeekNum = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
			int changedWeekNum = calendar.get(Calendar.WEEK_OF_MONTH);
			int changeMaxDayNum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			int changeCurDayNum = calendar.get(Calendar.DAY_OF_MONTH);
			// Counting rows across a month boundary counts the shared week twice. If the rows
			// between the old and new dates exceed the number of weeks stepped, a row was skipped,
			// and the date is pulled into the boundary week by the same forward rule that setDate
			// applies to single weeks.
			if(curMonthNum!=changedMonthNum){
				if(offset>0&&maxWeekNum-curWeekNum+changedWeekNum>offset){
					if(changeCurDayNum<calendar.get(Calendar.DAY_OF_WEEK)){
						calendar.add(Calendar.DAY_OF_YEAR,-calendar.get(Calendar.DAY_OF_MONTH));
					}else{
						calendar.add(Calendar.DAY_OF_YEAR,-calendar.get(Calendar.DAY_OF_WEEK));
					}
				}else if(offset<0&&changedMaxWeekNum-changedWeekNum+curWeekNum>-offset){
					// Backward steps use the earlier month's row count and then apply setDate's
					// backward rule, with the number of weeks stepped as the threshold instead of
					// 1.
					calendar.add(Calendar.DAY_OF_YEAR,changeMaxDayNum - changeCurDayNum);
					if(changeMaxDayNum - changeCurDayNum < calendar.get(Calendar.DAY_OF_WEEK)){
						calendar.add(Calendar.DAY_OF_YEAR,changeCurDayNum - changeMaxDayNum);
						calendar.add(Calendar.DAY_OF_YEAR,7 - calendar.get(Calendar.DAY_OF_WEEK));
					}else{
						calendar.add(Calendar.DAY_OF_YEAR,changeCurDayNum - changeMaxDayNum);
						calendar.add(Calendar.DAY_OF_YEAR,8 - calendar.get(Calendar.DAY_OF_WEEK));
					}
				}
			}
		}
		monthWidget.setDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),daySelectListener,mCurYear,mCurMonth,mCurDay,getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1));
		monthViewList.set(position,monthWidget);
	}

	/**
	 * After a mode switch, re-dates the four other pages around the page at position. The left
	 * neighbour becomes one unit earlier, the right neighbour one unit later, and the remaining
	 * positions copy their twins (0 with 3, 1 with 4). Month mode steps by Calendar months, while
	 * week mode goes through getCheckedCalendar so boundary weeks stay in order. Only positions 1,
	 * 2 and 3 are handled, since onPageSelected jumps away from 0 and 4.
	 */
	private void changeWidgetDateByMode(int position,int mode){
		// Resetting lastPosition makes the next swipe from this page choose its shift branch
		// relative to it.
		lastPosition= position;
		if(position==1){
			int[] date = monthViewList.get(1).getDate();
			Calendar calendar = Calendar.getInstance();
			if(mode==2){
				MonthCircleWidget monthCircleWidget = monthViewList.get(0);
				// Each page restarts from the current page's date before its own offset is
				// applied, because one Calendar is reused for all pages.
				calendar.set(date[0], date[1] - 1, date[2]);
				calendar.add(Calendar.MONTH,-1);
				monthCircleWidget.setDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),daySelectListener,mCurYear,mCurMonth,mCurDay,getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1));
				monthViewList.set(0,monthCircleWidget);

				MonthCircleWidget monthWidgetCircleRight = monthViewList.get(2);
				calendar.set(date[0], date[1] - 1, date[2]);
				calendar.add(Calendar.MONTH,+1);
				monthWidgetCircleRight.setDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),daySelectListener,mCurYear,mCurMonth,mCurDay,getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1));
				monthViewList.set(2,monthWidgetCircleRight);

				MonthCircleWidget monthWidgetCircleLeftTrans = monthViewList.get(3);
				calendar.set(date[0], date[1] - 1, date[2]);
				calendar.add(Calendar.MONTH,-1);
				monthWidgetCircleLeftTrans.setDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),daySelectListener,mCurYear,mCurMonth,mCurDay,getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1));
				monthViewList.set(3,monthWidgetCircleLeftTrans);

				MonthCircleWidget monthWidgetCircleRightTrance = monthViewList.get(4);
				calendar.set(date[0], date[1] - 1, date[2]);
				monthWidgetCircleRightTrance.setDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),daySelectListener,mCurYear,mCurMonth,mCurDay,getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1));
				monthViewList.set(4,monthWidgetCircleRightTrance);
			}else if(mode==1){
				calendar.set(date[0], date[1] - 1, date[2]);
				// getCheckedCalendar changes and returns the same Calendar, so both page 0 and its
				// twin 3 read the shifted value before calendar is reset for the right side.
				calendar = getCheckedCalendar(calendar,-7);
				MonthCircleWidget monthCircleWidget = monthViewList.get(0);
				monthCircleWidget.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth, mCurDay, getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
				monthViewList.set(0,monthCircleWidget);

				MonthCircleWidget monthWidgetCircleLeftTrans = monthViewList.get(3);
				monthWidgetCircleLeftTrans.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth, mCurDay, getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
				monthViewList.set(3,monthWidgetCircleLeftTrans);

				calendar.set(date[0], date[1] - 1, date[2]);
				calendar = getCheckedCalendar(calendar,7);
				MonthCircleWidget monthWidgetCircleRight = monthViewList.get(2);
				monthWidgetCircleRight.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth, mCurDay, getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
				monthViewList.set(2,monthWidgetCircleRight);

				calendar.set(date[0], date[1] - 1, date[2]);
				MonthCircleWidget monthWidgetCircleRightTrance = monthViewList.get(4);
				monthWidgetCircleRightTrance.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth, mCurDay, getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
				monthViewList.set(4,monthWidgetCircleRightTrance);
			}
		}else if(position==2){
			int[] date = monthViewList.get(2).getDate();
			Calendar calendar = Calendar.getInstance();
			if(mode==2){
				calendar.set(date[0], date[1] - 1, date[2]);
				calendar.add(Calendar.MONTH,+1);
				MonthCircleWidget monthCircleWidget = monthViewList.get(0);
				monthCircleWidget.setDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),daySelectListener,mCurYear,mCurMonth,mCurDay,getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1));
				monthViewList.set(0,monthCircleWidget);

				calendar.set(date[0], date[1] - 1, date[2]);
				calendar.add(Calendar.MONTH,-1);
				MonthCircleWidget monthWidgetCircleLeft = monthViewList.get(1);
				monthWidgetCircleLeft.setDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),daySelectListener,mCurYear,mCurMonth,mCurDay,getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1));
				monthViewList.set(1,monthWidgetCircleLeft);

				calendar.set(date[0], date[1] - 1, date[2]);
				calendar.add(Calendar.MONTH,+1);
				MonthCircleWidget monthWidgetCircleRightTrance = monthViewList.get(3);
				monthWidgetCircleRightTrance.setDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),daySelectListener,mCurYear,mCurMonth,mCurDay,getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1));
				monthViewList.set(3,monthWidgetCircleRightTrance);

				MonthCircleWidget monthWidgetCircleLeftTrans = monthViewList.get(4);
				calendar.set(date[0], date[1] - 1, date[2]);
				calendar.add(Calendar.MONTH,-1);
				monthWidgetCircleLeftTrans.setDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),daySelectListener,mCurYear,mCurMonth,mCurDay,getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1));
				monthViewList.set(4,monthWidgetCircleLeftTrans);
			}else if(mode==1){
				calendar.set(date[0], date[1] - 1, date[2]);
				calendar = getCheckedCalendar(calendar,7);
				MonthCircleWidget monthCircleWidget = monthViewList.get(0);
				monthCircleWidget.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth, mCurDay, getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
				monthViewList.set(0,monthCircleWidget);

				MonthCircleWidget monthWidgetCircleRightTrance = monthViewList.get(3);
				monthWidgetCircleRightTrance.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth, mCurDay, getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
				monthViewList.set(3,monthWidgetCircleRightTrance);

				calendar.set(date[0], date[1] - 1, date[2]);
				calendar = getCheckedCalendar(calendar,-7);
				MonthCircleWidget monthWidgetCircleLeft = monthViewList.get(1);
				monthWidgetCircleLeft.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth, mCurDay, getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
				monthViewList.set(1,monthWidgetCircleLeft);

				MonthCircleWidget monthWidgetCircleLeftTrans = monthViewList.get(4);
				monthWidgetCircleLeftTrans.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth, mCurDay, getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
				monthViewList.set(4,monthWidgetCircleLeftTrans);
			}
		}else if(position==3){
			int[] date = monthViewList.get(3).getDate();
			Calendar calendar = Calendar.getInstance();
			if(mode==2){
				MonthCircleWidget monthWidgetCircleRight = monthViewList.get(0);
				calendar.set(date[0], date[1] - 1, date[2]);
				monthWidgetCircleRight.setDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),daySelectListener,mCurYear,mCurMonth,mCurDay,getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1));
				monthViewList.set(0,monthWidgetCircleRight);

				MonthCircleWidget monthCircleWidget = monthViewList.get(1);
				calendar.set(date[0], date[1] - 1, date[2]);
				calendar.add(Calendar.MONTH,+1);
				monthCircleWidget.setDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),daySelectListener,mCurYear,mCurMonth,mCurDay,getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1));
				monthViewList.set(1,monthCircleWidget);

				MonthCircleWidget monthWidgetCircleLeftTrans = monthViewList.get(2);
				calendar.set(date[0], date[1] - 1, date[2]);
				calendar.add(Calendar.MONTH,-1);
				monthWidgetCircleLeftTrans.setDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),daySelectListener,mCurYear,mCurMonth,mCurDay,getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1));
				monthViewList.set(2,monthWidgetCircleLeftTrans);

				MonthCircleWidget monthWidgetCircleRightTrance = monthViewList.get(4);
				calendar.set(date[0], date[1] - 1, date[2]);
				calendar.add(Calendar.MONTH,+1);
				monthWidgetCircleRightTrance.setDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),daySelectListener,mCurYear,mCurMonth,mCurDay,getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1));
				monthViewList.set(4,monthWidgetCircleRightTrance);
			}else if(mode==1){
				MonthCircleWidget monthWidgetCircleRight = monthViewList.get(0);
				calendar.set(date[0], date[1] - 1, date[2]);
				monthWidgetCircleRight.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth, mCurDay, getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
				monthViewList.set(0,monthWidgetCircleRight);

				calendar.set(date[0], date[1] - 1, date[2]);
				calendar = getCheckedCalendar(calendar,7);
				MonthCircleWidget monthCircleWidget = monthViewList.get(1);
				monthCircleWidget.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth, mCurDay, getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
				monthViewList.set(1,monthCircleWidget);

				MonthCircleWidget monthWidgetCircleRightTrance = monthViewList.get(4);
				monthWidgetCircleRightTrance.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth, mCurDay, getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
				monthViewList.set(4,monthWidgetCircleRightTrance);

				calendar.set(date[0], date[1] - 1, date[2]);
				calendar = getCheckedCalendar(calendar,-7);
				MonthCircleWidget monthWidgetCircleLeftTrans = monthViewList.get(2);
				monthWidgetCircleLeftTrans.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth, mCurDay, getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
				monthViewList.set(2,monthWidgetCircleLeftTrans);
			}
		}
	}


	// Moves the calendar by one week (offset -7 or 7), snapping to the month boundary week when the month changes
	private Calendar getCheckedCalendar(Calendar calendar,int offset) {
		// Start month and week row are read before shifting. The forward branch also needs the
		// start month's row count, while the backward branch uses the shifted month's count.
		int curMonth = calendar.get(Calendar.MONTH);
		int curWeek = calendar.get(Calendar.WEEK_OF_MONTH);
		int maxWeekNum = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
		if(offset==-7){
			calendar.add(Calendar.DAY_OF_YEAR,-7);
			int newMonth = calendar.get(Calendar.MONTH);
			int maxDayNum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			int weekNum = calendar.get(Calendar.WEEK_OF_MONTH);
			int maxChangedWeek = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
			// A backward crossing that skips a row lands in the boundary week: on its Saturday,
			// the later month's first row, if the shifted date already shares the earlier month's
			// last week, otherwise on its Sunday in the earlier month.
			if(curMonth!=newMonth&&maxChangedWeek-weekNum+curWeek>1){
				calendar.add(Calendar.DAY_OF_YEAR,maxDayNum - dayOfMonth);
				if(maxDayNum - dayOfMonth < calendar.get(Calendar.DAY_OF_WEEK)){
					calendar.add(Calendar.DAY_OF_YEAR,dayOfMonth - maxDayNum);
					calendar.add(Calendar.DAY_OF_YEAR,7 - calendar.get(Calendar.DAY_OF_WEEK));
				}else{
					calendar.add(Calendar.DAY_OF_YEAR,dayOfMonth - maxDayNum);
					calendar.add(Calendar.DAY_OF_YEAR,8 - calendar.get(Calendar.DAY_OF_WEEK));
				}
			}
		}else if(offset==7){
			calendar.add(Calendar.DAY_OF_YEAR,7);
			int newMonth = calendar.get(Calendar.MONTH);
			int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			int weekNum = calendar.get(Calendar.WEEK_OF_MONTH);
			// A forward crossing that skips a row goes back to the earlier month's last day when
			// the first of the month shares the shifted week, otherwise to the Saturday before the
			// shifted date.
			if(curMonth!=newMonth&&(maxWeekNum-curWeek+weekNum>1)){
				if(dayOfMonth < calendar.get(Calendar.DAY_OF_WEEK)){
					calendar.add(Calendar.DAY_OF_YEAR,-calendar.get(Calendar.DAY_OF_MONTH));
				}else{
					calendar.add(Calendar.DAY_OF_YEAR,-calendar.get(Calendar.DAY_OF_WEEK));
				}
			}
		}
		return calendar;
	}

	/**
	 * Stores the list for year and month, hands it to each page whose own date falls in that
	 * month, and refreshes every page through the adapter. Both the five pages and the adapter
	 * come from setDate, which must have run first.
	 */
	public void setContentList(ArrayList<String> contentList,int year,int month){
		contentHash.remove(""+year+month);
		contentHash.put(""+year+month, contentList);
		for(int index=0;index<5;index++){
			MonthCircleWidget monthCircleWidget = monthViewList.get(index);
			int[] date = monthCircleWidget.getDate();
			// A week page matches by the month of its own date, so a boundary week dated in the
			// earlier month does not receive the later month's list.
			if(date[0]==year&&date[1]==month){
				monthCircleWidget.setContentList(contentList);
			}
		}
		viewPagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Gives null for any year and month never stored through setContentList.
	 */
	public ArrayList<String> getContentList(int year,int month){
		return contentHash.get(""+year+month);
	}

	/**
	 * Both animations act on the page currently shown, looked up by the pager's current item in
	 * the list that setDate fills.
	 */
	public void startUpAnim() {
		MonthCircleWidget currentMonthCircle = monthViewList.get(mViewPager.getCurrentItem());
		currentMonthCircle.startUpAnim();
	}

	public void startDownAnim() {
		MonthCircleWidget currentMonthCircle = monthViewList.get(mViewPager.getCurrentItem());
		currentMonthCircle.startDownAnim();
	}

}

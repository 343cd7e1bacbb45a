/*
 * Wraps the month grid in a vertical layout that either collapses to a single row (ShortMode) or
 * expands to the full month (LongMode). setDate builds the adapter and relies on two layout passes
 * to measure the full grid height and the height of one row. The adapter reports which row holds
 * the target day, and once all three values are known, initWidgetHeight computes the collapsed
 * offset and applies the current mode. startDownAnim and startUpAnim animate the widget height and
 * the grid's top margin together, and onMoveFinished flips the mode when the height animation
 * ends. Listeners are told about mode changes, per-frame heights and the drag distances.
 */
package com.erp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.erp.common.R;
import com.erp.common.util.MoveDistanceGetRunnable;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MonthCircleWidget extends LinearLayout implements MoveDistanceGetRunnable.OnMoveListener, MonthCircleGridAdapter.OnLineNumGetListener{
	private NoScrollGridView mNoScrollGridView;
	private MonthCircleGridAdapter mMonthCircleGridAdapter;
	
	private float lastMotionX;
	
	private Context mContext;
	
	/**
	 * Negative top margin that, in ShortMode, shifts the grid up so the row holding the target day
	 * sits at the top.
	 */
	private int difTop;
	
	private float downY;
	private float currentY;
	/**
	 * Distances passed to OnSizeDataGetListener once sizes are known; zero is sent instead while
	 * sizes are being remeasured.
	 */
	private float happenDownDistance = 25;
	private float happenUpDistance = 25;
	
	private MoveDistanceGetRunnable moveDistanceGetRunnable;
	
	/**
	 * Height of one grid row and of the whole grid; zero means not yet measured. initWidgetHeight,
	 * setWidgetHeight and touch handling all wait until both are non-zero.
	 */
	private float minHeight;
	private float maxHeight;
	
	public static final int ShortMode = 1;
	public static final int LongMode = 2;
	
	private int curMode = ShortMode;
	
	/**
	 * True while a height animation runs; it blocks a second animation from starting and turns off
	 * the touch handling.
	 */
	private boolean isAnim = false;
	
	private OnSizeDataGetListener mOnSizeDataGetListener;
	
	private OnModeChangeListener mOnModeChangeListener;
	
	private int mYear;
	private int mMonth;
	private int mDay;
	
	/**
	 * Row of the target day as reported by the adapter; -1 until the first report.
	 */
	private int mLineNum = -1;
	
	private OnMoveHeightGetListener mOnMoveHeightGetListener;
	
	/**
	 * Identifier passed back in mode-change callbacks; only the (Context, int) constructor sets
	 * it.
	 */
	private int mId;
	
	private boolean isCurMonth = false;
	
	private WeakReference<MonthWidgetCircleOuter> monthWidgetCircleOuterWeakReference;
	
	public MonthCircleWidget(Context context, int id) {
		super(context, null);
		
			this.mContext = context;
		mId = id;
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public MonthCircleWidget(Context context, int year, int month, int day){
		super(context);
		mContext = context;
		
		mYear = year;
		mMonth = month;
		mDay = day;
		
		init();
	}
	
	public MonthCircleWidget(Context context, AttributeSet attrs){
		super(context, attrs);
		this.mContext = context;
		
		init();
	}
	
	/**
	 * Inflates the month layout into this view; the grid lookup depends on it, so every
	 * constructor calls it.
	 */
	private void init(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        
        View includeView = inflater.inflate(R.layout.item_month, this);
        
        mNoScrollGridView = (NoScrollGridView) includeView.findViewById(R.id.gv_date); 
	}
	
	private void initWidgetHeight(){
		// Needs both measured heights and the row number. It is called from both layout listeners
		// and from onLineNumGet, and only the last of these to arrive gets past this check.
		// Example: row 3 with rows 120 px high gives a difTop of -240.
		if(maxHeight != 0 && minHeight != 0 && mLineNum != - 1){
			if(mOnSizeDataGetListener != null){
				mOnSizeDataGetListener.onSizeGetted(happenDownDistance, happenUpDistance);
			}
			
			// in short mode the grid is shifted up so only the marked line stays visible
			difTop = (int)(-((mLineNum - 1)*minHeight));
			
			setWidgetHeight(curMode);
			if(curMode == ShortMode){
				if(mOnModeChangeListener != null){
					mOnModeChangeListener.onModeChanged(mId, curMode, (int)minHeight);
				}
			}else if(curMode == LongMode){
				if(mOnModeChangeListener != null){
					mOnModeChangeListener.onModeChanged(mId, curMode, (int)maxHeight);
				}
			}
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Once sized and idle, a vertical move of more than 30 px from the down point stops the
		// parent from intercepting, so this view keeps the gesture; smaller moves leave
		// interception to the parent.
		if(maxHeight != 0 && minHeight != 0 && !isAnim && mLineNum != -1){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				downY = event.getY();
				
				lastMotionX = event.getX();
				getParent().requestDisallowInterceptTouchEvent(false);
			}else if(event.getAction() == MotionEvent.ACTION_MOVE){
				currentY = event.getY();
				if(Math.abs(currentY - downY) > 30){
					getParent().requestDisallowInterceptTouchEvent(true);
				}else{
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
		}
		
		return super.dispatchTouchEvent(event);
	}
	
	/**
	 * Asks the outer holder for a month's texts; returns null until setMonthWidgetCircleOut has
	 * been called.
	 */
	public ArrayList<String> getContents(int year, int month){
		if(monthWidgetCircleOuterWeakReference != null){
			return monthWidgetCircleOuterWeakReference.get().getContentList(year, month);
		}
		return null;
	}

	/**
	 * Receives each height from the height animation, since this view is passed as that runnable's
	 * listener; it resizes the widget and forwards the value.
	 */
	@Override
	public void getCurLoc(float y) {
		ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
		if(layoutParams != null){
			layoutParams.height = (int)y;
			this.setLayoutParams(layoutParams);
			
			if(mOnMoveHeightGetListener != null){
				mOnMoveHeightGetListener.onMoveHeightGet(y);
			}
		}
	}

	public int getCurMode() {
		return curMode;
	}

	public int[] getDate(){
		return new int[]{mYear, mMonth, mDay};
	}
	
	public float getMaxHeight() {
		return maxHeight;
	}

	public float getMinHeight() {
		return minHeight;
	}

	public boolean isAnim() {
		return isAnim;
	}

	/**
	 * Called from the adapter's setDate, including during the adapter's construction, so mLineNum
	 * is already set when the layout listeners measure the heights.
	 */
	@Override
	public void onLineNumGet(int lineNum, boolean isCurMonth) {
		mLineNum = lineNum;
		this.isCurMonth = isCurMonth;
		
		initWidgetHeight();
	}

	/**
	 * Ends a height animation started by startDownAnim or startUpAnim. ShortMode becomes LongMode
	 * and the reverse, listeners receive the new height, and isAnim is cleared so touches and new
	 * animations work again.
	 */
	@Override
	public void onMoveFinished(int id) {
		if(curMode == ShortMode){
			curMode = LongMode;
			if(mOnModeChangeListener != null){
				mOnModeChangeListener.onModeChanged(mId, curMode, (int)maxHeight);
			}
		}else if(curMode == LongMode){
			curMode = ShortMode;
			if(mOnModeChangeListener != null){
				mOnModeChangeListener.onModeChanged(mId, curMode, (int)minHeight);
			}
		}
		isAnim = false;
	}
	
	
	public void setContentList(ArrayList<String> contents){
		if(mMonthCircleGridAdapter != null){
			mMonthCircleGridAdapter.setMonthContents(contents);
		}
	}
	
	/**
	 * Shows a month and restarts measuring. Heights are zeroed and the size listener is told so;
	 * the widget's next layout pass then records the full grid height, and the grid's layout pass
	 * records the first cell's height as the height of one row.
	 */
	public void setDate(int year, int month, int day, MonthCircleGridAdapter.DaySelectListener daySelectListener, int curYearData, int curMonthData, int curDayData, ArrayList<String> contents){
		minHeight = 0;
		maxHeight = 0;
		if(mOnSizeDataGetListener != null){
			mOnSizeDataGetListener.onSizeGetted(0, 0);
		}
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// The listener removes itself, so the height is measured only once per setDate
				// call.
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
				maxHeight = mNoScrollGridView.getHeight();
				initWidgetHeight();
			}
			
		});
		
		this.mYear = year;
		this.mMonth = month;
		this.mDay = day;
		
		// This widget serves as both the line listener and the content source; the adapter's
		// constructor reports the row straight away.
		mMonthCircleGridAdapter = new MonthCircleGridAdapter(getContext(), year, month, day, curYearData, curMonthData, curDayData, daySelectListener, contents, this, this);
		mNoScrollGridView.setAdapter(mMonthCircleGridAdapter);
		
		mNoScrollGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				mNoScrollGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				
				// If the grid has no child, minHeight stays zero and sizing waits.
				if(mNoScrollGridView.getChildAt(0) != null){
					minHeight = mNoScrollGridView.getChildAt(0).getHeight();
				}
				
				// Either listener may finish first, so each one checks for the other's value
				// before sizing.
				if(maxHeight != 0){
					initWidgetHeight();
				}

			}
			
		});
	}
	
	public void setMonthWidgetCircleOut(MonthWidgetCircleOuter monthWidgetCircleOuter){
		monthWidgetCircleOuterWeakReference = new WeakReference<MonthWidgetCircleOuter>(monthWidgetCircleOuter);
	}
	
	public void setOnMoveHeightGetListener(OnMoveHeightGetListener onMoveHeightGetListener){
		this.mOnMoveHeightGetListener = onMoveHeightGetListener;
	}
	
	public void setOnSizeDataGetListener(OnSizeDataGetListener onSizeDataGetListener){
		this.mOnSizeDataGetListener = onSizeDataGetListener;
	}
	
	public void setSelDate(int year, int month, int day){
		if(mMonthCircleGridAdapter != null){
			mMonthCircleGridAdapter.setSelDate(year, month, day);
		}
	}
	
	/**
	 * The mode is stored even before sizes are known, so initWidgetHeight can apply it later.
	 * ShortMode shifts the grid by difTop and limits the widget to one row; LongMode resets the
	 * margin and shows the full height.
	 */
	public void setWidgetHeight(int curMode){
		this.curMode = curMode;
		if(maxHeight != 0 && minHeight != 0 && mLineNum != -1){
			if(curMode == ShortMode){
				LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) mNoScrollGridView.getLayoutParams();
				layoutParams.topMargin = difTop;
				mNoScrollGridView.setLayoutParams(layoutParams);
				
				ViewGroup.LayoutParams parentLayoutParams = this.getLayoutParams();
				parentLayoutParams.height = (int) minHeight;
				setLayoutParams(parentLayoutParams);
			}else if(curMode == LongMode){
				LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) mNoScrollGridView.getLayoutParams();
				layoutParams.topMargin = 0;
				mNoScrollGridView.setLayoutParams(layoutParams);
				
				ViewGroup.LayoutParams parentLayoutParams = this.getLayoutParams();
				parentLayoutParams.height = (int) maxHeight;
				setLayoutParams(parentLayoutParams);
			}
		}
	}
	
	public void setmOnModeChangeListener(OnModeChangeListener onModeChangeListener) {
		this.mOnModeChangeListener = onModeChangeListener;
	}
	
	/**
	 * Expands from ShortMode with two runnables. The first grows the widget from minHeight to
	 * maxHeight and reports to this view, which flips the mode when it ends. The second moves the
	 * grid's margin from difTop to 0 so the hidden rows above slide into view. Both get a duration
	 * of 500 and an accelerate interpolator, so they run in step.
	 */
	public void startDownAnim(){
		if(this.curMode == ShortMode && !isAnim){
			moveDistanceGetRunnable = new MoveDistanceGetRunnable(minHeight, maxHeight, 500, new AccelerateInterpolator(), this, this, curMode);
			isAnim = true;
			this.post(moveDistanceGetRunnable);
			
			this.post(new MoveDistanceGetRunnable(difTop, 0, 500, new AccelerateInterpolator(), this, new MoveDistanceGetRunnable.OnMoveListener(){
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void getCurLoc(float y) {
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mNoScrollGridView.getLayoutParams();
					layoutParams.topMargin = (int)y;
					mNoScrollGridView.setLayoutParams(layoutParams);
				}

				@Override
				public void onMoveFinished(int id) {
					
				}
				
			}, curMode));
		}
		
	}
	
	/**
	 * Collapses from LongMode, the mirror of startDownAnim: the height falls to minHeight while
	 * the margin moves from 0 to difTop.
	 */
	public void startUpAnim(){
		if(this.curMode == LongMode && !isAnim){
			moveDistanceGetRunnable = new MoveDistanceGetRunnable(maxHeight, minHeight, 500, new AccelerateInterpolator(), this, this, curMode);
			isAnim = true;
			this.post(moveDistanceGetRunnable);
			
			this.post(new MoveDistanceGetRunnable(0, difTop, 500, new AccelerateInterpolator(), this, new MoveDistanceGetRunnable.OnMoveListener(){
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void getCurLoc(float y) {
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mNoScrollGridView.getLayoutParams();
					layoutParams.topMargin = (int)y;
					mNoScrollGridView.setLayoutParams(layoutParams);
				}

				@Override
				public void onMoveFinished(int id) {
					
				}
				
			}, curMode));
			
		}
		
	}
	
	/**
	 * The adapter moves to the next month and reports the new row, which recomputes difTop through
	 * onLineNumGet. This view keeps a parallel year and month for getDate, with the same December
	 * wrap.
	 */
	public void toNextMonth(){
		if(mMonthCircleGridAdapter != null){
			mMonthCircleGridAdapter.toNextMonth();
		}
		mMonth += 1;
		if(mMonth > 12){
			mMonth -= 12;
			mYear += 1;
		}
	}
	
	public void toPreMonth(){
		if(mMonthCircleGridAdapter != null){
			mMonthCircleGridAdapter.toPreMonth();
		}
		
		mMonth -= 1;
		if(mMonth < 1){
			mMonth = 12;
			mYear -= 1;
		}
	}
	
	/**
	 * Receives this widget's id, its new mode and the height it now takes.
	 */
	public interface OnModeChangeListener{
		public void onModeChanged(int id, int curMode, int height);
	}
	
	public interface OnMoveHeightGetListener{
		public void onMoveHeightGet(float curHeight);
	}
	
	public interface OnSizeDataGetListener{
		public void onSizeGetted(float downDistance, float upDistance);
	}
	
}

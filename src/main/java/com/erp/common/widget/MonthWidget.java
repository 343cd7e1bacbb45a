/*
 * Hosts the month grid and animates it between a one-row collapsed view and the full month.
 * setDate resets the two heights and installs two one-shot layout listeners: one records this
 * view's full height as maxHeight, the other records the first cell's height as minHeight. The
 * adapter reports the current day's row through onLineNumGet. initWidgetHeight does nothing until
 * both heights and the row are known. In the selected month it then shrinks this view to one row
 * and pulls the grid up with a negative top margin so that row shows. A vertical drag then runs
 * two animations together, one on the height and one on the margin. The height animation's finish
 * callback flips curMode.
 */
package com.erp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.erp.common.R;
import com.erp.common.util.MoveDistanceGetRunnable;

import java.util.ArrayList;

public class MonthWidget extends LinearLayout implements MoveDistanceGetRunnable.OnMoveListener, MonthGridAdapter.OnLineNumGetListener {

    /**
     * ShortMode means collapsed to one row, and LongMode means the whole month is shown.
     */
    public static final int ShortMode = 1;
    public static final int LongMode = 2;
    private NoScrollGridView mNoScrollGridView;
    private float minHeight;
    private float maxHeight;
    private float downY;
    private float currentY;
    /**
     * Minimum drag distance in pixels that starts an expand, compared against getY differences.
     * The up threshold works the same way for collapsing.
     */
    private float happenDownDistance = 25;
    private float happenUpDistance = 25;
    private MonthGridAdapter mMonthGridAdapter;
    private ArrayList<String> mContents;
    private MoveDistanceGetRunnable moveDistanceGetRunnable;
    /**
     * A negative top margin for the grid that hides the rows above the current day's row while
     * collapsed.
     */
    private int difTop;
    private int curMode = ShortMode;
    private boolean isAnim = false;
    /**
     * Stays -1 until the adapter reports a row. Until then initWidgetHeight and dispatchTouchEvent
     * do nothing.
     */
    private int mLineNum = -1;
    /**
     * Holds the adapter's needMarkDay, so it is true only while the shown month is the selected
     * one.
     */
    private boolean isCurMonth = false;
    private OnSizeDataGetListener mOnSizeDataGetListener;
    private int mYear;
    private int mMonth;

    /**
     * This constructor creates the widget without attributes.
     */
    public MonthWidget(Context context) {
        super(context, null);
        init();
    }

    public MonthWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Stores the month but builds no adapter, so setDate must still be called before anything
     * shows.
     */
    public MonthWidget(Context context, int yr, int month) {
        super(context);
        mYear = yr;
        mMonth = month;
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mDetailViewHolder = layoutInflater.inflate(R.layout.item_month, this);
        mNoScrollGridView = (NoScrollGridView) mDetailViewHolder.findViewById(R.id.gv_date);
    }

    // 初始化控件高度
    private void initWidgetHeight() {
        // Layout listeners and the adapter report in no fixed order, so this method is called from
        // each of them. The check makes it run only once all three values have arrived.
        if (maxHeight != 0 && minHeight != 0 && mLineNum != -1) {
            if (isCurMonth) {
                // This is the only place the real thresholds are passed on, after setDate first
                // reported zeros.
                if (mOnSizeDataGetListener != null) {
                    mOnSizeDataGetListener.onSizeGetted(happenDownDistance, happenUpDistance);
                }

                //设置GridView的上边距
                difTop = (int) (-(mLineNum - 1) * minHeight);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mNoScrollGridView.getLayoutParams();
                lp.topMargin = difTop;
                mNoScrollGridView.setLayoutParams(lp);

                //设置本身的高度
                ViewGroup.LayoutParams layoutParams = MonthWidget.this.getLayoutParams();
                layoutParams.height = (int) minHeight;
                setLayoutParams(layoutParams);
                curMode = ShortMode;
            } else {
                // Outside the selected month the full grid is shown, with no margin and at the
                // height measured before collapsing.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mNoScrollGridView.getLayoutParams();
                lp.topMargin = 0;
                mNoScrollGridView.setLayoutParams(lp);
                ViewGroup.LayoutParams layoutParams = MonthWidget.this.getLayoutParams();
                layoutParams.height = (int) maxHeight;
                setLayoutParams(layoutParams);
                curMode = LongMode;
            }
        }
    }

    public void setDate(int year, int month, MonthGridAdapter.DaySelectListener daySelectListener, int curYear, int curMonth,
                        int curDay, ArrayList<String> contents) {
        // Zeroing the heights stops touch handling and initWidgetHeight until both are measured
        // again. Reporting (0, 0) makes MonthWidgetOuter ignore drags in the meantime.
        minHeight = 0;
        maxHeight = 0;
        if (mOnSizeDataGetListener != null) {
            mOnSizeDataGetListener.onSizeGetted(0, 0);
        }

        // 得到控件初始高度
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the height is only taken from the first layout pass after
                // setDate.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // 控件初始高度
                maxHeight = MonthWidget.this.getHeight();
                initWidgetHeight();
            }
        });

        // 设置显示内容
        mYear = year;
        mMonth = month;
        mContents = contents;
        // Passing this as the OnLineNumGetListener means the constructor's setDate already calls
        // onLineNumGet here, before the heights exist.
        mMonthGridAdapter = new MonthGridAdapter(getContext(), year, month, curYear, curMonth, curDay, daySelectListener, contents, this);
        mNoScrollGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mNoScrollGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // 日历GridView中一个项的高度，以此高度做为动画收缩的最小高度
                minHeight = mNoScrollGridView.getChildAt(0).getHeight();
                if (maxHeight != 0) {
                    initWidgetHeight();
                }
            }
        });
        mNoScrollGridView.setAdapter(mMonthGridAdapter);
    }

    public void setOnSizeDataGetListener(OnSizeDataGetListener mOnSizeDataGetListener) {
        this.mOnSizeDataGetListener = mOnSizeDataGetListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every event and always passes the event on to the children, so taps on days keep
        // working. isAnim blocks the move events that follow from starting a second animation.
        if (maxHeight != 0 && minHeight != 0 && !isAnim && isCurMonth && mLineNum != -1) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // downY is only set on ACTION_DOWN, and the MOVE events after it measure the drag
                // from that point in this view's own coordinates.
                downY = ev.getY();
            }
            currentY = ev.getY();
            if (currentY - downY >= happenDownDistance && curMode == ShortMode) {
                startDownAnim();
            } else if (downY - currentY >= happenUpDistance && curMode == LongMode) {
                startUpAnim();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void startDownAnim() {
        if (isCurMonth) {
            // This widget is the listener, so it gets each height step in getCurLoc and the finish
            // in onMoveFinished. isAnim is set before posting so touch handling stops right away.
            moveDistanceGetRunnable = new MoveDistanceGetRunnable(minHeight, maxHeight, 500, new AccelerateInterpolator(), this, this, curMode);
            isAnim = true;
            post(moveDistanceGetRunnable);

            //设置GridView上边距
            post(new MoveDistanceGetRunnable((float) difTop, 0, 500, new AccelerateInterpolator(), this, new MoveDistanceGetRunnable.OnMoveListener() {
                @Override
                public void getCurLoc(float loc) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mNoScrollGridView.getLayoutParams();
                    lp.topMargin = (int) loc;
                    mNoScrollGridView.setLayoutParams(lp);
                }

                @Override
                public void onMoveFinished(int curMode) {

                }
            }, curMode));
        }
    }

    public void startUpAnim() {
        if (isCurMonth) {
            // The reverse of startDownAnim: the height shrinks back to one cell and the margin
            // returns to difTop.
            moveDistanceGetRunnable = new MoveDistanceGetRunnable(maxHeight, minHeight, 500, new AccelerateInterpolator(), this, this, curMode);
            isAnim = true;
            post(moveDistanceGetRunnable);

            //设置GridView上边距
            post(new MoveDistanceGetRunnable(0, (float) difTop, 500, new AccelerateInterpolator(), this, new MoveDistanceGetRunnable.OnMoveListener() {
                @Override
                public void getCurLoc(float loc) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mNoScrollGridView.getLayoutParams();
                    lp.topMargin = (int) loc;
                    mNoScrollGridView.setLayoutParams(lp);
                }

                @Override
                public void onMoveFinished(int curMode) {

                }
            }, curMode));
        }
    }

    @Override
    public void getCurLoc(float loc) {
        ViewGroup.LayoutParams layoutParams = MonthWidget.this.getLayoutParams();
        // The float is cut to an int pixel height on each step.
        layoutParams.height = (int) loc;
        Log.d("MonthWidget", loc + "");
        MonthWidget.this.setLayoutParams(layoutParams);
    }

    @Override
    public void onMoveFinished(int curMode) {
        isAnim = false;
        if (this.curMode == ShortMode) {
            this.curMode = LongMode;
        } else if (this.curMode == LongMode) {
            this.curMode = ShortMode;
        }
    }

    @Override
    public void onLineNumGet(int lineNum, boolean isCurMonth) {
        mLineNum = lineNum;
        this.isCurMonth = isCurMonth;
        initWidgetHeight();
    }

    /**
     * The list is also kept here, but the adapter holds the one that is drawn.
     */
    public void setContentList(ArrayList<String> contents) {
        mContents = contents;
        if (mMonthGridAdapter != null) {
            mMonthGridAdapter.setMonthContents(contents);
        }
    }

    public void toNextMonth() {
        if (mMonthGridAdapter != null) {
            // Runs first; through onLineNumGet it may resize the widget for the new month before
            // mYear and mMonth below are updated.
            mMonthGridAdapter.toNextMonth();
        }

        // 设置显示时间
        mMonth += 1;
        if (mMonth > 12) {
            mMonth -= 12;
            mYear += 1;
        }
    }

    public void toPreMonth() {
        if (mMonthGridAdapter != null) {
            mMonthGridAdapter.toPreMonth();
        }

        // 设置显示时间
        mMonth -= 1;
        if (mMonth < 1) {
            mMonth = 12;
            mYear -= 1;
        }
    }

    public int getCurMode() {
        return curMode;
    }

    public boolean isAnim() {
        return isAnim;
    }


    public interface OnSizeDataGetListener {
        void onSizeGetted(float happenDownDistance, float happenUpDistance);
    }
}

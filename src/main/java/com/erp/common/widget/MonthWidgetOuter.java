/*
 * Wraps a MonthWidget and a top area that also accepts vertical drags for expanding or collapsing
 * the month. The drag thresholds come from the MonthWidget through its size listener. While either
 * threshold is zero or an animation is running, touches on the top area are consumed and ignored.
 * The mode checks here match those in MonthWidget.dispatchTouchEvent, but they measure the drag in
 * raw screen coordinates. The date and content setters pass straight through to the inner widget.
 */
package com.erp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.erp.common.R;

import java.util.ArrayList;

public class MonthWidgetOuter extends LinearLayout {

    private MonthWidget monthWidget;
    private float happenDownDistance;
    private float happenUpDistance;
    private float currentY;
    private float downY;

    public MonthWidgetOuter(Context context) {
        super(context);
        init();
    }

    public MonthWidgetOuter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonthWidgetOuter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mDetailViewHolder = layoutInflater.inflate(R.layout.item_month_outer, this);
        monthWidget = (MonthWidget) mDetailViewHolder.findViewById(R.id.monthWidgets);
        monthWidget.setOnSizeDataGetListener(new MonthWidget.OnSizeDataGetListener() {
            @Override
            public void onSizeGetted(float happenDownDistance, float happenUpDistance) {
                MonthWidgetOuter.this.happenDownDistance = happenDownDistance;
                MonthWidgetOuter.this.happenUpDistance = happenUpDistance;
            }
        });

        findViewById(R.id.llyt_top).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Zero thresholds mean the sizes are not measured yet or are being measured again
                // after setDate.
                if (monthWidget.isAnim() || happenDownDistance == 0 || happenUpDistance == 0) {
                    return true;
                }
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    // getRawY is used because the drag is measured in screen coordinates, so it
                    // does not depend on the position of the view being touched.
                    downY = ev.getRawY();
                }
                currentY = ev.getRawY();
                if (currentY - downY >= happenDownDistance && monthWidget.getCurMode() == MonthWidget.ShortMode) {
                    monthWidget.startDownAnim();
                } else if (downY - currentY >= happenUpDistance && monthWidget.getCurMode() == MonthWidget.LongMode) {
                    monthWidget.startUpAnim();
                }
                // The listener returns true even when it ignores the event, so the top area keeps
                // getting the rest of the gesture and nothing under it responds.
                return true;
            }
        });
    }

    public void setDate(int year, int month, MonthGridAdapter.DaySelectListener daySelectListener, int curYear, int curMonth,
                        int curDay, ArrayList<String> contents) {
        monthWidget.setDate(year, month, daySelectListener, curYear, curMonth, curDay, contents);
    }

    public void setContentList(ArrayList<String> contents) {
        monthWidget.setContentList(contents);
    }
}

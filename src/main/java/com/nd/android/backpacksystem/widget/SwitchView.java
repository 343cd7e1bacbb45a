/*
 * Draws a two-tab toggle in a rounded white frame and tracks which side is selected. Both tabs are
 * built in init and share one path: a tap calls select with notify on, which updates mDirection,
 * repaints through updateTabs and calls the listener only when the side actually changed. switchTo
 * uses the same path with notify off, so code that follows another control, such as a pager, can
 * move the selection without triggering the listener back.
 */
package com.nd.android.backpacksystem.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Two tabs side by side, one of them selected; a tap on the other selects it and tells the
 * listener.
 */
public class SwitchView extends LinearLayout {

    public enum SwitchDirection {
        /**
         * LEFT maps to 0 and RIGHT to 1, matching page indexes.
         */
        LEFT(0), RIGHT(1);

        private final int mValue;

        SwitchDirection(int value) {
            this.mValue = value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /** Page index of the side. */
        public int value() {
            return mValue;
        }
    }

    public interface OnSwitchListener {
        void onSwitch(SwitchDirection direction);
    }

    private static final int COLOR_SELECTED_BG = Color.WHITE;
    private static final int COLOR_SELECTED_TEXT = 0xFF38ADFF;
    private static final int COLOR_NORMAL_TEXT = Color.WHITE;

    private TextView mLeftTab;
    private TextView mRightTab;
    /**
     * Starts on LEFT, so a new view shows the left tab selected until switchTo or a tap changes
     * it.
     */
    private SwitchDirection mDirection = SwitchDirection.LEFT;
    private OnSwitchListener mListener;

    public SwitchView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(1), Color.WHITE);
        frame.setCornerRadius(dp(4));
        // 1dp white stroke with 4dp corners; the unselected tab's transparent background lets this
        // frame show through.
        setBackgroundDrawable(frame);
        mLeftTab = createTab(context);
        mRightTab = createTab(context);
        // Width 0 with weight 1 splits the row into two equal halves, whatever the text lengths.
        addView(mLeftTab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(mRightTab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mLeftTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(SwitchDirection.LEFT, true);
            }
        });
        mRightTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(SwitchDirection.RIGHT, true);
            }
        });
        // Paints the initial LEFT state; without this call neither tab would show the selected
        // colours.
        updateTabs();
    }

    private TextView createTab(Context context) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(dp(12), dp(4), dp(12), dp(4));
        return tab;
    }

    private int dp(int value) {
        // applyDimension scales by density and the cast truncates. At density 1.5, dp(1) is 1.5
        // and becomes 1; dp(4) is 6.0 and becomes 6.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setLeftTabText(String text) {
        mLeftTab.setText(text);
    }

    public void setRightTabText(String text) {
        mRightTab.setText(text);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        mListener = listener;
    }

    /**
     * Selects a side without telling the listener, e.g. when the pager moved.
     */
    public void switchTo(SwitchDirection direction) {
        select(direction, false);
    }

    private void select(SwitchDirection direction, boolean notify) {
        // changed is computed before mDirection is overwritten. Tapping the already selected tab
        // repaints but does not notify.
        boolean changed = mDirection != direction;
        mDirection = direction;
        updateTabs();
        if (notify && changed && mListener != null) {
            mListener.onSwitch(direction);
        }
    }

    private void updateTabs() {
        // Sets the selected state, background and text colour of both tabs from the single
        // direction value, so the two tabs never show the same state.
        boolean left = mDirection == SwitchDirection.LEFT;
        mLeftTab.setSelected(left);
        mRightTab.setSelected(!left);
        mLeftTab.setBackgroundColor(left ? COLOR_SELECTED_BG : Color.TRANSPARENT);
        mRightTab.setBackgroundColor(left ? Color.TRANSPARENT : COLOR_SELECTED_BG);
        mLeftTab.setTextColor(left ? COLOR_SELECTED_TEXT : COLOR_NORMAL_TEXT);
        mRightTab.setTextColor(left ? COLOR_NORMAL_TEXT : COLOR_SELECTED_TEXT);
    }
}

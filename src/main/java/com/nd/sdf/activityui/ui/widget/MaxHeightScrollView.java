/*
 * A ScrollView whose height is capped at half the screen height as reported by ScreenUtil. Only
 * the measure pass is changed; scrolling is left to ScrollView.
 */
package com.nd.sdf.activityui.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.nd.sdf.activityui.ui.utils.ScreenUtil;

/**
 * ScrollView - 设置最大滚动高度
 *
 */
public class MaxHeightScrollView extends ScrollView {
    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获得滚动显示时的高度
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // 将scrollView的最大显示高度设置为 屏幕高度一半
        int maxHeight = ScreenUtil.getScreenHeight(getContext()) / 2;

        // 如果滚动显示时的高度 超过最大显示高度，为其设置MeasureSpec.AT_MOST最大显示高度的模式。此时其行为类似于WARP_CONTENT
        if (height > maxHeight) {
            // For example, on a 1920 px screen the cap is 960, so a parent offer of 1500 becomes
            // AT_MOST 960. The check compares only the size, so a spec at or below the cap keeps
            // its own mode.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}

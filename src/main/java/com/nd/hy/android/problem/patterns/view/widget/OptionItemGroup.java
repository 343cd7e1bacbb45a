/*
 * Stacks option views in one vertical column and ties them together for single choice. On each
 * layout pass every OptionItemView child without an id gets its child index as id and this group
 * as its checked-change listener. A clicked option calls back here before toggling itself, and in
 * single mode the group unchecks and re-enables every other option while disabling the clicked
 * one.
 */
package com.nd.hy.android.problem.patterns.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * 选项框分组类
 */
public class OptionItemGroup extends ViewGroup implements CompoundButton.OnCheckedChangeListener
{
    //单选模式
    private Boolean mSingleMode = true;

    public OptionItemGroup(Context context)
    {
        super(context);
    }

    public OptionItemGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public OptionItemGroup(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 加入选项视图
     */
    public void addItemView(OptionItemView itemView)
    {
        // MarginLayoutParams are required because onMeasure and onLayout cast every child's params
        // to that type.
        addView(itemView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 清除选项框选中项
     */
    public void cleanChecked()
    {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = getChildAt(i);
            if (child instanceof OptionItemView)
            {
                OptionItemView optionItemView = (OptionItemView) child;
                // In single or judge mode, unchecking also re-enables the option, so this clears
                // the disabled state too.
                optionItemView.setOptionState(false);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // With single mode off nothing happens here and each option toggles on its own.
        if (mSingleMode)
        {
            int childCount = getChildCount();

            for (int i = 0; i < childCount; i++)
            {
                View view = getChildAt(i);
                if (view instanceof OptionItemView)
                {
                    OptionItemView optionItemView = (OptionItemView) view;
                    int index = i;

                    // The tag is the clicked option's id, set by OptionItemView.onClick just
                    // before this call, and is compared with child positions, so it matches only
                    // while ids equal positions as onLayout assigns them. Example, three options
                    // with B clicked: A and C are unchecked and enabled, B is disabled, then B
                    // checks itself.
                    if (index == (int) buttonView.getTag())
                    {
                        optionItemView.setOptionEnable(false);
                    }
                    else
                    {
                        // isChecked is always true when called from OptionItemView, so this
                        // unchecks the others.
                        optionItemView.setOptionState(!isChecked);
                        optionItemView.setOptionEnable(true);
                    }
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int currentViewHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = getChildAt(i);

            if (child instanceof OptionItemView)
            {
                OptionItemView optionItemView = (OptionItemView) child;

                // An id set earlier, by setOptionItemViewId or a previous pass, is kept.
                if (optionItemView.getOptionItemViewId() < 0)
                {
                    optionItemView.setOptionItemViewId(i);
                }

                optionItemView.setOnCheckedChangeListener(this);
            }

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

            int viewLeft = params.leftMargin;
            // The running offset sums only heights, while each child adds its own top and bottom
            // margins. Example: two 100px children with 10px top and bottom margins get tops 20
            // and 120.
            int viewTop = currentViewHeight + params.topMargin + params.bottomMargin;
            int viewRight = viewLeft + width;
            int viewBottom = viewTop + height;

            child.layout(viewLeft, viewTop, viewRight, viewBottom);
            currentViewHeight += height;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured with this group's own specs, without subtracting their margins.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int measuredWidht = 0;
        int measuredHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            MarginLayoutParams params = (MarginLayoutParams) childView.getLayoutParams();
            measuredHeight += childHeight + params.topMargin + params.bottomMargin;
            // Widths and horizontal margins are summed the same way as heights; the two children
            // above give a height of 240.
            measuredWidht += childWidth + params.leftMargin + params.rightMargin;
        }

        // An EXACTLY spec replaces the sum; AT_MOST and UNSPECIFIED keep the sums without
        // clamping.
        measuredWidht = widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize : measuredWidht;
        measuredHeight = heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize : measuredHeight;

        setMeasuredDimension(measuredWidht, measuredHeight);
    }

    /**
     * 设置单选模式
     *
     * @param chooseSingle
     *            true-单选
     *            false-多选
     */
    public void setSingleMode(boolean chooseSingle)
    {
        mSingleMode = chooseSingle;
    }
}

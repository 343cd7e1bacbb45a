/*
 * Lays out children left to right in rows that wrap when the next child would exceed the width
 * inside the padding; a child's width counts its margins and the horizontal spacing. onMeasure and
 * onLayout each run the same wrapping walk over visible children. Measuring sums row widths and
 * heights to size the view. Layout collects each row's index range and passes it to layoutOneLine,
 * which places that row's children using the horizontal and vertical parts of the gravity. GONE
 * children take no space, and the setters request a new layout whenever spacing or gravity
 * changes.
 */
package com.nd.sdp.star.starmodule.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.R;

/**
 * 流式布局
 *
 */
public class FlowLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * By default rows align to the start and children sit at the bottom of their row.
     */
    private int mGravity = Gravity.START | Gravity.BOTTOM;

    public FlowLayout(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
    }

    /**
     * Only attributes present in the XML are visited, so absent ones keep the field defaults; the
     * TypedArray is recycled once read.
     */
    private void initAttr(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.starapp_common_FlowLayout);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attrId = typedArray.getIndex(i);
            if (attrId == R.styleable.starapp_common_FlowLayout_starapp_common_horizontalSpacing) {
                horizontalSpacing = typedArray.getDimensionPixelSize(attrId, 0);
            } else if (attrId == R.styleable.starapp_common_FlowLayout_starapp_common_verticalSpacing) {
                verticalSpacing = typedArray.getDimensionPixelSize(attrId, 0);
            } else if (attrId == R.styleable.starapp_common_FlowLayout_starapp_common_gravity) {
                mGravity = typedArray.getInteger(attrId, mGravity);
            }
        }
        typedArray.recycle();
    }

    private void layoutOneLine(int flowWidth, int l, int t, int lineWidth, int lineHeight, int startIndex, int endIndex) {
        // Horizontal gravity shifts the row start by the unused width, and the mask reduces START
        // to LEFT and END to RIGHT, so rows are not mirrored for right-to-left layouts. For
        // example, flowWidth 300 and lineWidth 200 give +50 when centred and +100 on the right.
        switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                l += (flowWidth - lineWidth) / 2;
                break;
            case Gravity.RIGHT:
                l += flowWidth - lineWidth;
                break;
            default:
            case Gravity.LEFT:
                // do nothing
                break;
        }
        // The index range can include GONE children, which are skipped here just as the row width
        // ignored them.
        for (int i = startIndex; i <= endIndex; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams mlp = (MarginLayoutParams) childView.getLayoutParams();
            int width = childView.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            int height = childView.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
            int top;
            // Each item, margins included, is aligned within the row height; for example,
            // lineHeight 50 and item height 30 put the item at t+20 for bottom, t+10 for centre
            // and t for top.
            switch (mGravity & Gravity.VERTICAL_GRAVITY_MASK) {
                default:
                case Gravity.BOTTOM:
                    top = t + lineHeight - height;
                    break;
                case Gravity.CENTER_VERTICAL:
                    top = t + (lineHeight - height) / 2;
                    break;
                case Gravity.TOP:
                    top = t;
                    break;
            }
            // The child is offset by its margins and laid out at its measured size.
            childView.layout(l + mlp.leftMargin, top + mlp.topMargin,
                    l + mlp.leftMargin + childView.getMeasuredWidth(), top + mlp.topMargin + childView.getMeasuredHeight());
            // Advance past the item, its margins and the spacing, matching how lineWidth was built
            // up.
            l += width + horizontalSpacing;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get margin-aware params, and the casts to MarginLayoutParams
        // in measuring and layout depend on that.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public int getGravity() {
        return mGravity;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 统一提前计算可用的宽度
        int flowWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        int lineHeight = 0;
        int lineWidth = -1; // 小于 0 表示为新的一行
        int startLineIndex = 0; // 每行起始的 Index

        // Every row starts at the left padding; currentLeft never changes, and only currentTop
        // moves down by the row height plus the vertical spacing.
        int currentTop = getPaddingTop();
        int currentLeft = getPaddingLeft();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            if (childView.getVisibility() == View.GONE) {
                // 被GONE的View不参与布局
            } else {
                MarginLayoutParams mlp = (MarginLayoutParams) childView.getLayoutParams();
                int childViewWidth = childView.getMeasuredWidth();
                int itemWidth = childViewWidth + mlp.leftMargin + mlp.rightMargin;

                int childViewHeight = childView.getMeasuredHeight();
                int itemHeight = childViewHeight + mlp.topMargin + mlp.bottomMargin;

                // The wrap test is the same as in onMeasure; a single item wider than the row
                // still gets a row to itself, because the first item of a row is always accepted.
                if (lineWidth < 0) {
                    // 新的一行的第一个元素，直接添加
                    lineHeight = itemHeight;
                    lineWidth = itemWidth;
                } else if (lineWidth + horizontalSpacing + itemWidth > flowWidth) {
                    // 添加该元素将超出可用区域，换行
                    if (i > startLineIndex) {
                        // 放置之前的元素
                        layoutOneLine(flowWidth, currentLeft, currentTop, lineWidth, lineHeight, startLineIndex, i - 1);
                    }
                    // 更新下一行用到参数
                    currentTop += verticalSpacing + lineHeight;
                    lineHeight = itemHeight;
                    lineWidth = itemWidth;
                    startLineIndex = i;
                } else {
                    // 直接拼接
                    lineWidth += horizontalSpacing + itemWidth;
                    lineHeight = Math.max(lineHeight, itemHeight);
                }

            }
            // The last child closes the final row even when it is GONE, so the remaining row is
            // always placed.
            if (i == childCount - 1) {
                // 放置剩余的
                layoutOneLine(flowWidth, currentLeft, currentTop, lineWidth, lineHeight, startLineIndex, i);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Available sizes exclude padding, and parentWidth is the wrap limit for rows.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int measuredWidth = 0;
        // -1 marks that no row has been closed yet, so the first row adds no vertical spacing;
        // with no children it ends as 0.
        int measuredHeight = -1;

        int lineWidth = -1;
        int lineHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                // 被GONE的View不参与排列
            } else {
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams mlp = (MarginLayoutParams) childView.getLayoutParams();
                int childViewWidth = childView.getMeasuredWidth();
                int itemWidth = childViewWidth + mlp.leftMargin + mlp.rightMargin;

                int childViewHeight = childView.getMeasuredHeight() + mlp.topMargin;
                int itemHeight = childViewHeight + mlp.bottomMargin;

                if (lineWidth < 0) {
                    // 换行之后的第一个元素
                    lineWidth = itemWidth;
                    lineHeight = itemHeight;
                } else if (lineWidth + horizontalSpacing + itemWidth > parentWidth) {
                    // Closing a row keeps the widest row width and adds the row height plus
                    // spacing. For example, with parentWidth 100, horizontal spacing 10 and items
                    // 40, 40, 40, the first two form a row of 90. The third would reach 140 and
                    // starts a new row, so the width is 90 and the height is both row heights plus
                    // the vertical spacing.
                    measuredWidth = Math.max(measuredWidth, lineWidth);
                    if (measuredHeight >= 0) {
                        measuredHeight += lineHeight + verticalSpacing;
                    } else {
                        measuredHeight = lineHeight;
                    }
                    lineWidth = itemWidth;
                    lineHeight = itemHeight;
                } else {
                    lineWidth += horizontalSpacing + itemWidth;
                    lineHeight = Math.max(lineHeight, itemHeight);
                }
            }
            if (i == childCount - 1) {
                measuredWidth = Math.max(measuredWidth, lineWidth);
                if (measuredHeight < 0) {
                    measuredHeight = lineHeight;
                } else {
                    measuredHeight += lineHeight + verticalSpacing;
                }
            }
        }
        if (measuredHeight < 0) {
            measuredHeight = 0;
        }
        // An exact size from the parent replaces the content size; otherwise the content size is
        // reported as it is, also under AT_MOST.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = parentWidth;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = parentHeight;
        }
        setMeasuredDimension(
                measuredWidth + getPaddingLeft() + getPaddingRight(),
                measuredHeight + getPaddingTop() + getPaddingBottom()
        );
    }

    public void setGravity(int gravity) {
        if (mGravity == gravity) {
            return;
        }

        // Missing horizontal bits default to START and missing vertical bits to BOTTOM; the
        // equality check above compares the raw value before these defaults.
        if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
            // 使用默认 Gravity
            gravity |= Gravity.START;
        }

        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            // 使用默认 Gravity
            gravity |= Gravity.BOTTOM;
        }

        mGravity = gravity;
        requestLayout();
    }

    /**
     * 设置横向间隔
     * @param horizontalSpacing 横向间隔
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        // A layout is requested only when the value actually changes.
        if (this.horizontalSpacing != horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            requestLayout();
        }
    }

    /**
     * 设置纵向间隔
     * @param verticalSpacing 纵向间隔
     */
    public void setVerticalSpacing(int verticalSpacing) {
        if (this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            requestLayout();
        }
    }

}

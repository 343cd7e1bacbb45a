/*
 * Arranges children in rows from left to right, starting a new row whenever the next visible
 * child, with its margins and horizontalSpacing, would pass the content width. onMeasure and
 * onLayout apply the same wrapping rule, so the measured size matches the rows that are placed,
 * and GONE children take no space. Rows are separated by verticalSpacing and shifted as a whole by
 * the horizontal part of the gravity. Each child is aligned inside its row by the vertical part.
 * Children need MarginLayoutParams, and setAdapter fills the layout from a TaskBodyRewardAdapter.
 */
package com.nd.pbl.pblcomponent.task.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.pbl.pblcomponent.R;

public class FlowLayout extends ViewGroup {
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * The default START | BOTTOM keeps rows flush left and aligns children to the bottom of their
     * row.
     */
    private int mGravity = Gravity.START | Gravity.BOTTOM;
    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(context, attrs);
    }

    /**
     * Reads both spacings and the gravity from XML. A gravity set here is used as given, without
     * the START and BOTTOM defaults that setGravity adds.
     */
    private void initAttr(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.starapp_common_FlowLayout);
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.starapp_common_FlowLayout_starapp_common_horizontalSpacing) {
                    horizontalSpacing = a.getDimensionPixelSize(attr, 0);
                } else if (attr == R.styleable.starapp_common_FlowLayout_starapp_common_verticalSpacing) {
                    verticalSpacing = a.getDimensionPixelSize(attr, 0);
                } else if (attr == R.styleable.starapp_common_FlowLayout_starapp_common_gravity) {
                    mGravity = a.getInteger(attr, mGravity);
                }
            }
            a.recycle();
        }
    }

    /**
     * Places the children of one row, from startLineViewIndex to endLineViewIndex inclusive, and
     * skips GONE ones. currentX and currentY are the row's top-left corner, and currentLineWidth
     * is the row's summed width including spacing.
     */
    private void layoutOneLine(int availableWidth, int currentX, int currentY, int currentLineWidth, int currentLineHeight, int startLineViewIndex, int endLineViewIndex) {
        // START masks down to LEFT here. With a content width of 300 and a row width of 200,
        // centring shifts the row by 50 and RIGHT shifts it by 100. Any other horizontal value
        // leaves the row flush left.
        switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                currentX += 0;
                break;
            case Gravity.RIGHT:
                currentX += availableWidth - currentLineWidth;
                break;
            case Gravity.CENTER_HORIZONTAL:
                currentX += (availableWidth - currentLineWidth) / 2;
                break;
        }
        for (int j = startLineViewIndex; j <= endLineViewIndex; j++) {
            View subView = getChildAt(j);
            if (subView.getVisibility() != View.GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) subView.getLayoutParams();
                int subWidth = lp.leftMargin + subView.getMeasuredWidth() + lp.rightMargin;
                int subHeight = lp.topMargin + subView.getMeasuredHeight() + lp.bottomMargin;
                int childY;
                // Any vertical value other than TOP or CENTER_VERTICAL aligns the child to the
                // row's bottom. A row 30 high with a child 20 high gives childY = currentY + 10.
                switch (mGravity & Gravity.VERTICAL_GRAVITY_MASK) {
                    case Gravity.TOP:
                        childY = currentY;
                        break;
                    case Gravity.CENTER_VERTICAL:
                        childY = currentY + (currentLineHeight - subHeight) / 2;
                        break;
                    default:
                        childY = currentY + currentLineHeight - subHeight;
                        break;
                }
                subView.layout(currentX, childY, currentX + subWidth, childY + subHeight);
                // Advances x by the child's width including margins, plus horizontalSpacing.
                currentX += subWidth + horizontalSpacing;
            }
        }
    }


    /**
     * Children inflated against this layout, as setAdapter's rows are, get MarginLayoutParams from
     * here, which the casts in onMeasure and onLayout require.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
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
        // A currentLineWidth of -1 marks an empty row, so the first visible child always starts a
        // row, even when it is wider than the content.
        int startLineViewIndex = 0;
        // currentX stays at the left padding; layoutOneLine advances its own copy.
        int currentX = getPaddingLeft(), currentY = getPaddingTop();
        int currentLineWidth = -1, currentLineHeight = 0;
        final int childCount = getChildCount();
        final int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            View subView = getChildAt(i);
            if (subView.getVisibility() != View.GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) subView.getLayoutParams();
                int subViewWidthSpace = lp.leftMargin + subView.getMeasuredWidth() + lp.rightMargin;
                int subViewHeightSpace = lp.topMargin + subView.getMeasuredHeight() + lp.bottomMargin;
                if (currentLineWidth < 0) {
                    currentLineWidth = subViewWidthSpace;
                    currentLineHeight = subViewHeightSpace;
                } else {
                    // With a content width of 100, spacing 10 and widths 40, 40, 30: 40 + 10 + 40
                    // = 90 fits, but 90 + 10 + 30 = 130 does not, so the 30 starts a second row.
                    if (currentLineWidth + horizontalSpacing + subViewWidthSpace <= availableWidth) {
                        currentLineWidth += horizontalSpacing + subViewWidthSpace;
                        currentLineHeight = Math.max(currentLineHeight, subViewHeightSpace);
                    } else {
                        // The finished row runs from startLineViewIndex to the child before this
                        // one. The next row starts lower by the finished row's height plus
                        // verticalSpacing.
                        if (i > startLineViewIndex)
                            layoutOneLine(availableWidth, currentX, currentY, currentLineWidth, currentLineHeight, startLineViewIndex, i - 1);
                        currentY += currentLineHeight + verticalSpacing;
                        currentLineWidth = subViewWidthSpace;
                        currentLineHeight = subViewHeightSpace;
                        startLineViewIndex = i;
                    }
                }
            }
            // The last index flushes the open row even when the last child is GONE, so the final
            // row is always placed.
            if (i == childCount - 1){
                layoutOneLine(availableWidth, currentX, currentY, currentLineWidth, currentLineHeight, startLineViewIndex, i);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        final int availableHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        final int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // A realHeight of -1 means no row has closed yet, so the first row adds no spacing. Rows
        // 20 and 30 high with spacing 8 give 58.
        int realWidth = 0, realHeight = -1;
        int currentLineWidth = -1, currentLineHeight = 0;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View subView = getChildAt(i);
            if (subView.getVisibility() != View.GONE) {
                measureChild(subView, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lp = (MarginLayoutParams) subView.getLayoutParams();
                int subWidthSpace = subView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int subHeightSpace = subView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                if (currentLineWidth < 0) {
                    currentLineWidth = subWidthSpace;
                    currentLineHeight = subHeightSpace;
                } else {
                    if (currentLineWidth + horizontalSpacing + subWidthSpace <= availableWidth) {
                        currentLineWidth += horizontalSpacing + subWidthSpace;
                        currentLineHeight = Math.max(currentLineHeight, subHeightSpace);
                    } else {
                        realWidth = Math.max(realWidth, currentLineWidth);
                        realHeight = (realHeight < 0) ? currentLineHeight : realHeight + verticalSpacing + currentLineHeight;
                        currentLineWidth = subWidthSpace;
                        currentLineHeight = subHeightSpace;
                    }
                }
            }
            if (i == childCount - 1) {
                realWidth = Math.max(realWidth, currentLineWidth);
                realHeight = (realHeight < 0) ? currentLineHeight : realHeight + verticalSpacing + currentLineHeight;
            }
        }
        // With no children the loop never runs, and the -1 sentinel becomes 0.
        realHeight = realHeight < 0 ? 0 : realHeight;
        // An EXACTLY spec takes the given size minus padding; any other mode uses the computed
        // rows. The padding is added back when the size is set.
        realWidth = modeWidth == MeasureSpec.EXACTLY ? availableWidth : realWidth;
        realHeight = modeHeight == MeasureSpec.EXACTLY ? availableHeight : realHeight;
        setMeasuredDimension(getPaddingLeft() + realWidth + getPaddingRight(), getPaddingTop() + realHeight + getPaddingBottom());
    }
    /**
     * Rebuilds all children from the adapter, passing no convertView so every row is newly
     * inflated. Later adapter changes show only after another call.
     */
    public void setAdapter(TaskBodyRewardAdapter adapter){
        this.removeAllViews();
        for(int i = 0; i < adapter.getCount(); i++) {
            this.addView(adapter.getView(i, null, this));
        }
    }

    /**
     * Adds START when no horizontal bits are given and BOTTOM when no vertical bits are given. The
     * change check compares the raw argument, before those defaults are applied.
     */
    public void setGravity(int gravity) {
        if (mGravity != gravity) {
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.START;
            }
            mGravity = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0 ? gravity | Gravity.BOTTOM : gravity;
            requestLayout();
        }
    }

    /**
     * Spacing feeds both onMeasure and onLayout, so a change requests a new layout, while an equal
     * value does nothing.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        if (this.horizontalSpacing != horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            requestLayout();
        }
    }

    /**
     * Follows the same rule as setHorizontalSpacing.
     */
    public void setVerticalSpacing(int verticalSpacing) {
        if (this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            requestLayout();
        }
    }

}

/*
 * Horizontal tab container that draws its own decorations: a thin border along the whole bottom
 * edge, a thicker indicator under the selected tab, and vertical dividers between tabs. The
 * constructor reads the SlidingTabLayout styled attributes and falls back to skin colors and
 * density-scaled dp sizes for anything not set. Colors come from a custom colorizer when one is
 * set, otherwise from the built-in one-color colorizer; the two color setters drop the custom
 * colorizer so their colors take effect. onViewPagerPageChanged stores position and offset and
 * invalidates, so onDraw slides the indicator and blends its color between neighbouring tabs.
 */
package com.nd.sdp.android.common.res.widget.slidingTab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.android.common.res.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

class SlidingTabStrip extends LinearLayout {

    private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 1;
    private static final float DEFAULT_DIVIDER_THICKNESS_DIPS = 0.5f;
    private static final float DEFAULT_DIVIDER_HEIGHT = 0.5f;
    private static final int DEFAULT_SELECTED_INDICATOR_THICKNESS_DIPS = 3;

    private final Paint mBottomBorderPaint;

    private final Paint mSelectedIndicatorPaint;

    private final Paint mDividerPaint;
    /**
     * -1 means "not given by an attribute"; the constructor replaces it with a density-scaled
     * default, so after construction both thicknesses are in pixels.
     */
    private int mBottomBorderThickness = -1;
    private int mSelectedIndicatorThickness = -1;
    /**
     * A fraction of the strip height, not a dimension: onDraw clamps it to 0..1 and multiplies by
     * the height, so the default 0.5 makes dividers half as tall as the strip.
     */
    private float mDividerHeight = DEFAULT_DIVIDER_HEIGHT;
    private final SimpleTabColorizer mDefaultTabColorizer; // 一个tab的着色器

    private int mSelectedPosition;
    private float mSelectionOffset;

    private SlidingTabLayout.TabColorizer mCustomTabColorizer;

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout is a ViewGroup, which skips onDraw by default; without this the border,
        // indicator and dividers would never be painted.
        setWillNotDraw(false);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SlidingTabLayout);
        // A color of 0 (fully transparent) doubles as "not set", so an attribute that resolves to
        // transparent also falls back to the skin default below.
        int bottomBorderColor=0;
        int indicatorColor=0;
        int dividerColor=0;
        int dividerWidth = -1;
        int count = a.getIndexCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.SlidingTabLayout_stlBottomBorderColor) {
                    // Colors are read as resource ids and resolved through CommonSkinUtils, so
                    // they follow the active skin rather than the raw attribute value.
                    bottomBorderColor = CommonSkinUtils.getColor(context,a.getResourceId(attr, 0));
                } else if (attr == R.styleable.SlidingTabLayout_stlBottomBorderHeight) {
                    mBottomBorderThickness = (int) a.getDimension(attr, -1);
                } else if (attr == R.styleable.SlidingTabLayout_stlSelectedIndicatorColor) {
                    indicatorColor = CommonSkinUtils.getColor(context,a.getResourceId(attr, 0));
                } else if (attr == R.styleable.SlidingTabLayout_stlSelectedIndicatorHeight) {
                    mSelectedIndicatorThickness = (int) a.getDimension(attr, -1);
                } else if (attr == R.styleable.SlidingTabLayout_stlDividerColor) {
                    dividerColor = CommonSkinUtils.getColor(context,a.getResourceId(attr, 0));
                } else if (attr == R.styleable.SlidingTabLayout_stlDividerHeight) {
                    // Read with getFloat because it is a ratio of the strip height, not a size in
                    // pixels.
                    mDividerHeight = a.getFloat(attr, DEFAULT_DIVIDER_HEIGHT);
                } else if (attr == R.styleable.SlidingTabLayout_stlDividerWidth) {
                    dividerWidth = (int) a.getDimension(attr, -1);
                }
            }
        }


        // Converts the dp defaults to pixels; at density 3 the border becomes 3 px and the
        // indicator 9 px.
        float density = getResources().getDisplayMetrics().density;

        if (bottomBorderColor == 0 ) {
            bottomBorderColor = CommonSkinUtils.getColor(context,R.color.navigation_title_second_separate_color);
        }

        if (mBottomBorderThickness == -1) {
            mBottomBorderThickness = (int) (DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS * density);
        }

        if (indicatorColor == 0) {
            indicatorColor= CommonSkinUtils.getColor(context,R.color.navigation_title_second_line_color);
        }

        if (mSelectedIndicatorThickness == -1) {
            mSelectedIndicatorThickness = (int) (DEFAULT_SELECTED_INDICATOR_THICKNESS_DIPS
                    * density);
        }

        if (dividerColor == 0) {
            dividerColor = CommonSkinUtils.getColor(context, R.color.navigation_title_second_separate_color);
        }

        if (mDividerHeight == -1) {
            mDividerHeight =  (int) (DEFAULT_DIVIDER_HEIGHT * density);
        }

        if (dividerWidth == -1) {
            // The cast truncates: density 2 gives (int)(0.5 * 2) = 1 px, while density 1 gives 0,
            // which a Paint treats as a hairline stroke.
            dividerWidth = (int) (DEFAULT_DIVIDER_THICKNESS_DIPS * density);
        }
        mDefaultTabColorizer = new SimpleTabColorizer(); // 默认 tab color
        mDefaultTabColorizer.setIndicatorColors(indicatorColor);
        mDefaultTabColorizer.setDividerColors(dividerColor);
        mBottomBorderPaint = new Paint();
        mBottomBorderPaint.setColor(bottomBorderColor);

        // Its color is not fixed here; onDraw sets it on every frame from the colorizer and the
        // scroll offset.
        mSelectedIndicatorPaint = new Paint();

        mDividerPaint = new Paint();
        mDividerPaint.setStrokeWidth(dividerWidth);
        // The TypedArray must be recycled once every attribute has been read; nothing reads it
        // after this point.
        a.recycle();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }



    /**
     * Clearing the custom colorizer is what makes the new color visible, because onDraw prefers
     * the custom one whenever it is non-null.
     */
    void setSelectedIndicatorColors(int color) {
        // Make sure that the custom colorizer is removed
        mCustomTabColorizer = null;
        mDefaultTabColorizer.setIndicatorColors(color);
        invalidate();
    }

    void setDividerColors(int colors) {
        // Make sure that the custom colorizer is removed
        mCustomTabColorizer = null;
        mDefaultTabColorizer.setDividerColors(colors);
        invalidate();
    }

    ///////////////////////////////////////////////////////////////////////////
    // start view pager pager listener
    ///////////////////////////////////////////////////////////////////////////

    void onViewPagerPageChanged(int position, float positionOffset) {
        // onDraw treats offset as the fraction of the way from position towards position + 1; 0
        // draws the indicator exactly under the tab at position.
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    ///////////////////////////////////////////////////////////////////////////
    // end view pager pager listener
    ///////////////////////////////////////////////////////////////////////////

    // 设置自定义的tab着色器
    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        mCustomTabColorizer = customTabColorizer;
        invalidate();
    }




    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int tabCount = getChildCount();
        // Example: height 48 and mDividerHeight 0.5 give a 24 px divider; values below 0 or above
        // 1 clamp to no divider or to the full height.
        final int thickness = (int) ( Math.min( Math.max(0f, mDividerHeight), 1f) * height );
        final SlidingTabLayout.TabColorizer tabColorizer = (mCustomTabColorizer != null)
                ? mCustomTabColorizer
                : mDefaultTabColorizer;   // 优先使用自定义的着色器

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - mBottomBorderThickness, getWidth(), height, mBottomBorderPaint);

        // Thick colored underline below the current selection
        if (tabCount > 0) {
            // Precondition: mSelectedPosition must be a valid child index whenever there is at
            // least one tab, since the view is used without a null check.
            View selectedTitle = getChildAt(mSelectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(mSelectedPosition); //根据点击位置选择指示器颜色

            // Interpolation happens only while scrolling towards a next tab that exists; on the
            // last tab the indicator stays put.
            if (mSelectionOffset > 0f && mSelectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(mSelectedPosition + 1);
                if (color != nextColor) {
                    // The next color gets weight offset: at offset 0.25 the result is 25% next
                    // color and 75% current color.
                    color = blendColors(nextColor, color, mSelectionOffset); // 颜色渐变 平滑过渡
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(mSelectedPosition + 1);
                // Linear interpolation of both edges: current left 0, next left 200 and offset
                // 0.25 give left = 0.25 * 200 + 0.75 * 0 = 50.
                left = (int) (mSelectionOffset * nextTitle.getLeft() +
                        (1.0f - mSelectionOffset) * left);
                right = (int) (mSelectionOffset * nextTitle.getRight() +
                        (1.0f - mSelectionOffset) * right);
            }

            mSelectedIndicatorPaint.setColor(color);

            // The rectangle spans thickness + 1 pixels up from the bottom, and it is drawn after
            // the border, so it covers the border under the selected tab.
            canvas.drawRect(left, height - 1 - mSelectedIndicatorThickness, right,
                    height, mSelectedIndicatorPaint);
        }

        // Vertical separators between the titles
        int separatorTop = (height - thickness) / 2;
        // A divider sits at each child's right edge except the last, so n tabs get n - 1 dividers,
        // vertically centred by separatorTop.
        for (int i = 0; i < tabCount - 1; i++) {
            View child = getChildAt(i);
            mDividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                    separatorTop + thickness, mDividerPaint);
        }
    }


    /**
     * Index-based access for the owning layout; returns null for an index outside the children.
     */
    View getTabView(int index) {
        return getChildAt(index);
    }


    ////////////////////////////////////////////////////// inner  class
    ///////////////////////////////////////////////////////////////////////////
    // start SimpleTabColorizer
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Colorizer that returns one indicator color and one divider color for every tab.
     */
    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {

        private int mIndicatorColors;
        private int mDividerColors;

        private SimpleTabColorizer() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public final int getIndicatorColor(int position) {
            // The position is ignored, so every tab shares one indicator color and one divider
            // color.
            return mIndicatorColors;
        }

        @Override
        public final int getDividerColor(int position) {
            return mDividerColors;
        }

        void setIndicatorColors(int color) {
            mIndicatorColors = color;
        }

        void setDividerColors(int color) {
            mDividerColors = color;
        }
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     * 0.0 will return {@code color2}.
     * 这样就能得到颜色渐变
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Each RGB channel is mixed separately: red (255,0,0) as color1 and blue (0,0,255) as
        // color2 with ratio 0.25 give r = 63.75 and b = 191.25 before truncation.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        // The float channels are truncated, and Color.rgb builds a fully opaque color, so any
        // alpha in the inputs is dropped.
        return Color.rgb((int) r, (int) g, (int) b);
    }

}

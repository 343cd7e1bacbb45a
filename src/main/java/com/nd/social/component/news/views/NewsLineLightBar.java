/*
 * Draws a row of page-indicator icons, one per drawable, and shows the highlight drawable in the
 * slot of the selected index. setDrawables copies the icons and takes every slot's size from the
 * first icon. onMeasure records the view size and re-centres the icons vertically. In an Arabic
 * locale, onDraw mirrors the selected index and shifts the row's starting x.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.util.NewsHelper;
import com.nd.social.nnv.library.util.DisplayUtil;

public class NewsLineLightBar extends View {
    private int itemHeight;
    private int highlightHeight;
    private int itemWidth;
    private int highlightWidth;
    private int itemGap;
    private int itemTop;
    private int highlightTop;

    private int totalWidth;

    private int selectedIndex;
    private Drawable[] drawables;
    private Drawable highlightDrawable;

    private int viewWidth, viewHeight;

    public NewsLineLightBar(Context context) {
        super(context);
        initGap(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewsLineLightBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGap(context);
    }

    public NewsLineLightBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGap(context);
    }

    /**
     * No range check: an index outside 0..length-1 simply matches no slot, so nothing is
     * highlighted.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    protected void initGap(Context context) {
        // Fixed 2dp gap between icons, converted to pixels for the current screen.
        itemGap = DisplayUtil.dip2px(context, 2.0F);
    }

    public void setDrawables(Drawable[] drawables, Drawable highlightDrawable) {
        // Null or empty input is ignored and leaves the previous icons and sizes untouched, with
        // no redraw.
        if (drawables != null && drawables.length > 0) {
            this.drawables = new Drawable[drawables.length];
            for (int i = 0; i < drawables.length; i++) {
                this.drawables[i] = drawables[i];
            }
            // Every slot, including the highlighted one, is sized from the first drawable's
            // intrinsic size.
            this.itemHeight = drawables[0].getIntrinsicHeight();
            this.itemWidth = drawables[0].getIntrinsicWidth();
            this.highlightDrawable = highlightDrawable;
            // Without a highlight drawable, the selected slot reuses the first icon and looks like
            // the others.
            if (this.highlightDrawable == null)
                this.highlightDrawable = drawables[0];
            this.highlightHeight = this.highlightDrawable.getIntrinsicHeight();
            this.highlightWidth = this.highlightDrawable.getIntrinsicWidth();

            // Example: 3 icons 10px wide, highlight 12px, gap 4px give 2*10 + 12 + 2*4 = 40.
            totalWidth = (drawables.length - 1) * itemWidth + highlightWidth + (drawables.length - 1) * itemGap;
            // Before the first measure, viewHeight is 0 and these tops come out negative until
            // onMeasure recomputes them.
            itemTop = (viewHeight - this.itemHeight) / 2;
            highlightTop = (viewHeight - this.highlightHeight) / 2;

            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawables != null && drawables.length > 0) {
            // Nothing is drawn until a measure pass has given both dimensions a nonzero size.
            if (viewWidth > 0 && viewHeight > 0) {
                int width = drawables[0].getIntrinsicWidth();
                int index = selectedIndex;
                int left = 0;
                //让虚拟机在rtl模式下也是从左到右排列图标,但是图标顺利却是相反的,而且当前页面是动态计算和改变的
                if (NewsHelper.isArabicLocale()) {
                    //镜像index
                    index = drawables.length - this.selectedIndex - 1;
                    // Example: 3 icons 10px wide with a 4px gap give allWidth 42; with getRight()
                    // at 200 the first icon starts at 152.
                    int allWidth = (itemGap + width) * drawables.length;

                    left = getRight() - allWidth - itemGap - 2;
                }

                // h is the right edge of the previous icon; each icon after the first starts one
                // gap later. Example: width 10, gap 4 give lefts 0, 14, 28.
                int h = 0;
                for (int i = 0; i < drawables.length; i++) {
                    if (i != 0) {
                        left = h + itemGap;
                    }
                    if (index == i) {
                        // The highlight uses the same bounds as a normal icon, so it takes the
                        // icon's width and height rather than its own size.
                        this.highlightDrawable.setBounds(left, itemTop, left + width, itemTop + itemHeight);
                        this.highlightDrawable.draw(canvas);
                    } else {
                        this.drawables[i].setBounds(left, itemTop, left + width, itemTop + itemHeight);
                        this.drawables[i].draw(canvas);
                    }
                    h = left + width;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Centers the items vertically; setDrawables repeats this when the item sizes change.
        itemTop = (viewHeight - this.itemHeight) / 2;
        highlightTop = (viewHeight - this.highlightHeight) / 2;
    }
}

/*
 * Renders a tab label that switches between normal and selected text colours and, while selected,
 * draws a cover strip along its bottom edge. The strip uses the drawable given to setStyle or, if
 * none is given, a solid drawable in the selected colour. Its height comes from a bitmap's
 * intrinsic height or a dimension resource, and setLineVisible(false) hides it.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.news.R;
import com.nd.social.nnv.library.util.DisplayUtil;

public class NewsTabItemView extends TextView {
    private int viewWidth, viewHeight;
    private Context context;
    private int normalColor;
    private int selectedColor;
    private Drawable coverDrawable;
    private int coverHeight;
    private int lineInset ;

    private boolean selected;
    private boolean lineVisible ;

    public NewsTabItemView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewsTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewsTabItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The result is cached in coverHeight. Example: a bitmap 60px high in a 48px view is at least
     * viewHeight, so the dimension resource is used instead; a plain ColorDrawable always falls
     * through to that resource.
     */
    private void ensureCoverHeight() {
        if(coverDrawable==null){
            // Captures selectedColor at first draw; a later setStyle with a null drawable keeps
            // this colour drawable and its old colour.
            coverDrawable = new ColorDrawable(selectedColor);
        }

        if(coverHeight<=0) {
            if (coverDrawable instanceof BitmapDrawable) {
                coverHeight = coverDrawable.getIntrinsicHeight();
            }
        }

        if(coverHeight<=0||coverHeight>=viewHeight){
            coverHeight = context.getResources().getDimensionPixelOffset(R.dimen.news_cover_bottom_margin);
        }
    }

        private void initView(Context context) {
        this.context = context;
        // A 0dp inset, so the strip spans the full width.
        lineInset = DisplayUtil.dip2px(context, 0.0F);
        lineVisible = true;
    }

    public void setStyle(Drawable coverDrawable, int normalColor, int selectedColor) {
        // Null keeps the current cover drawable.
        if (coverDrawable != null)
            this.coverDrawable = coverDrawable;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        // Resets the text to the normal colour even if the tab is currently selected.
        this.setTextColor(normalColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineVisible && selected) {
            // The sizes saved in onMeasure can be 0 (for example under an unspecified spec), so
            // the laid-out size is used instead.
            if (viewWidth <= 0)
                viewWidth = this.getWidth();
            if (viewHeight <= 0)
                viewHeight = this.getHeight();
            if (viewWidth > 0 && viewHeight > 0) {
                ensureCoverHeight();

                int top = viewHeight - coverHeight;
                // Clamped so the strip never starts above the view's top.
                top=top<0?0:top;
                coverDrawable.setBounds(lineInset, top, viewWidth- lineInset, viewHeight);
                coverDrawable.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the spec sizes, not the measured sizes.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setLineVisible(boolean visible) {
        lineVisible = visible;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        this.setTextColor(selected ? selectedColor : normalColor);
    }
}

/*
 * Shows one menu entry as a vertical layout with an icon above a title, inflated from
 * popmenu_blur_menu_item. It intercepts every touch, so the inner views never receive events and a
 * click listener on the item handles the whole cell.
 */
package com.nd.module_popmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public class MenuItemView extends LinearLayout {

    private ImageView mImageView;
    private TextView mTextView;

    public MenuItemView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.popmenu_blur_menu_item, this);

        mImageView = (ImageView) findViewById(R.id.img);
        mTextView = (TextView) findViewById(R.id.text);
    }

    /**
     * Returning true for every event sends all touches to this view's own handling, so the whole
     * item acts as one click target.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }


    public void setIconDrawable(Drawable ico) {
        // Null checks cover a layout that lacks the img or text views.
        if (mImageView != null) {
            mImageView.setImageDrawable(ico);
        }
    }

    public void setTitle(String title) {
        if (mTextView != null) {
            mTextView.setText(title);
        }
    }
}

/*
 * A mutable holder for one menu button's looks. SwipeMenuLayout uses the icon as the button's
 * image resource, the drawable as its background and the width as its layout width.
 */
package com.nd.module_collections.ui.widget.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * One button of a row's swipe menu.
 */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private int icon;
    /**
     * Width in pixels. If never set it stays 0, and the button then takes no room in the strip.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Context getContext() {
        return context;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

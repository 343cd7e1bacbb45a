package com.nd.module_popmenu.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * One entry of the blur pop menu: its title, icon (resource id, or drawable name) and the action
 * run when it is tapped.
 */
public class PopMenuItem {
    private CharSequence mTitle;
    private int mIconResId;
    private String mIconResName;
    private Runnable mCallback;

    public PopMenuItem(CharSequence title, int iconResId, Runnable callback) {
        mTitle = title;
        mIconResId = iconResId;
        mCallback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PopMenuItem(CharSequence title, String iconResName, Runnable callback) {
        this(title, 0, callback);
        mIconResName = iconResName;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public String getIconResName() {
        return mIconResName;
    }

    public Runnable getCallback() {
        return mCallback;
    }
}

package com.nd.schoollife.common.utils;

import android.app.Activity;
import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Knows which forum Activity is in front (set on resume, cleared on pause).
 */
public class ActivityTracker {
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private Context mContext;
    private Activity mActivity;

    private ActivityTracker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /** whether a forum Activity is in front */
    public boolean isActive() {
        return mActivity != null;
    }

    /** whether the Activity in front has this simple class name */
    public boolean isActive(String name) {
        return mActivity != null && mActivity.getClass().getSimpleName().equals(name);
    }

    public boolean isActivityShowing(String name) {
        return isActive(name);
    }
}

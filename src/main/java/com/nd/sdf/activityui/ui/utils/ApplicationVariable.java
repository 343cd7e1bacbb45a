package com.nd.sdf.activityui.ui.utils;

import android.content.Context;

/**
 * The application context, set when the activity component starts.
 */
public enum ApplicationVariable {
    INSTANCE;

    public Context applicationContext;
}

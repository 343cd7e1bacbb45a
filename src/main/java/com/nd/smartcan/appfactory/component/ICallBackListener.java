package com.nd.smartcan.appfactory.component;

import android.app.Activity;

/**
 * Caller of goPageForResult: the Activity that gets the result, and its request code.
 */
public interface ICallBackListener {
    Activity getActivityContext();

    int getRequestCode();
}

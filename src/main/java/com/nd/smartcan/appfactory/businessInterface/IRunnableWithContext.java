package com.nd.smartcan.appfactory.businessInterface;

import android.content.Context;

/**
 * Task run by the splash after the main process launched.
 */
public interface IRunnableWithContext {
    void call(Context context);
}

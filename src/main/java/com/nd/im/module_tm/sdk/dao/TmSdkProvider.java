package com.nd.im.module_tm.sdk.dao;

import android.content.Context;

/**
 * What the timed-message SDK needs from the app: a context and the signed-in user.
 */
public interface TmSdkProvider {
    Context getContext();

    long getCurrentUserId();
}

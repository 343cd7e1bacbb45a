package com.nd.sdp.uc.utils;

import android.content.Context;

/**
 * Called once the post-login work of UcComponentUtils.afterLogin is done.
 */
public interface OnAfterLoginListener {
    void onAfterLogin(Context context);
}

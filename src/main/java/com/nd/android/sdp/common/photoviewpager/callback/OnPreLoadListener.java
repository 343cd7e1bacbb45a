/*
 * Listener handed an image File from a preload step.
 */
package com.nd.android.sdp.common.photoviewpager.callback;

import java.io.File;

public interface OnPreLoadListener {
    void onPreLoad(File imageFile);
}

package com.nd.sdp.android.module.fine.callback;

/**
 * How loading the recommend page ended.
 */
public interface OnLoadListener {

    void onLoadSuccess();

    void onLoadEmpty();

    void onLoadFail();
}

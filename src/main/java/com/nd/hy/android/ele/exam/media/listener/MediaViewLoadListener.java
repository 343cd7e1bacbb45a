/*
 * Callback that is given the int id of the media view that finished loading.
 */
package com.nd.hy.android.ele.exam.media.listener;

/**
 * 题目中的媒体视图加载完成
 */
public interface MediaViewLoadListener {
    void onMediaLoadSuccess(int viewId);
}

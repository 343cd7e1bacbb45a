/*
 * Follows one page's load by page number; success delivers the page's Bitmap, while failure
 * delivers only the number.
 */
package com.nd.hy.android.reader.core.listener;

import android.graphics.Bitmap;

public interface OnPageLoadingListener {

    void onPageLoadingStart(int pageNumber);

    void onPageLoading(int pageNumber);

    void onPageLoadingComplete(int pageNumber, Bitmap bitmap);

    void onPageLoadingFailed(int pageNumber);
}

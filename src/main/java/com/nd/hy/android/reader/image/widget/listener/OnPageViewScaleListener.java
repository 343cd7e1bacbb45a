package com.nd.hy.android.reader.image.widget.listener;

/**
 * Told when the page at a position took a new zoom, so the other pages can follow it.
 */
public interface OnPageViewScaleListener {

    void onScale(int position, float scale);
}

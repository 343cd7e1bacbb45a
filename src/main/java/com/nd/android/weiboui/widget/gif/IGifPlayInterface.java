package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;

/**
 * Told each frame a GifPlayer shows.
 */
public interface IGifPlayInterface {

    void onPlaying(Bitmap bitmap);
}

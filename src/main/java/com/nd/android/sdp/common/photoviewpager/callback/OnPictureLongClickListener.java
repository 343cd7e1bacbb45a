/*
 * Listener for a long press on a picture, given the view, the image url and its bitmap.
 */
package com.nd.android.sdp.common.photoviewpager.callback;

import android.graphics.Bitmap;
import android.view.View;

public interface OnPictureLongClickListener {
    boolean onLongClick(View view, String url, Bitmap bitmap);
}

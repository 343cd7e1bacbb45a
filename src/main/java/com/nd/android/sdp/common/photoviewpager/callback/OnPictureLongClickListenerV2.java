/*
 * Long-press listener like OnPictureLongClickListener, but given the whole page Info instead of
 * only its url.
 */
package com.nd.android.sdp.common.photoviewpager.callback;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

public interface OnPictureLongClickListenerV2 {
    boolean onLongClick(View view, Info info, Bitmap bitmap);
}

/*
 * Callback pair marking the start and the end of a long press on a view.
 */
package com.nd.android.sdp.im.common.emotion.library.view;

import android.view.View;

public interface OnEmotionLongClickListener {
    void onLongClickStart(View view);

    void onLongClickEnd(View view);
}

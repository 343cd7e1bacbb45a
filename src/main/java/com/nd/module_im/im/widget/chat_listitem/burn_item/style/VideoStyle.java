/*
 * Adds to BurnItemViewStyle a second pair of icon getters, burn-icon and countdown placements
 * relative to an anchor view id, and setup for the thumbnail with its covering layout and for the
 * burn status and tip texts.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.style;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The received burn-after-reading video: the thumbnail is covered until it is opened.
 */
public interface VideoStyle extends BurnItemViewStyle {
    int getPlayIconRes();

    int getFailureIconRes();

    RelativeLayout.LayoutParams getBurnIconParams(Context context, int anchorViewId);

    RelativeLayout.LayoutParams getCountDownParams(Context context, int anchorViewId);

    void setupThumbView(ImageView thumbView, RelativeLayout contentOverlap);

    void setupBurnTextViews(TextView tvBurnStatus, TextView tvBurnTip);
}

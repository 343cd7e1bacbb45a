package com.nd.module_im.im.widget.chat_listitem.burn_item.style;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Placement of the burn icon and countdown on a text bubble, and the look of the tip view, for sent
 * or received burn-after-reading text.
 */
public interface BubbleStyle {
    RelativeLayout.LayoutParams getBurnIconParams(Context context, int anchorViewId);

    RelativeLayout.LayoutParams getCountDownParams(Context context, int anchorViewId);

    void setupSenderView(Context context, TextView senderView);

    RelativeLayout.LayoutParams getIconLayoutParams(Context context, int anchorViewId);

    RelativeLayout.LayoutParams getCountDownLayoutParams(Context context, int anchorViewId);

    void setTipStyle(Context context, TextView tipView);
}

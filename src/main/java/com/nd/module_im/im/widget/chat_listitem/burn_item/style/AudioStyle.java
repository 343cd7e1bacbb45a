package com.nd.module_im.im.widget.chat_listitem.burn_item.style;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Where the burn icon and countdown go on a burn-after-reading audio item.
 */
public interface AudioStyle {
    RelativeLayout.LayoutParams getIconLayoutParams(Context context, int anchorViewId);

    RelativeLayout.LayoutParams getCountDownLayoutParams(Context context, int anchorViewId);
}

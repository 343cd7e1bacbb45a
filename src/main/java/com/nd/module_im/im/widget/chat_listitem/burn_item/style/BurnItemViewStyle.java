package com.nd.module_im.im.widget.chat_listitem.burn_item.style;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Look of a burn-after-reading video item: play and failure icons, thumbnail, the size and time texts
 * and where the burn icon and countdown go.
 */
public interface BurnItemViewStyle {
    int getPlayIcon();

    int getFailureIcon();

    void setImageLayout(ImageView ivImage, RelativeLayout rlContainer);

    void showTextViews(TextView tvBurn, TextView tvTime);

    RelativeLayout.LayoutParams getPlayIconLayout(Context context, int picDisplayWidth);

    RelativeLayout.LayoutParams getFailureIconLayout(Context context, int picDisplayWidth);

    RelativeLayout.LayoutParams getIconLayoutParams(Context context, int anchorViewId);

    RelativeLayout.LayoutParams getCountDownLayoutParams(Context context, int anchorViewId);

    void setTextViews(TextView tvSize, TextView tvDuration);
}

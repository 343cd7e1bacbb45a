/*
 * Supplies the look of a burn-after-reading video message item through BurnItemViewStyle: the
 * drawables for the play and failure icons, which text views to show, and where the icons go. Both
 * icon layouts are built the same way, as wrap-content with only a left margin. The anchor-based
 * getters route to them, so changing the margin dimension moves every icon this class places.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.style;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频燃烧消息样式
 */
public class VideoBurnItemStyle implements BurnItemViewStyle {
    public VideoBurnItemStyle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getPlayIcon() {
        return R.drawable.chat_video_button_play;
    }

    @Override
    public int getFailureIcon() {
        return R.drawable.chat_video_button_failure;
    }

    /**
     * Leaves the image and its container untouched; no sizing is applied for video.
     */
    @Override
    public void setImageLayout(ImageView ivImage, RelativeLayout rlContainer) {
    }

    @Override
    public void showTextViews(TextView tvBurn, TextView tvTime) {
        tvBurn.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
    }

    @Override
    public RelativeLayout.LayoutParams getPlayIconLayout(Context context,
            int picDisplayWidth) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The width argument is not read. The result depends only on the
        // im_chat_burn_icon_picture_margin dimension, which getDimensionPixelOffset converts to
        // whole pixels.
        int padding = context.getResources().getDimensionPixelOffset(
                R.dimen.im_chat_burn_icon_picture_margin);
        params.setMargins(padding, 0, 0, 0);
        return params;
    }

    @Override
    public RelativeLayout.LayoutParams getFailureIconLayout(Context context,
            int picDisplayWidth) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        int padding = context.getResources().getDimensionPixelOffset(
                R.dimen.im_chat_burn_icon_picture_margin);
        params.setMargins(padding, 0, 0, 0);
        return params;
    }

    @Override
    public RelativeLayout.LayoutParams getIconLayoutParams(Context context, int anchorViewId) {
        // The anchor id goes into the width parameter, which the callee ignores, so the anchor has
        // no effect on the returned params.
        return getPlayIconLayout(context, anchorViewId);
    }

    @Override
    public RelativeLayout.LayoutParams getCountDownLayoutParams(Context context, int anchorViewId) {
        return getFailureIconLayout(context, anchorViewId);
    }

    @Override
    public void setTextViews(TextView tvSize, TextView tvDuration) {
        // The size and duration views are only made visible; no text is set here.
        showTextViews(tvSize, tvDuration);
    }
}

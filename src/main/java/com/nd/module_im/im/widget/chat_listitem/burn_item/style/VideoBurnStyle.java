/*
 * Video style for burn-after-reading video items. It masks the thumbnail with a fixed placeholder
 * drawable and sizes the overlap container, not the thumbnail, to that drawable. It hides both
 * text views it is given and centres the play and failure icons. The burn icon and the countdown
 * share right-aligned params anchored to a view id. getPlayIcon, getFailureIcon, setImageLayout,
 * showTextViews, setTextViews and the two layout-param getters forward to the older-named methods,
 * and getFailureIconLayout reuses the play icon layout.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 阅后即焚视频消息样式
 *
 */
public class VideoBurnStyle implements VideoStyle {

    public VideoBurnStyle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getFailureIconRes() {
        return R.drawable.chat_dialog_video_button_other_failure;
    }

    @Override
    public RelativeLayout.LayoutParams getBurnIconParams( Context context, int i) {
        // Each call returns new params aligned to the right edge of the view with the given id and
        // inset from the right by im_chat_burn_icon_picture_margin; the other edges have no
        // margin.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_RIGHT, i);
        iconParams.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin),
                0);

        return iconParams;
    }

    @Override
    public void setupThumbView( ImageView thumbView,  RelativeLayout llContentOverlap) {
        // 处理缩略图
        if (thumbView instanceof MaskShapImageView) {
            // The mask attribute is resolved against the thumb view's own context, since this
            // style holds no context of its own.
            int maskResId = ThemeUtils.getAttrResourceId(thumbView.getContext(), R.attr.im_chat_item_receive_pic_selector);
            MaskShapImageView thumbViewEx = (MaskShapImageView) thumbView;
            thumbViewEx.setMaskImageResource(maskResId);
            thumbViewEx.setShowMask(true);
            thumbViewEx.setShowShap(true);
        }

        // The placeholder replaces the thumbnail's current image, so the view shows the mask
        // drawable.
        Drawable drawable = thumbView.getResources().getDrawable(R.drawable.im_chat_dialog_pic_mask);
        thumbView.setImageDrawable(drawable);

        // Unlike PictureBurnStyle, it is the overlap container that takes the drawable's intrinsic
        // width and height; its params are read as plain ViewGroup.LayoutParams, so no cast is
        // needed.
        ViewGroup.LayoutParams imageParams = llContentOverlap.getLayoutParams();
        imageParams.width = drawable.getIntrinsicWidth();
        imageParams.height = drawable.getIntrinsicHeight();
        llContentOverlap.setLayoutParams(imageParams);
    }

    @Override
    public int getPlayIconRes() {
        return R.drawable.chat_dialog_video_button_other_play;
    }

    @Override
    public RelativeLayout.LayoutParams getCountDownParams( Context context, int i) {
        // Same params as getBurnIconParams, so the countdown and the burn icon sit in one place.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_RIGHT, i);
        iconParams.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin),
                0);

        return iconParams;
    }

    @Override
    public void setupBurnTextViews( TextView tvBurnStatus,  TextView tvBurnTip) {
        // Both views are hidden with GONE whichever pair is passed, because showTextViews and
        // setTextViews both end here.
        tvBurnStatus.setVisibility(View.GONE);
        tvBurnTip.setVisibility(View.GONE);
    }



    @Override
    public int getPlayIcon() {
        return getPlayIconRes();
    }

    @Override
    public int getFailureIcon() {
        return getFailureIconRes();
    }

    @Override
    public void setImageLayout(ImageView ivImage, RelativeLayout rlContainer) {
        setupThumbView(ivImage, rlContainer);
    }

    @Override
    public void showTextViews(TextView tvBurn, TextView tvTime) {
        setupBurnTextViews(tvBurn, tvTime);
    }

    @Override
    public RelativeLayout.LayoutParams getPlayIconLayout(Context context, int picDisplayWidth) {
        // Context and picDisplayWidth are not used; the icon is only centred in its parent,
        // whatever the picture width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    @Override
    public RelativeLayout.LayoutParams getFailureIconLayout(Context context, int picDisplayWidth) {
        // The failure icon reuses the play icon's centred params, built fresh on each call, so the
        // two icons appear in the same spot.
        return getPlayIconLayout(context, picDisplayWidth);
    }

    @Override
    public RelativeLayout.LayoutParams getIconLayoutParams(Context context, int anchorViewId) {
        return getBurnIconParams(context, anchorViewId);
    }

    @Override
    public RelativeLayout.LayoutParams getCountDownLayoutParams(Context context, int anchorViewId) {
        return getCountDownParams(context, anchorViewId);
    }

    @Override
    public void setTextViews(TextView tvSize, TextView tvDuration) {
        setupBurnTextViews(tvSize, tvDuration);
    }
}

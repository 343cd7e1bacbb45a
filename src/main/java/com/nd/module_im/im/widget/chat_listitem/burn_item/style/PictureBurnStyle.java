/*
 * Picture style for an unopened burn picture. It covers the thumb view with a fixed mask drawable
 * and sizes the view to that drawable. It also adds a centred play icon with a click-to-view tip
 * to the overlap container. The burn icon and the countdown are both aligned to the anchor view's
 * right edge with the same right margin. The interface methods forward to the older-named ones, so
 * applyToImage runs setupContentView and applyToContainer runs setupOverlapView.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.style;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

public class PictureBurnStyle implements PictureStyle{
    private Context context;

    public PictureBurnStyle(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public RelativeLayout.LayoutParams getBurnIconParams(int anchorViewId) {
        // Each call returns fresh params aligned to the anchor's right edge and inset by
        // im_chat_burn_icon_picture_margin; for ALIGN_RIGHT to apply, the anchor must be a sibling
        // in the same RelativeLayout.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_RIGHT, anchorViewId);
        iconParams.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin),
                0);
        return iconParams;
    }

    @Override
    public void setupContentView(ImageView thumbView) {
        // Only a MaskShapImageView gets the themed receive-picture mask and shape; any other
        // ImageView just receives the placeholder drawable below.
        if (thumbView instanceof MaskShapImageView) {
            int maskResId = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_receive_pic_selector);
            MaskShapImageView thumbViewEx = (MaskShapImageView) thumbView;
            thumbViewEx.setMaskImageResource(maskResId);
            thumbViewEx.setShowMask(true);
            thumbViewEx.setShowShap(true);
        }

        Drawable drawable = thumbView.getResources().getDrawable(R.drawable.im_chat_dialog_pic_mask);
        // The placeholder replaces whatever image the view held, so the view shows the mask
        // drawable rather than the picture.
        thumbView.setImageDrawable(drawable);

        // The thumb view must be a child of a RelativeLayout, since its layout params are cast to
        // RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();

        // Width and height become the drawable's intrinsic size in pixels, so the view is exactly
        // as large as the placeholder.
        imageParams.width = drawable.getIntrinsicWidth();
        imageParams.height = drawable.getIntrinsicHeight();
        thumbView.setLayoutParams(imageParams);
    }

    @Override
    public void setupOverlapView(RelativeLayout mContentOverlapView) {
        Resources res = context.getResources();
        int margin = res.getDimensionPixelOffset(R.dimen.im_chat_burn_video_override_view_margin);


        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The same margin is used above the centred vertical group and between its icon and its
        // tip text.
        params.topMargin = margin;
        layout.setLayoutParams(params);
        mContentOverlapView.addView(layout);

        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.chat_dialog_picture_button_other_play);
        // The icon is added before the text, so in the vertical layout it sits above the tip.
        layout.addView(image);

        TextView textTip = new TextView(context);
        textTip.setText(R.string.im_chat_burn_message_click_to_view);
        textTip.setTextColor(res.getColor(R.color.im_chat_video_tip_color_burn));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = margin;
        textTip.setLayoutParams(textParams);
        layout.addView(textTip);
    }

    @Override
    public RelativeLayout.LayoutParams getCountDownParams(int anchorViewId) {
        // Identical to getBurnIconParams, so the icon and countdown occupy the same spot; the
        // presenters show only one of them at a time.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_RIGHT, anchorViewId);
        iconParams.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin),
                0);
        return iconParams;
    }



    @Override
    public RelativeLayout.LayoutParams getIconLayoutParams(int anchorViewId) {
        return getBurnIconParams(anchorViewId);
    }

    @Override
    public RelativeLayout.LayoutParams getCountDownLayoutParams(int anchorViewId) {
        return getCountDownParams(anchorViewId);
    }

    @Override
    public void applyToContainer(RelativeLayout container) {
        setupOverlapView(container);
    }

    @Override
    public void applyToImage(ImageView imageView) {
        setupContentView(imageView);
    }
}

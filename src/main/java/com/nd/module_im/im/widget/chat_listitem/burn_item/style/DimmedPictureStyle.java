/*
 * Picture style that darkens the burn item's image with a grey multiply filter. Both the burn icon
 * and the countdown get only a left margin, and the anchor id is ignored. The overlap container is
 * left untouched. getIconLayoutParams, getCountDownLayoutParams, applyToContainer and applyToImage
 * forward to the older-named methods.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 内容图片加灰色滤镜的样式
 *
 */
public class DimmedPictureStyle implements PictureStyle {

    private Context context;

    public DimmedPictureStyle(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RelativeLayout.LayoutParams getBurnIconParams(int msgContentViewId) {
        // Each call builds new params, so the icon and countdown views never share one params
        // object.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0, 0, 0);

        return iconParams;
    }

    @Override
    public void setupContentView(ImageView mMsgContentView) {

        // Multiplying by rgb(123,123,123) scales each colour channel to about 48 percent, e.g. a
        // white channel of 255 becomes 255 * 123 / 255 = 123.
        mMsgContentView.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Left empty, so applyToContainer adds nothing to the container for this style.
     */
    @Override
    public void setupOverlapView(RelativeLayout mContentOverlapView) {

    }

    @Override
    public RelativeLayout.LayoutParams getCountDownParams(int i) {
        // The argument is unused and the result matches getBurnIconParams, so the countdown sits
        // where the icon does.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0, 0, 0);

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

/*
 * Sizes an image view after the loader decodes a picture whose width or height was zero in the
 * message; setData passes this listener only in that case. On completion it feeds the bitmap's
 * pixel size to the presenter's getImageParam, applies the result through the presenter's mView,
 * and switches to CENTER_CROP. While loading and after a failure the view uses FIT_START.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout.LayoutParams;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ResizeLoadingListener implements ImageLoadingListener {

    final PictureItemPresenter presenter;

    ResizeLoadingListener(PictureItemPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Without a decoded bitmap or an ImageView target, nothing is resized or re-scaled.
        if (bitmap == null || view == null || !(view instanceof ImageView)) {
            return;
        }

        ((ImageView) view).setScaleType(ScaleType.CENTER_CROP);
        // Example: a 540x960 bitmap on a 1080-wide screen gets width 270 and height 270*960/540 =
        // 480. That height is then clamped between the thumbnail height and the screen height.
        LayoutParams param = presenter.getImageParam(bitmap.getWidth(), bitmap.getHeight(), false);

        presenter.mView.setImageParam(param);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setScaleType(ScaleType.FIT_START);
        }
    }

    @Override
    public void onLoadingProgress(long current, long total) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setScaleType(ScaleType.FIT_START);
        }
    }
}

/*
 * Switches an image view's scale type during a load whose size setData already set from the file's
 * metadata. The view uses FIT_START while loading and after a failure, and CENTER_CROP once the
 * bitmap arrives, so the image fills the preset box. Its size is never changed here, and the
 * cancel and progress callbacks do nothing.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class RescaleLoadingListener implements ImageLoadingListener {

    final PictureItemPresenter presenter;

    RescaleLoadingListener(PictureItemPresenter presenter) {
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

        // Any view other than an ImageView is ignored by every callback in this class.
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load keeps FIT_START, the same scale type used while loading.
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

/*
 * Resizes a GIF image view once the image loader finishes decoding it; every other loader callback
 * does nothing. PictureItemPresenter hands an instance to its view when it loads a small remote
 * GIF in full. On completion this listener passes the decoded bitmap's pixel size to the
 * presenter's getImageParam and applies the result through the presenter's shared mView.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class GifLoadingListener implements ImageLoadingListener {
    final PictureItemPresenter presenter;

    GifLoadingListener(PictureItemPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingProgress(long current, long total) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

        // A null bitmap or a target that is not an ImageView leaves in place the size showGif
        // already set from the file's metadata.
        if (bitmap != null && view instanceof ImageView) {
            LayoutParams param = presenter.getImageParam(bitmap.getWidth(), bitmap.getHeight(), true);
            presenter.mView.setImageParam(param);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}

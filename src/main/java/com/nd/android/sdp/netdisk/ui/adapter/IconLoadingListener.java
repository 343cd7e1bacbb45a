package com.nd.android.sdp.netdisk.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class IconLoadingListener implements ImageLoadingListener {
    final FileListAdapter_Icon.FileViewHolder viewHolder;

    IconLoadingListener(FileListAdapter_Icon.FileViewHolder holder) {
        viewHolder = holder;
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
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The image is applied only if the view's tag still equals this URI; otherwise the row was
        // recycled. The else branch applies the tag as a resource id only when it is an Integer,
        // and leaves the view alone when it is a String or null.
        if (view != null && view.getTag() != null && view.getTag().equals(imageUri)) {
            ((ImageView) view).setImageBitmap(loadedImage);
        } else if (view != null && view.getTag() instanceof Integer) {
            ((ImageView) view).setImageResource((Integer) view.getTag());
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingProgress(long current, long total) {
    }
}

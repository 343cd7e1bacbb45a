/*
 * Supplies the child views for a ViewSwitcher in the photo player. Each call makes a new ImageView
 * that fills its FrameLayout parent and scales the photo with FIT_CENTER, which keeps its aspect
 * ratio.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.nd.sdp.imapp.fix.Hack;

class PlayPhotoViewFactory implements ViewSwitcher.ViewFactory {
    final CloudalbumBusinessPlayPhotoActivity activity;

    PlayPhotoViewFactory(CloudalbumBusinessPlayPhotoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(this.activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        return imageView;
    }
}

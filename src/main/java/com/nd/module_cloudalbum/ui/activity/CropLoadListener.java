/*
 * Reacts to the crop view finishing or failing to load its image. On completion it fades the crop
 * view in over 300 ms, stops the blocking view from taking clicks and rebuilds the options menu. A
 * load failure finishes the activity, and rotation and scale changes are ignored.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.support.annotation.NonNull;
import android.view.animation.AccelerateInterpolator;

import com.nd.module_cloudalbum.ui.widget.ImageCrop.widget.TransformImageView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片裁剪加载回调
 */
class CropLoadListener implements TransformImageView.TransformImageListener {
    final CloudalbumUCropActivity activity;

    CropLoadListener(CloudalbumUCropActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadComplete() {
        this.activity.uCropView.animate().alpha(1.0F).setDuration(300).setInterpolator(new AccelerateInterpolator());
        this.activity.blockingView.setClickable(false);
        this.activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onLoadFailure(@NonNull Exception e) {
        this.activity.finish();
    }

    @Override
    public void onRotate(float currentRotationAngle) {
    }

    @Override
    public void onScale(float currentScale) {
    }
}

/*
 * Handles the result of cropping a bitmap. When both URIs are present it stores a file URI string
 * for the output as the pending path, starts the upload service with it and shows the loading
 * dialog. A missing input or output URI, or a crop failure, just finishes the activity.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.support.annotation.NonNull;

import com.nd.module_cloudalbum.ui.widget.ImageCrop.callback.BitmapCropCallback;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 裁剪图片结果回调
 */
class CropResultCallback implements BitmapCropCallback {
    final CloudalbumUCropActivity activity;

    CropResultCallback(CloudalbumUCropActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBitmapCropped() {
        if (this.activity.inputUri == null || this.activity.outputUri == null) {
            this.activity.finish();
            return;
        }
        this.activity.pendingPath = "file://" + this.activity.outputUri.getPath();
        this.activity.startUploadService(this.activity.pendingPath);
        this.activity.loadingDialog.show();
    }

    @Override
    public void onCropFailure(@NonNull Exception e) {
        this.activity.finish();
    }
}

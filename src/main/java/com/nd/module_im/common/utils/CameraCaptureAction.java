/*
 * Handles a camera permission result: when it is granted, it launches the system image-capture
 * screen and hands the picture result back to the stored activity under the stored request code.
 * When it is refused, it tells the user that permission is missing.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.nd.module_im.R;

import rx.functions.Action1;

final class CameraCaptureAction implements Action1<Boolean> {

    final Activity activity;
    final Uri outputUri;
    final int requestCode;

    CameraCaptureAction(Activity activity, Uri outputUri, int requestCode) {
        this.activity = activity;
        this.outputUri = outputUri;
        this.requestCode = requestCode;
    }

    @Override
    public void call(Boolean result) {
        onCameraPermission(result);
    }

    public void onCameraPermission(Boolean result) {
        if (result) {
            try {
                // EXTRA_OUTPUT makes the capture app write the full picture to outputUri, and the
                // activity's onActivityResult receives requestCode.
                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, outputUri), requestCode);
            } catch (Exception e) {
                // Any launch failure, such as no app handling the capture intent, is reported to
                // the user as a missing camera app.
                e.printStackTrace();
                Toast.makeText(activity, R.string.picker_no_camera_app, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
        }
    }
}

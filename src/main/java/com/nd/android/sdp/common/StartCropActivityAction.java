/*
 * Permission callback for the Activity start overloads of ChooseACropImageActivity. When
 * permission is granted, it packs the crop settings into extras under the keys that activity reads
 * and starts it for the caller's requestCode. A denied request starts nothing, and the caller gets
 * no result.
 */
package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class StartCropActivityAction implements Action1 {
    final Activity activity;
    final int aspectX;
    final int aspectY;
    final int outputX;
    final int outputY;
    final boolean faceDetection;
    final int requestCode;

    StartCropActivityAction(Activity activity, int aspectX, int aspectY, int outputX, int outputY, boolean faceDetection, int requestCode) {
        this.activity = activity;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
        this.faceDetection = faceDetection;
        this.requestCode = requestCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The emitted item must be a Boolean. Other types throw ClassCastException, and null
        // throws on unboxing.
        onPermissionResult((Boolean) o);
    }

    public void onPermissionResult(Boolean success) {
        if (success) {
            Intent intent = new Intent(activity, ChooseACropImageActivity.class);
            Bundle bundle = new Bundle();
            // -1 values pass through unchanged. ChooseACropImageActivity treats them as unset and
            // applies its 1:1 or no-size defaults.
            bundle.putInt("aspectX", aspectX);
            bundle.putInt("aspectY", aspectY);
            bundle.putInt("outputX", outputX);
            bundle.putInt("outputY", outputY);
            bundle.putBoolean(ChooseACropImageActivity.FACEDETECTION, faceDetection);
            intent.putExtras(bundle);
            // Started through the calling activity, so the result arrives in that activity's
            // onActivityResult under requestCode.
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

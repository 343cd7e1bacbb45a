/*
 * Permission callback for the Fragment start overloads of ChooseACropImageActivity. When
 * permission is granted, it packs the crop settings into extras under the keys that activity reads
 * and starts it through the fragment. This makes the result return to the fragment under the
 * caller's requestCode. A denied request starts nothing.
 */
package com.nd.android.sdp.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class StartCropFragmentAction implements Action1 {
    final Fragment fragment;
    final int aspectX;
    final int aspectY;
    final int outputX;
    final int outputY;
    final boolean faceDetection;
    final int requestCode;

    StartCropFragmentAction(Fragment context, int aspectX, int aspectY, int outputX, int outputY, boolean faceDetection, int requestCode) {
        this.fragment = context;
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
            // The host activity is looked up when permission arrives, not when the request was
            // made.
            Intent intent = new Intent(fragment.getActivity(), ChooseACropImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("aspectX", aspectX);
            bundle.putInt("aspectY", aspectY);
            bundle.putInt("outputX", outputX);
            bundle.putInt("outputY", outputY);
            bundle.putBoolean(ChooseACropImageActivity.FACEDETECTION, faceDetection);
            intent.putExtras(bundle);
            // Starting through the fragment, not its activity, is what routes the result to the
            // fragment's onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}

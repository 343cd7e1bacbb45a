/*
 * Permission callback for startWithCropIntent. When permission is granted, it starts
 * ChooseACropImageActivity from the caller, with the caller's crop Intent under CROP_IMAGE_INTENT.
 * The result then returns under the caller's requestCode. When permission is denied, nothing
 * starts.
 */
package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class CropIntentAction implements Action1 {
    final Activity activity;
    final Intent cropIntent;
    final int requestCode;

    CropIntentAction(Activity activity, Intent cropIntent, int requestCode) {
        this.activity = activity;
        this.cropIntent = cropIntent;
        this.requestCode = requestCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The emitted item must be a Boolean. Any other type throws ClassCastException, and null
        // throws when unboxed in onPermissionResult.
        onPermissionResult((Boolean) o);
    }

    public void onPermissionResult(Boolean success) {
        if (success) {
            Intent intent = new Intent(activity, ChooseACropImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(ChooseACropImageActivity.CROP_IMAGE_INTENT, cropIntent);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

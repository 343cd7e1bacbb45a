/*
 * Opens PhotoPickerActivity from an Activity when a Boolean permission result arrives. It passes
 * the PickerConfig as the "CONFIG" extra, and the result comes back to that activity under the
 * stored request code.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class ActivityConfigStarter implements Action1 {
    final Activity activity;
    final PickerConfig config;
    final int requestCode;

    ActivityConfigStarter(Activity activity, PickerConfig config, int requestCode) {
        this.activity = activity;
        this.config = config;
        this.requestCode = requestCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void startPickerActivity(Boolean granted) {
        // A false result does nothing, so the picker opens only on a grant.
        if (granted) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra("CONFIG", config);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void call(Object o) {
        // The emitted value must be a non-null Boolean, since a null fails when unboxed in the if
        // test.
        startPickerActivity((Boolean) o);
    }
}

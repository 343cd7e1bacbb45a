/*
 * Fragment form of the config starter. On a true permission result it opens PhotoPickerActivity
 * with the PickerConfig under "CONFIG". The activity is started through the fragment, so the
 * result with the stored request code reaches the fragment.
 */
package com.nd.android.sdp.common.photopicker;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class FragmentConfigStarter implements Action1 {
    final Fragment fragment;
    final PickerConfig config;
    final int requestCode;

    FragmentConfigStarter(Fragment fragment, PickerConfig config, int requestCode) {
        this.fragment = fragment;
        this.config = config;
        this.requestCode = requestCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void startPickerActivity(Boolean granted) {
        if (granted) {
            // getActivity() is null for a detached fragment, so this must run while the fragment
            // is attached.
            Intent intent = new Intent(fragment.getActivity(), PhotoPickerActivity.class);
            intent.putExtra("CONFIG", config);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void call(Object o) {
        startPickerActivity((Boolean) o);
    }
}

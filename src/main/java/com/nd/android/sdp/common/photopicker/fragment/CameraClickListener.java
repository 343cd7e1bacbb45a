/*
 * When the bound view is clicked, asks RxPermissions for the camera permission. The grant result
 * goes to CameraPermissionCallback and any stream error goes to CameraErrorCallback; both keep
 * this listener so they can reach its fragment.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.Manifest;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

class CameraClickListener implements View.OnClickListener {
    final PhotoPickerFragment fragment;

    CameraClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(final View view) {
        RxPermissions.getInstance(view.getContext()).request(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionCallback(this, view), new CameraErrorCallback(this));
    }
}

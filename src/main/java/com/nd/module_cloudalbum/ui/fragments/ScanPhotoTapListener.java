/*
 * Single-tap handler for the zoomable photo that toggles the scan activity's chromeHidden flag and
 * then asks the activity to apply it; taps while detached or hosted by another activity do
 * nothing.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.sdp.imapp.fix.Hack;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 点击监听
 *
 */
class ScanPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    final CloudalbumScanPhotoFragment fragment;

    ScanPhotoTapListener(CloudalbumScanPhotoFragment fragment) {
        this.fragment = fragment;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && activity instanceof CloudalbumScanPhotoActivity) {
            CloudalbumScanPhotoActivity scanActivity = (CloudalbumScanPhotoActivity) activity;
            // The flag is flipped before updateChromeVisibility runs, so each tap switches away
            // from the current state.
            scanActivity.chromeHidden = !scanActivity.chromeHidden;
            scanActivity.updateChromeVisibility();
        }
    }
}

/*
 * Long-press handler for the photo viewer that opens the hosting scan activity's more menu. The
 * long press is consumed (true) only when the menu opens; a detached fragment or a host of another
 * type returns false, so normal handling goes on.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.sdp.imapp.fix.Hack;

class ScanPhotoLongClickListener implements View.OnLongClickListener {

    final CloudalbumScanPhotoFragment fragment;

    ScanPhotoLongClickListener(CloudalbumScanPhotoFragment fragment) {
        this.fragment = fragment;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            try {
                // A host that is not CloudalbumScanPhotoActivity throws ClassCastException here,
                // which is caught and printed before the method falls through to false.
                CloudalbumScanPhotoActivity scanActivity = (CloudalbumScanPhotoActivity) activity;
                if (scanActivity != null) {
                    scanActivity.showMoreMenu();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}

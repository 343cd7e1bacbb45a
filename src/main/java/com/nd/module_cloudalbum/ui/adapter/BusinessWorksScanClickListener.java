/*
 * Handles a click on a waterfall item by opening CloudalbumScanPhotoActivity. It passes the
 * adapter's album, syncKey, photoList and owner, plus an index derived from the item's position.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.view.View;

import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

class BusinessWorksScanClickListener implements View.OnClickListener {
    final BusinessWorksAdapter_waterfall adapter;
    final int position;

    BusinessWorksScanClickListener(BusinessWorksAdapter_waterfall adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // position - 1 shifts the adapter position down by one before it is passed on, so position
        // 3 opens index 2. The adapter's context is converted to an Activity through StyleUtils
        // first.
        CloudalbumScanPhotoActivity.start(StyleUtils.contextThemeWrapperToActivity(this.adapter.context), this.adapter.album, position - 1, this.adapter.syncKey, 5, this.adapter.photoList, this.adapter.owner);
    }
}

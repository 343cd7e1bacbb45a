/*
 * Makes the first item of the upload screen's grid take 4 spans and every other item 1 span, so
 * item 0 fills a whole row when the grid has 4 columns.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.support.v7.widget.GridLayoutManager;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 上传照片gridlayout平铺
 */
class UploadSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final CloudalbumUploadPhotoActivity activity;

    UploadSpanSizeLookup(CloudalbumUploadPhotoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getSpanSize(int position) {
        return position == 0 ? 4 : 1;
    }
}

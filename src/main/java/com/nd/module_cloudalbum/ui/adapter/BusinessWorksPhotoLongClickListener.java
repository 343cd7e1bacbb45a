/*
 * Handles a long press on a waterfall photo item. It reads the PhotoExt tagged on the holder's
 * photoView and logs, at error level, the photo title and the image's sync local path, sync
 * thumbnail path and source. It changes no state.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.util.Log;
import android.view.View;

import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;

class BusinessWorksPhotoLongClickListener implements View.OnLongClickListener {
    final BusinessWorksAdapter_waterfall adapter;
    final BusinessWorksAdapter_waterfall.WaterfallAdapterRef itemHolder;

    BusinessWorksPhotoLongClickListener(BusinessWorksAdapter_waterfall adapter, BusinessWorksAdapter_waterfall.WaterfallAdapterRef itemHolder) {
        this.adapter = adapter;
        this.itemHolder = itemHolder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        PhotoExt photoExt = (PhotoExt)itemHolder.photoView.getTag();
        // Each link of the chain is checked, so an untagged view, a missing photo or a photo with
        // no image logs nothing.
        if ((photoExt != null) && (photoExt.getPhoto() != null) && (photoExt.getPhoto().getImage() != null)) {
            Image image = photoExt.getPhoto().getImage();
            Log.e("BusinessWorksAdapter_waterfall", "photoExt.getPhoto().getTitle()=" + photoExt.getPhoto().getTitle() + "image.getSyncLocalPath()=" + image.getSyncLocalPath() + "image.getSyncThumbLocalPath()=" + image.getSyncThumbLocalPath() + "image.getSrc()=" + image.getSrc());
        }

        // Returns false, leaving the long press unconsumed so the view's click can still follow.
        return false;
    }
}

/*
 * Dispatches event bus keys for the photo list by substring match, so any key that contains a
 * marker triggers its branch, not only an exact match. Most branches set activity flags from the
 * Boolean extra and reload photos. The last one updates the upload progress dialog text.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_cloudalbum.R;
import com.nd.sdp.imapp.fix.Hack;

class PhotoListEventReceiver implements EventReceiver {
    final CloudalbumlPhotoListActivity activity;
    PhotoListEventReceiver(CloudalbumlPhotoListActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String key, Object extra) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (key.contains("action_add_portrait")) {
            activity.needListRefresh = true;
            activity.reloadPhotos();
            // Only the exact "action_add_portrait" key also cancels pending requests. Longer keys
            // that contain it only set the refresh flag and reload.
            if (key.equals("action_add_portrait") ){
                activity.cancelRequests();
            }
        } else if (key.contains("action_refresh_photolist")) {
            // A null extra leaves the flag's previous value in place.
            if (extra != null) {
                activity.needPortraitRefresh = (Boolean) extra;
            }
            activity.reloadPhotos();
        } else if (key.contains("action_ispraise_photolist")) {
            if (extra != null) {
                activity.portraitUpdated = (Boolean) extra;
            }
            activity.reloadPhotos();
        }else if (key.contains("action_upload_photo_success")){
            // The extra is a string inserted into the uploading message. Nothing happens when
            // there is no progress dialog.
            if (extra != null && activity.progressDialog != null){
                String cuString=(String)extra;
                activity.progressDialog.setContent(String.format(activity.getResources().getString(R.string.cloudalbum_multi_photos_uploading),cuString));
            }
        }
    }
}

/*
 * Listens on the EventBus on behalf of a CloudalbumGroupContainerFragment and turns topics into
 * refresh actions. "action_refresh_main" reloads the albums and the timeline, and
 * "action_refresh_class_time_line" reloads only the timeline. A topic containing
 * "action_upload_photo_success" updates the upload progress text with the count carried in data.
 * Events are ignored once the fragment is detached.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_cloudalbum.R;
import com.nd.sdp.imapp.fix.Hack;

class ContainerEventReceiver implements EventReceiver {
    final CloudalbumGroupContainerFragment fragment;

    ContainerEventReceiver(CloudalbumGroupContainerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String topic, Object data) {
        if (fragment != null && !fragment.isDetached()) {
            if (topic != null && topic.equals("action_refresh_main")) {
                fragment.refreshAlbums();
                fragment.refreshTimeLine();
            } else if (topic != null && topic.equals("action_refresh_class_time_line")) {
                fragment.refreshTimeLine();
            } else if (topic.contains("action_upload_photo_success") && data != null && fragment.progressDialog != null) {
                // data must be a String here, and it is put into the uploading message as the
                // photo count.
                String count = (String)data;
                fragment.progressDialog.setContent(String.format(fragment.getResources().getString(R.string.cloudalbum_multi_photos_uploading), count));
            }

        }
    }
}

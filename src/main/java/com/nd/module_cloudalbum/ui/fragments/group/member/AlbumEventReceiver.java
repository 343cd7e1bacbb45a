/*
 * Reloads the member album list whenever an upload-success or album-delete event arrives on the
 * event bus, as long as the owning fragment is still attached.
 */
package com.nd.module_cloudalbum.ui.fragments.group.member;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.imapp.fix.Hack;

class AlbumEventReceiver implements EventReceiver {

    final CloudalbumGroupMemberAlbumFragment fragment;

    AlbumEventReceiver(CloudalbumGroupMemberAlbumFragment fragment) {
        this.fragment = fragment;
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String evtName, Object param) {
        // Events that reach a detached fragment are dropped, so no reload runs against a fragment
        // that has left its activity.
        if (fragment != null && !fragment.isDetached()) {
            switch (evtName) {
                case "action_upload_photo_success":
                    fragment.loadAlbums();
                    break;
                case "action_delete_album":
                    fragment.loadAlbums();
                    break;
                default:
                    break;
            }
        }
    }
}

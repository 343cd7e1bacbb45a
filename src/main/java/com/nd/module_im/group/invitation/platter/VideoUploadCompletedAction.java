package com.nd.module_im.group.invitation.platter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

/**
 * After a compressed video is uploaded, its temp file is kept under the dentry id.
 */
class VideoUploadCompletedAction implements Action0 {
    final InvitationVideoTile tile;

    VideoUploadCompletedAction(InvitationVideoTile tile) {
        this.tile = tile;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        tile.renameToDentry();
    }
}

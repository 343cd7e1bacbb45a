package com.nd.module_im.group.invitation.platter;

import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Lets the photo viewer open and close the local image of a tile from the tile's thumbnail.
 */
class LocalImageViewCallback implements Callback {
    final InvitationImageTile tile;
    final ImageView imageView;

    LocalImageViewCallback(InvitationImageTile tile, ImageView imageView) {
        this.tile = tile;
        this.imageView = imageView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ImageView getPreviewView(String key) {
        return imageView;
    }
}

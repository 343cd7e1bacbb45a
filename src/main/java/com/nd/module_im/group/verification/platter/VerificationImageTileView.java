/*
 * Image tile view for the images attached to a join request. It adds nothing to the base image
 * tile view except a constructor that takes only a context.
 */
package com.nd.module_im.group.verification.platter;

import android.content.Context;

import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseIMImageTileView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Thumbnail of an image attached to a join request.
 */
public class VerificationImageTileView extends BaseIMImageTileView {

    public VerificationImageTileView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

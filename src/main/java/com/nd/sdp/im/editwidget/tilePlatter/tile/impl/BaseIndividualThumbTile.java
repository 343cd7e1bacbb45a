/*
 * Abstract tile whose thumbnail comes from a second source. The main file or dentry ID goes to
 * BaseThumbTile, while mThumbFile is built from a separate thumbnail file, or from a separate
 * thumbnail dentry ID with a size.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * A tile whose thumbnail is a file of its own (e.g. the cover picture of a video).
 */
public abstract class BaseIndividualThumbTile extends BaseThumbTile {

    public BaseIndividualThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file,
                                   @NonNull File thumbFile) {
        super(context, platter, file);
        mThumbFile = new ThumbFile(this, thumbFile);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseIndividualThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentryID,
                                   @NonNull String thumbDentryID, int thumbSize) {
        super(context, platter, dentryID);
        // Local and remote sources are never mixed: each constructor takes either two files or two
        // dentry IDs.
        mThumbFile = new ThumbFile(this, thumbDentryID, thumbSize);
    }
}

/*
 * Abstract tile whose thumbnail source is its main content. Each of the four constructors passes
 * the file or dentry ID to BaseThumbTile, with or without a removal listener. It then builds
 * mThumbFile from the same file, or from the same dentry ID plus a thumbnail size.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * A tile whose thumbnail is its own file: the local file itself, or the same dentry on the
 * content service at a thumbnail size.
 */
public abstract class BaseAffixThumbTile extends BaseThumbTile {

    public BaseAffixThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file) {
        super(context, platter, file);
        // mThumbFile is assigned only after the superclass constructor returns, so that
        // constructor cannot see it.
        mThumbFile = new ThumbFile(this, file);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseAffixThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file,
                              @NonNull ITileRemovedListener listener) {
        super(context, platter, file, listener);
        mThumbFile = new ThumbFile(this, file);
    }

    public BaseAffixThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentryID, int thumbSize) {
        super(context, platter, dentryID);
        // In the remote form, thumbSize goes only to ThumbFile, not to the superclass.
        mThumbFile = new ThumbFile(this, dentryID, thumbSize);
    }

    public BaseAffixThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentryID, int thumbSize,
                              @NonNull ITileRemovedListener listener) {
        super(context, platter, dentryID, listener);
        mThumbFile = new ThumbFile(this, dentryID, thumbSize);
    }
}

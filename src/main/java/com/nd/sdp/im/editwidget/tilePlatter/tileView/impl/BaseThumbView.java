/*
 * Concrete transmit progress view that receives every thumbnail upload and download callback and
 * ignores each one, adding only a typed accessor for the tile. Download progress, the delete
 * button and editable handling come unchanged from BaseTransmitProgressView.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseThumbTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.IThumbViewTransmitProgress;
import com.nd.sdp.imapp.fix.Hack;

public class BaseThumbView extends BaseTransmitProgressView implements IThumbViewTransmitProgress {

    public BaseThumbView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Returns null before setData and throws ClassCastException if the stored tile is not a
     * BaseThumbTile.
     */
    protected BaseThumbTile getThumbTile() {
        return (BaseThumbTile) mTile;
    }

    @Override
    public void onThumbDownloadCompleted() {

    }

    @Override
    public void onThumbDownloadError(Throwable e) {

    }

    @Override
    public void onThumbDownloadProgress(int progress) {

    }

    @Override
    public void onThumbDownloadStart() {

    }

    @Override
    public void onThumbUploadCompleted() {

    }

    @Override
    public void onThumbUploadError(Throwable e) {

    }

    @Override
    public void onThumbUploadProgress(int progress) {

    }

    @Override
    public void onThumbUploadStart() {

    }


}

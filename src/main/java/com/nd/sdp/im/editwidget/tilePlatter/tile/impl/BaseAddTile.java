/*
 * The add tile forwards clicks, with the clicked view, to the ITileAddListener given at
 * construction. It keeps no other state.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileAddListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The "+" tile of a platter; a click asks the listener for new tiles.
 */
public class BaseAddTile extends BaseTile {
    /**
     * Marked transient, so Java serialization leaves it out. The null check in onClick covers a
     * tile that has no listener.
     */
    private transient ITileAddListener mAddListener;

    public BaseAddTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull ITileAddListener listener) {
        super(context, platter);
        mAddListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (mAddListener != null) {
            mAddListener.onAddNewTile(v);
        }
    }
}

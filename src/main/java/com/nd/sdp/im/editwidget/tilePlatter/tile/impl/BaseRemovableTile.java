/*
 * Abstract removable tile. delete() funnels into onRemoved, which takes the tile off its platter
 * and then notifies an optional ITileRemovedListener.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovable;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A tile with a delete button: deleting takes it off its platter and tells the listener.
 */
public abstract class BaseRemovableTile extends BaseTile implements ITileRemovable {
    protected transient ITileRemovedListener mRemovedListener;

    public BaseRemovableTile(@NonNull Context context, @NonNull IPlatter platter) {
        super(context, platter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseRemovableTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull ITileRemovedListener listener) {
        this(context, platter);
        mRemovedListener = listener;
    }

    @Override
    public void delete() {
        // mView is passed only when it is an Android View; otherwise onRemoved gets null, so
        // overrides must accept a null view.
        onRemoved(mView instanceof View ? (View) mView : null);
    }

    @Override
    public void onRemoved(View view) {
        // The tile leaves the platter before the listener runs, so the listener already sees the
        // platter without it.
        mContainer.removeTile(this);
        if (mRemovedListener != null) {
            mRemovedListener.onTileRemoved(this);
        }
    }
}

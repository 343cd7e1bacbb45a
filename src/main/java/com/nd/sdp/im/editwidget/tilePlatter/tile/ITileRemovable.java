package com.nd.sdp.im.editwidget.tilePlatter.tile;

import android.view.View;

/**
 * A tile the user can remove from its platter.
 */
public interface ITileRemovable {
    void delete();

    void onRemoved(View view);
}

package com.nd.sdp.im.editwidget.tilePlatter.tile;

import android.view.View;

/**
 * Told when the add tile of a platter is clicked.
 */
public interface ITileAddListener {
    void onAddNewTile(View view);
}

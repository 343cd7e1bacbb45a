/*
 * Callback telling a listener which tile was removed.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

public interface ITileRemovedListener {
    void onTileRemoved(BaseTile tile);
}

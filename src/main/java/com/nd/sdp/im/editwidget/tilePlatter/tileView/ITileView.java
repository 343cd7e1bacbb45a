/*
 * Contract for a tile's view: bind a tile, initialize data, toggle editing and release.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

/**
 * The view of a tile.
 */
public interface ITileView {
    void setData(BaseTile tile);

    void initData();

    void setEditable(boolean editable);

    void destory();
}

/*
 * Maps each tile class on the verification grid to a fixed view type number.
 * VerificationViewFactory uses it to report view types and how many there are.
 */
package com.nd.module_im.group.verification.platter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultAddTileView;
import com.nd.sdp.imapp.fix.Hack;

public enum TileType {
    /**
     * The view types 0 and 1 must stay distinct and count from zero, because the factory reports
     * values().length (2) as the number of view types.
     */
    Image(0, VerificationImageTile.class, VerificationImageTileView.class), Add(1, BaseAddTile.class, DefaultAddTileView.class);

    private Class tileClass;
    private Class viewClass;
    private int viewType;
    TileType(int viewType, Class tileClass, Class viewClass) {
        this.viewType = viewType;
        this.tileClass = tileClass;
        this.viewClass = viewClass;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TileType fromTile(BaseTile tile) {
        for (TileType type : TileType.values()) {
            // The match is on the exact runtime class. A subclass of either tile class does not
            // match and falls through to the default below.
            if (type.tileClass.equals(tile.getClass())) return type;
        }

        // Any tile that matches no entry is treated as an image, view type 0.
        return Image;
    }

    public int getViewType() {
        return this.viewType;
    }
}

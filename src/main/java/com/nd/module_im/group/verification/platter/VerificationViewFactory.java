/*
 * Builds the grid's tile views. It creates a VerificationImageTileView for image tiles and a
 * DefaultAddTileView for add tiles. View types come from TileType, and the generic getViewByType
 * and getViewType methods cast their data to BaseTile and delegate to the typed methods.
 */
package com.nd.module_im.group.verification.platter;

import android.content.Context;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultAddTileView;
import com.nd.sdp.imapp.fix.Hack;

public class VerificationViewFactory implements IViewFactory {
    public VerificationViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getViewTypeOf(BaseTile tile) {
        return TileType.fromTile(tile).getViewType();
    }

    /**
     * The checks use instanceof, so subclasses also match. Any other tile gets a null view.
     */
    public View createView(BaseTile tile, Context context) {
        if (tile instanceof VerificationImageTile) {
            return new VerificationImageTileView(context);
        } else if (tile instanceof BaseAddTile) {
            return new DefaultAddTileView(context);
        }
        return null;
    }

    @Override
    public View getViewByType(Object data, Context context) {
        // The data must be a BaseTile. Anything else throws ClassCastException.
        return createView(((BaseTile) data), context);
    }

    @Override
    public int getViewType(Object data) {
        return getViewTypeOf(((BaseTile) data));
    }

    @Override
    public int getViewTypeCount() {
        // This returns 2, one per TileType entry. It has to cover every value that getViewType can
        // return.
        return TileType.values().length;
    }
}

/*
 * Tells the platter how many view types exist and which type each tile uses, and creates the
 * matching view. The type numbers come from TileType, so the count and the IDs stay in step with
 * its constants.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

public class InvitationViewFactory implements IViewFactory {
    public InvitationViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getViewTypeCount() {
        // There is one view type per TileType constant, so two here, numbered 0 and 1.
        return TileType.values().length;
    }

    @Override
    public int getViewType(Object tile) {
        return viewTypeOf((BaseTile) tile);
    }

    @Override
    public View getViewByType(Object tile, Context context) {
        return createView((BaseTile) tile, context);
    }


    public int viewTypeOf(BaseTile tile){
        // A tile of unknown class maps to Image, value 0.
        return TileType.fromTile(tile).getValue();
    }

    public View createView(BaseTile tile,Context context){

        if(tile instanceof InvitationImageTile){
            return new InvitationImageTileView(context);
        }

        if(tile instanceof InvitationVideoTile){
            return new InvitationVideoTileView(context);
        }

        // Any other tile gets null, even though viewTypeOf reports Image for it.
        return null;
    }
}

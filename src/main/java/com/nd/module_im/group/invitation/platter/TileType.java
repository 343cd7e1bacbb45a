/*
 * Pairs each kind of invitation tile with a view type number and its tile and view classes.
 * fromTile maps a tile instance to its constant by exact class.
 */
package com.nd.module_im.group.invitation.platter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

public enum TileType {

    Image(0,InvitationImageTile.class,InvitationImageTileView.class),
    Video(1,InvitationVideoTile.class,InvitationVideoTileView.class)
    ;
    /**
     * The view type number that InvitationViewFactory hands to the platter.
     */
    private int value;

    private Class tileClass;
    private Class viewClass;

    TileType(int value,Class tileClass,Class viewClass){
        this.value = value;
        this.tileClass = tileClass;
        this.viewClass = viewClass;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue(){
        return value;
    }

    public Class getTileClass() {
        return tileClass;
    }

    public static TileType fromTile(BaseTile tile){

        for (TileType tileType : TileType.values()) {
            // Compares classes exactly, so a subclass of a tile class does not match.
            if(tileType.tileClass.equals(tile.getClass())){
                return tileType;
            }
        }

        // Unmatched tiles fall back to Image.
        return Image;
    }
}

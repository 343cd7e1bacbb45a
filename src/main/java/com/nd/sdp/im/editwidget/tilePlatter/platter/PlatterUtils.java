/*
 * Static helper that filters a tile list by class. It has only a private constructor and is not
 * instantiated.
 */
package com.nd.sdp.im.editwidget.tilePlatter.platter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public final class PlatterUtils {

    private PlatterUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The tiles of exactly the given class, as IPlatter.getExistedTiles; null for no tiles.
     */
    public static List<BaseTile> getExistedTiles(List<BaseTile> tiles, Class clazz) {
        // A null or empty list gives null rather than an empty list, so callers must check for
        // null.
        if (tiles == null || tiles.isEmpty()) {
            return null;
        }
        List<BaseTile> result = new ArrayList<>();
        for (BaseTile tile : tiles) {
            // The class comparison is exact, so subclasses of clazz do not match. A non-empty list
            // with no match yields an empty list, not null.
            if (tile.getClass() == clazz) {
                result.add(tile);
            }
        }
        return result;
    }
}

/*
 * Ties the album, catalog and photo sync targets to lower-case string keys, with from for the
 * reverse lookup.
 */
package com.nd.module_cloudalbum.sdk.sync.model;

import com.nd.sdp.imapp.fix.Hack;

public enum SyncType {
    ALBUM("album"), CATALOG("catalog"), PHOTO("photo");
    public String value;

    SyncType(String value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The match is case-sensitive: "Photo" or null returns null without throwing, since equals is
     * called on the constant's value.
     */
    public static SyncType from(String value) {
        return ALBUM.value.equals(value) ? ALBUM : CATALOG.value.equals(value) ? CATALOG : PHOTO.value.equals(value) ? PHOTO : null;
    }
}

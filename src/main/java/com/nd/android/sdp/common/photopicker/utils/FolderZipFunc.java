package com.nd.android.sdp.common.photopicker.utils;

import com.nd.android.sdp.common.photopicker.entity.Album2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func2;

/**
 * Adds the source's extra album (all videos), when there is one, right after the "all" album.
 */
class FolderZipFunc implements Func2<List<Album2>, Album2, List<Album2>> {

    FolderZipFunc() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<Album2> call(List<Album2> albums, Album2 extra) {
        if (extra != null) {
            albums.add(albums.isEmpty() ? 0 : 1, extra);
        }
        return albums;
    }
}

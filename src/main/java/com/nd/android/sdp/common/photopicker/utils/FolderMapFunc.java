/*
 * Func1 that prepends the source's "all" album to the folder list. The album takes its count from
 * the sum of the folders and its cover from the first folder, and the result is a new list.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;

import com.nd.android.sdp.common.photopicker.entity.Album2;
import com.nd.android.sdp.common.photopicker.filter.PhotoSource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Puts the source's "all" album in front of the folders: its cover is the newest folder cover,
 * its count the sum of all folders.
 */
class FolderMapFunc implements Func1<List<Album2>, List<Album2>> {
    private final PhotoSource photoSource;
    private final Context context;

    FolderMapFunc(PhotoSource photoSource, Context context) {
        this.photoSource = photoSource;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<Album2> call(List<Album2> folders) {
        List<Album2> albums = new ArrayList<Album2>();
        // Example: folders with 12 and 3 items give an "all" album of 15.
        int total = 0;
        for (Album2 folder : folders) {
            total += folder.getCount();
        }
        // With no folders the cover id is 0 and the total is 0, but the "all" album is still
        // added.
        long coverId = folders.isEmpty() ? 0 : folders.get(0).getCoverId();
        // The last argument is true only when the source's bucket id is -2.
        albums.add(new Album2(photoSource.getBucketId(), coverId, photoSource.getTitle(context), total,
                photoSource.getBucketId() == -2));
        // Folders keep their incoming order after the "all" album; the input list itself is not
        // changed.
        albums.addAll(folders);
        return albums;
    }
}

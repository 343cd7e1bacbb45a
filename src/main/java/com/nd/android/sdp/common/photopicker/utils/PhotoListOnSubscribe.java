/*
 * OnSubscribe that reads one page of a bucket from MediaStore's external files table. It first
 * builds a selection for the bucket, then queries it, seeks to the offset and emits each row that
 * PhotoQuery.createPhoto turns into a photo. It completes after the page, and the cursor is closed
 * in every case.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.filter.PhotoSource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits up to limit photos of one bucket, newest first, starting at row offset.
 * Bucket -1 is the whole source, -2 all videos, any other id a MediaStore parent folder.
 */
class PhotoListOnSubscribe implements Observable.OnSubscribe<Photo> {
    private final Context context;
    private final int bucketId;
    private final PhotoSource photoSource;
    private final int limit;
    private final int offset;
    private final ArrayList<String> originals;

    PhotoListOnSubscribe(Context context, int bucketId, PhotoSource photoSource, int limit, int offset,
                         ArrayList<String> originals) {
        this.context = context;
        this.bucketId = bucketId;
        this.photoSource = photoSource;
        this.limit = limit;
        this.offset = offset;
        this.originals = originals;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Photo> subscriber) {
        String selection;
        String[] args = null;
        // Bucket -2 uses only the video media-type test and ignores the source's own selection.
        if (bucketId == -2) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        } else if (bucketId == -1) {
            selection = photoSource.getSelection();
        } else {
            // Bucket ids are bound as an argument rather than joined into the SQL text; the source
            // selection is wrapped in parentheses so its ORs cannot swallow the parent test.
            selection = "(" + photoSource.getSelection() + ") AND parent=?";
            args = new String[]{String.valueOf(bucketId)};
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    PhotoQuery.PHOTO_PROJECTION, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
            // moveToPosition is false for an offset past the last row or a negative one, and the
            // page then completes empty.
            if (cursor != null && cursor.moveToPosition(offset)) {
                int count = 0;
                do {
                    Photo photo = PhotoQuery.createPhoto(cursor, originals);
                    if (photo != null) {
                        subscriber.onNext(photo);
                    }
                    // Rows that createPhoto drops still count, so a page can emit fewer than limit
                    // photos; with offset 40 and limit 20, rows 40 to 59 are read.
                    count++;
                } while (count < limit && cursor.moveToNext());
            }
            // Reached with no items when the cursor is null, so an unavailable provider looks like
            // an empty bucket.
            subscriber.onCompleted();
        } catch (RuntimeException e) {
            subscriber.onError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

/*
 * OnSubscribe that queries MediaStore's external files table once, grouped by parent folder. It
 * turns each row into an Album2 named after the folder of the row's path. It emits albums in
 * cursor order, then completes; a runtime failure goes to onError, and the cursor is closed either
 * way.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.nd.android.sdp.common.photopicker.entity.Album2;
import com.nd.android.sdp.common.photopicker.filter.PhotoSource;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits one album per MediaStore parent folder that holds media of the source.
 */
class FolderListOnSubscribe implements Observable.OnSubscribe<Album2> {
    private final Context context;
    private final PhotoSource photoSource;

    FolderListOnSubscribe(Context context, PhotoSource photoSource) {
        this.context = context;
        this.photoSource = photoSource;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Album2> subscriber) {
        Cursor cursor = null;
        // The provider wraps the selection in parentheses, so the ") GROUP BY (parent" tail closes
        // the WHERE clause and yields GROUP BY (parent).
        try {
            // The projection's count() groups the rows by their parent folder.
            cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    PhotoQuery.FOLDER_PROJECTION, photoSource.getSelection() + ") GROUP BY (parent", null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor is treated as no folders: the stream completes without items.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    // Example: "/sdcard/DCIM/Camera/a.jpg" gives the name "Camera"; a null path or
                    // one with no parent gives "".
                    File parent = path == null ? null : new File(path).getParentFile();
                    String name = parent == null ? "" : parent.getName();
                    // Columns map in Album2's argument order as FolderMapFunc uses it: column 2 is
                    // the album id, 0 the cover id and 5 the count.
                    subscriber.onNext(new Album2(cursor.getInt(2), cursor.getLong(0), name, cursor.getInt(5), false));
                }
            }
            // Reached only when the whole loop has run, so subscribers get either onCompleted or
            // onError, never both.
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

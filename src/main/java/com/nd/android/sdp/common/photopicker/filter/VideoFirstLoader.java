/*
 * Runs when its Observable is subscribed and emits at most one album that describes all videos on
 * external storage. It queries the MediaStore files table for videos with a positive size, newest
 * first. It then emits either an Album2 with id -2, the newest video's id as its cover and the row
 * count, or null when there are no videos or the query returns no cursor. In every case where no
 * exception occurs, it then completes.
 */
package com.nd.android.sdp.common.photopicker.filter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Album2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class VideoFirstLoader implements Observable.OnSubscribe<Album2> {
    final ImageAndVideoFilter owner;
    final Context context;

    VideoFirstLoader(ImageAndVideoFilter owner, Context context) {
        this.owner = owner;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Album2> subscriber) {
        emitVideoAlbum(subscriber);
    }

    public void emitVideoAlbum(Subscriber<? super Album2> subscriber) {
        Cursor cursor = null;
        try {
            Uri contentUri = MediaStore.Files.getContentUri("external");
            ContentResolver contentResolver = context.getContentResolver();
            // SIZE>0 drops zero-byte entries, so they are not counted and cannot become the cover.
            String videoSelection = "" + MediaStore.Files.FileColumns.SIZE + ">0 AND ";
            videoSelection += MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            cursor = contentResolver.query(contentUri,  ImageAndVideoFilter.PROJECTION, videoSelection, null, "date_added DESC");
            if (cursor == null) {
                subscriber.onNext(null);
                subscriber.onCompleted();
                return;
            }

            // The total number of matching rows becomes the album count, so 14 videos give a count
            // of 14.
            int videoCount = cursor.getCount();

            if (videoCount > 0) {
                // The cursor starts before the first row; this step lands on the newest video
                // because of the DESC order.
                cursor.moveToNext();
                long videoId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                Album2 videoFolder = new Album2(-2, videoId, context.getString(R.string.picker_all_video), videoCount, true);
                subscriber.onNext(videoFolder);
            } else {
                subscriber.onNext(null);
            }
            subscriber.onCompleted();
        } finally {
            // Runs on every exit, so the cursor is closed even when a read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}

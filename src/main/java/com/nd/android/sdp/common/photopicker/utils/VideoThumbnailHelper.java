/*
 * Resolves content URIs for video files in MediaStore's external video and video-thumbnail tables.
 * The two path-based lookups follow one pattern: query the table for a row whose DATA equals the
 * path and build the URI from its _id. If no row matches and the file exists, they insert a row
 * holding only the path and return the URI the resolver gives back. getThumbnailPathForLocalFile
 * looks a thumbnail up by video id through an activity-managed query. Each method returns null
 * when nothing is found and nothing is inserted.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Helper class for looking up video and video thumbnail content URIs.
 */
public class VideoThumbnailHelper {
    /**
     * Both projections name only the _id column, so the same lookup code reads MediaColumns._ID
     * from either table.
     */
    private static final String[] VIDEO_PROJECTION = new String[] {
            MediaStore.Video.Media._ID
    };
    private static final String[] THUMBNAIL_PROJECTION = new String[] { MediaStore.Video.Thumbnails._ID };

    public VideoThumbnailHelper() {
    }

    public static Uri getThumbContentUri(Context context, final String videoPath) {
        Uri ret = null;
        File fileTemp = new File(videoPath);
        String path = videoPath;

        //先去数据库中查询是否已经插入过该path的照片了
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                THUMBNAIL_PROJECTION, MediaStore.Video.Thumbnails.DATA + "=? ", new String[]{path}, null);
        if (null != cursor && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            ret = Uri.withAppendedPath(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, "" + id);
        } else if (fileTemp.exists()) {
            //否则插入一个新的path
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, videoPath);
            // insert returns the new row's URI, or null if the provider rejects the row, so ret
            // can still be null on this branch.
            ret = context.getContentResolver().insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, values);
        }
        return ret;
    }

    /**
     * Uses managedQuery, which is deprecated; the activity manages that cursor, so it is released
     * from management before being closed here. A thumbCursor of null would throw.
     */
    public static Uri getThumbnailPathForLocalFile(Activity context, long fileId) {
        Uri ret = null;
        Cursor thumbCursor = context.managedQuery(
                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION,
                MediaStore.Video.Thumbnails.VIDEO_ID+" = "+fileId, null, null );

        // Only the first matching thumbnail row is used.
        if (thumbCursor.moveToFirst()) {
            int id = thumbCursor.getInt(thumbCursor.getColumnIndex(MediaStore.MediaColumns._ID));
            context.stopManagingCursor(thumbCursor);
            thumbCursor.close();
            ret = Uri.withAppendedPath(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, "" + id);
        }

        return ret;
    }

    /**
     * Uses the same lookup-then-insert steps as getThumbContentUri, applied to the video media
     * table instead of the thumbnails table.
     */
    public static Uri getVideoContentUri(Context context, final String videoPath) {
        Uri ret = null;
        File fileTemp = new File(videoPath);
        String path = videoPath;

        //先去数据库中查询是否已经插入过该path的照片了
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                VIDEO_PROJECTION, MediaStore.Video.Media.DATA + "=? ", new String[]{path}, null);
        if (null != cursor && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            ret = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else if (fileTemp.exists()) {
            //否则插入一个新的path
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, videoPath);
            ret = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        return ret;
    }
}

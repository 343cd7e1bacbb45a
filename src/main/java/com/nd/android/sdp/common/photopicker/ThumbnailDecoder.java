/*
 * Image decoder for the image loader that picks a path from the content resolver's MIME type. PNG
 * goes through the base decoder, and MP4 video gets the media store's mini video thumbnail. Every
 * other type gets the mini image thumbnail, rotated by the media store orientation. Media ids come
 * from the URI's last path segment.
 */
package com.nd.android.sdp.common.photopicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

public class ThumbnailDecoder extends BaseImageDecoder {
    private Context context;

    public ThumbnailDecoder(Context context, boolean isLoggingEnabled) {
        super(isLoggingEnabled);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private boolean isPngUri(Uri uri) {
        String extension = context.getContentResolver().getType(uri);
        // Both type checks query the content resolver on every call, and a null type matches
        // neither.
        return extension != null && extension.startsWith("image/png");
    }

    private boolean isMp4Uri(Uri uri) {
        String extension = context.getContentResolver().getType(uri);
        return extension != null && extension.startsWith("video/mp4");
    }

    /**
     * Returns the ORIENTATION column of the first row in degrees, or 0 when the query returns no
     * cursor. A returned cursor is closed in every case, and an empty result makes getInt throw.
     */
    protected int getExifOrientation(Uri imageUri) {
        String orientation = MediaStore.Images.ImageColumns.ORIENTATION;
        String[] projection = {orientation};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(imageUri, projection, null, null, null);
            if (cursor == null) return 0;
            int orientationColumnIndex = cursor
                    .getColumnIndexOrThrow(orientation);
            cursor.moveToFirst();
            return cursor.getInt(orientationColumnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public Bitmap decode(ImageDecodingInfo info) throws IOException {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse(info.getImageUri());
        Long id = Long.valueOf(uri.getLastPathSegment());
        Bitmap bitmap;
        if (isPngUri(uri)) {
            bitmap = super.decode(info);
        } else if (isMp4Uri(uri)) {
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
        } else {
            int orientation = getExifOrientation(uri);
            bitmap = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id, MediaStore.Images.Thumbnails.MINI_KIND, null);
            // A nonzero orientation such as 90 yields a new, filtered bitmap rotated 90 degrees.
            // The finally block recycles the unrotated thumbnail after the rotated copy is made,
            // so only the copy is returned.
            if (orientation != 0) {
                try {
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.postRotate(orientation);
                    return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                } finally {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
        }
        // PNG, MP4 and unrotated image thumbnails are returned as decoded.
        return bitmap;
    }
}

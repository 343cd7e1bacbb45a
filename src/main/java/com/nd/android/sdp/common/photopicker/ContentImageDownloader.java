/*
 * Restricts the image loader's content-URI handling to PNG. The MIME type reported by the content
 * resolver decides whether the base downloader opens a stream.
 */
package com.nd.android.sdp.common.photopicker;

import android.content.Context;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class ContentImageDownloader extends BaseImageDownloader {
    public ContentImageDownloader(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private boolean isPngUri(Uri uri) {
        String extension = context.getContentResolver().getType(uri);
        // A null type counts as not PNG, and startsWith also accepts a type with parameters after
        // image/png.
        return extension != null && extension.startsWith("image/png");
    }

    @Override
    protected InputStream getStreamFromContent(String imageUri, Object extra) throws FileNotFoundException {
        if (isPngUri(Uri.parse(imageUri))) {
            return super.getStreamFromContent(imageUri, extra);
        }
        // Any non-PNG content URI, for example one typed image/jpeg, gets null instead of a
        // stream.
        return null;
    }
}

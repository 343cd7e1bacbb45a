package com.nd.android.sdp.common.photoviewpager.view;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Where SubsamplingScaleImageView takes its image from: a file path or uri, and whether the image
 * may be decoded in tiles.
 */
public final class ImageSource {

    private final Uri mUri;
    private boolean mTile = true;

    private ImageSource(Uri uri) {
        mUri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A plain path ("/sdcard/a.png") is taken as a file; anything with a scheme as it is.
     */
    public static ImageSource uri(String uri) {
        if (uri == null) {
            throw new NullPointerException("Uri must not be null");
        }
        if (!uri.contains("://")) {
            if (uri.startsWith("/")) {
                uri = uri.substring(1);
            }
            uri = "file:///" + uri;
        }
        return new ImageSource(Uri.parse(uri));
    }

    public static ImageSource uri(Uri uri) {
        if (uri == null) {
            throw new NullPointerException("Uri must not be null");
        }
        return new ImageSource(uri);
    }

    public ImageSource tilingEnabled() {
        mTile = true;
        return this;
    }

    public ImageSource tilingDisabled() {
        mTile = false;
        return this;
    }

    public Uri getUri() {
        return mUri;
    }

    public boolean getTile() {
        return mTile;
    }
}

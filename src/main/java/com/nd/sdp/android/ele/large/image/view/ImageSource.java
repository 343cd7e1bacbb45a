/*
 * Describes where an image is loaded from: either a Uri (file, content or asset) or a resource id,
 * never both. Every string form goes through uri(Uri), which rejects null. resource leaves the Uri
 * null, which is how a loader tells the two kinds apart.
 */
package com.nd.sdp.android.ele.large.image.view;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Where a large image comes from: a uri (file or content), an asset, or a resource.
 */
public final class ImageSource {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final Uri mUri;
    private final int mResource;

    private ImageSource(Uri uri, int resource) {
        mUri = uri;
        mResource = resource;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ImageSource uri(Uri uri) {
        if (uri == null) {
            throw new NullPointerException("Uri must not be null");
        }
        return new ImageSource(uri, 0);
    }

    public static ImageSource uri(String uri) {
        return uri(Uri.parse(uri.contains("://") ? uri : "file:///" + uri.replaceFirst("^/", "")));
    }

    public static ImageSource asset(String assetName) {
        return uri(ASSET_PREFIX + assetName);
    }

    public static ImageSource resource(int resId) {
        return new ImageSource(null, resId);
    }

    public Uri getUri() {
        return mUri;
    }

    public int getResource() {
        return mResource;
    }
}

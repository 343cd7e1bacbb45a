/*
 * Maps a box image src to a default image resource and to a loadable url.
 */
package com.nd.android.sdp.im.boxparser.library;

public interface ImageUrlGetter {
    int getDefaultImg(String url);

    String getImageUrl(String url, int type);
}

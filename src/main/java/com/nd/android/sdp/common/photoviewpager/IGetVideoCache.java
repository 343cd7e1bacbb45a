/*
 * Declares a lookup from a url to a cached file on disk.
 */
package com.nd.android.sdp.common.photoviewpager;

import java.io.File;

public interface IGetVideoCache {
    File getDiskCache(String url);
}

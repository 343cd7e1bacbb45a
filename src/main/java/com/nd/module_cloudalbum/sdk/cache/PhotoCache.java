/*
 * Keeps one process-wide list of photos in a lazily made singleton, with reads and writes
 * synchronized on the instance.
 */
package com.nd.module_cloudalbum.sdk.cache;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos a slide show plays, handed over outside the intent.
 */
public class PhotoCache {
    private static PhotoCache instance;
    private List<PhotoExt> photos;

    private PhotoCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The class lock makes the first creation happen once even when threads race.
     */
    public static synchronized PhotoCache getInstance() {
        if (instance == null) {
            instance = new PhotoCache();
        }
        return instance;
    }

    public synchronized void setPhotos(List<PhotoExt> list) {
        // Copies the given list, so the caller may reuse or clear it afterwards; null empties the
        // cache.
        photos = list == null ? null : new ArrayList<PhotoExt>(list);
    }

    /**
     * Hands out the cached list itself, not a copy; editing it edits the cache.
     */
    public synchronized List<PhotoExt> getPhotos() {
        return photos;
    }
}

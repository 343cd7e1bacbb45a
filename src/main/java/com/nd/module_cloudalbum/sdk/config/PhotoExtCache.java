package com.nd.module_cloudalbum.sdk.config;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a photo list from one page to the next when it is too large for an intent.
 */
public class PhotoExtCache {
    private static PhotoExtCache instance;
    private List<PhotoExt> photos;

    private PhotoExtCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized PhotoExtCache getInstance() {
        if (instance == null) {
            instance = new PhotoExtCache();
        }
        return instance;
    }

    public synchronized void put(List<PhotoExt> list) {
        photos = list == null ? null : new ArrayList<PhotoExt>(list);
    }

    public synchronized List<PhotoExt> get() {
        return photos;
    }
}

/*
 * Keeps one process-wide list of catalogs in a lazily made singleton, with every access
 * synchronized on the instance.
 */
package com.nd.module_cloudalbum.sdk.cache;

import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogs last shown, for the page that lists one catalog's albums.
 */
public class CatalogCache {
    private static CatalogCache instance;
    private List<Catalog> catalogs;

    private CatalogCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized on the class, so two threads calling first at the same time cannot make two
     * instances.
     */
    public static synchronized CatalogCache getInstance() {
        if (instance == null) {
            instance = new CatalogCache();
        }
        return instance;
    }

    public synchronized void setCatalogs(List<Catalog> list) {
        // Stores a copy, so later changes to the caller's list do not reach the cache; null clears
        // it.
        catalogs = list == null ? null : new ArrayList<Catalog>(list);
    }

    /**
     * Returns the stored list itself, so changes made by a reader alter the cache outside the
     * lock.
     */
    public synchronized List<Catalog> getCatalogs() {
        return catalogs;
    }
}

/*
 * Keeps a static list of storages, each at most once.
 */
package com.nd.cloudatlas.utils;

import com.nd.cloudatlas.storage.Storage2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the storages the SDK has opened.
 */
public final class StorageRegistry {
    private static final List<Storage2> STORAGES = new ArrayList<Storage2>();

    private StorageRegistry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized on the class, so concurrent registrations do not corrupt the list. contains
     * uses equals, so registering the same storage twice keeps one entry.
     */
    public static synchronized void register(Storage2 storage) {
        if (!STORAGES.contains(storage)) {
            STORAGES.add(storage);
        }
    }
}

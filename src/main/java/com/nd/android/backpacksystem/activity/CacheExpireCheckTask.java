/*
 * Walks the backpack cache directory tree and deletes plain files last modified more than a week
 * before the run. Directories are kept, and a failed delete is logged without stopping the walk.
 */
package com.nd.android.backpacksystem.activity;

import android.content.Context;

import com.nd.android.backpacksystem.download.CacheDirUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

/**
 * Deletes files in the backpack cache directory (recorded and downloaded voice messages) that
 * have not been changed for a week.
 */
class CacheExpireCheckTask implements Runnable {
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. The L suffix keeps the product in long arithmetic.
     */
    private static final long EXPIRE_MILLIS = 7L * 24 * 60 * 60 * 1000;

    final BackpackComponent component;
    final Context context;

    CacheExpireCheckTask(BackpackComponent component, Context context) {
        this.component = component;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        if (this.context == null) {
            return;
        }
        // One timestamp serves the whole walk, so every file is measured against the same instant.
        long now = System.currentTimeMillis();
        deleteExpired(CacheDirUtils.getBackpackDir(this.context), now);
    }

    private void deleteExpired(File dir, long now) {
        // listFiles gives null for a missing directory or an I/O error, and that case is skipped.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteExpired(file, now);
            } else if (now - file.lastModified() > EXPIRE_MILLIS) {
                if (!file.delete()) {
                    Logger.w("backpack", "could not delete " + file.getAbsolutePath());
                }
            }
        }
    }
}

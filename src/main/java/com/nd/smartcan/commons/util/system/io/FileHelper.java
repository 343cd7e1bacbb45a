/*
 * Recursive directory deletion that removes every nested file and folder, depth first.
 */
package com.nd.smartcan.commons.util.system.io;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * File system helpers.
 */
public final class FileHelper {
    private FileHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Deletes the contents of a directory, and the directory itself when deleteSelf. */
    public static boolean deleteDir(File dir, boolean deleteSelf) {
        // Null or missing directories change nothing and report false.
        if (dir == null || !dir.exists()) {
            return false;
        }
        // listFiles gives null for a plain file or an unreadable folder, so only dir itself is
        // then deleted.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child, true);
                } else {
                    // Failed child deletes are ignored; the result reflects only dir's own delete.
                    child.delete();
                }
            }
        }
        // With deleteSelf false, the result is true even if children remain.
        return !deleteSelf || dir.delete();
    }
}

/*
 * Sorts FileInfo entries by last-modified time, ascending.
 */
package com.nd.hy.androd.cache.log.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

/**
 * Orders files oldest first, so the oldest are deleted first.
 */
public class FileComparator implements Comparator<FileInfo> {

    public FileComparator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(FileInfo lhs, FileInfo rhs) {
        long a = lhs.getLastModifyTime();
        long b = rhs.getLastModifyTime();
        // Compares explicitly instead of subtracting, since a long difference cast to int could
        // overflow and flip the sign; e.g. 5 against 9 gives -1.
        return a < b ? -1 : (a == b ? 0 : 1);
    }
}

/*
 * Supplies one shared comparator that puts folders before files and then orders each group by
 * name, ignoring case.
 */
package com.nd.android.sdp.module_file_explorer.helper;

import com.nd.android.sdp.module_file_explorer.utils.FileExplorerInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

/**
 * Orders a directory listing: folders first, then by name ignoring case.
 */
public class FileSortHelper {
    private final Comparator<FileExplorerInfo> mComparator = new Comparator<FileExplorerInfo>() {
        @Override
        public int compare(FileExplorerInfo a, FileExplorerInfo b) {
            if (a.IsDir != b.IsDir) {
                return a.IsDir ? -1 : 1;
            }
            // String.valueOf turns a null name into "null", so a null name sorts as that word
            // instead of throwing.
            return String.valueOf(a.fileName).compareToIgnoreCase(String.valueOf(b.fileName));
        }
    };

    public FileSortHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Comparator<FileExplorerInfo> getComparator() {
        return mComparator;
    }
}

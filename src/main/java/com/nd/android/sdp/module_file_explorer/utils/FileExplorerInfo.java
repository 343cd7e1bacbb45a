/*
 * Plain holder for one file-list entry. Equality and hash use only the file name and path, so two
 * entries for the same file match regardless of size, date or selection.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import com.nd.sdp.imapp.fix.Hack;

public class FileExplorerInfo {

    /**
     * Number of visible children. It is set only for directories by getFileInfo(File).
     */
    public int Count;
    public boolean IsDir;
    public long ModifiedDate;
    public boolean Selected;
    public String fileName;
    public String filePath;
    public long fileSize;

    public FileExplorerInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FileExplorerInfo o = (FileExplorerInfo) obj;
        boolean equ = true;
        // Both fileName and filePath must be non-null, or equals and hashCode throw a
        // NullPointerException.
        equ = equ && fileName.equals(o.fileName);
        equ = equ && filePath.equals(o.filePath);
        return equ;
    }

    @Override
    public int hashCode() {
        int result = fileName.hashCode();
        result = 31 * result + filePath.hashCode();
        return result;
    }
}

/*
 * Pairs a file path with its last-modified time, the key that FileComparator sorts on.
 */
package com.nd.hy.androd.cache.log.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A log file and when it was last written.
 */
public class FileInfo {

    private String filePath;
    /**
     * Defaults to 0 when unset, so such entries sort as the oldest and come first.
     */
    private long lastModifyTime;

    public FileInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }
}

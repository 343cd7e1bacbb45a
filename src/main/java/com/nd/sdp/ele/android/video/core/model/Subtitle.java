/*
 * Serializable holder for a subtitle's title, remote URL and local path, with a check for whether
 * the local file is there.
 */
package com.nd.sdp.ele.android.video.core.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.Serializable;

public class Subtitle implements Serializable {

    private String mLocalUrl;

    private String mTitle;

    private String mUrl;

    public Subtitle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getLocalUrl() {
        return mLocalUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * A null local path gives false without touching the file system; otherwise the path is
     * checked on disk at each call, so the result can change between calls.
     */
    public boolean isExists() {
        return mLocalUrl == null ? false : new File(mLocalUrl).exists();
    }

    public void setLocalUrl(String mLocalUrl) {
        this.mLocalUrl = mLocalUrl;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}

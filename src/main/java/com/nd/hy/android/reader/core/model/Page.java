/*
 * Serializable bean for one page, holding its number, title and URL. The image adapter appends
 * this URL to the owning document's root URI to build the page's image address.
 */
package com.nd.hy.android.reader.core.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 文档页
 */
public class Page implements Serializable {
    /**
     * 页索引
     */
    private int mNumber;
    /**
     * 页标题
     */
    private String mTitle;
    /**
     * 页URL
     */
    private String mPageUrl;

    public Page() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getNumber() {
        return mNumber;
    }

    public void setNumber(int number) {
        this.mNumber = number;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.mPageUrl = pageUrl;
    }
}

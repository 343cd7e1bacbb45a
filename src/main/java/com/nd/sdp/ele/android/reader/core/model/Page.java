/*
 * Serializable bean for one page of a Document, holding its URL, title and number. The URL is
 * appended to the document URI to form the image address.
 */
package com.nd.sdp.ele.android.reader.core.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Page implements Serializable {
    private String mPageUrl;
    private String mTitle;
    private int mNumber;

    public Page() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getNumber() {
        return mNumber;
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public void setPageUrl(String pageUrl) {
        mPageUrl = pageUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}

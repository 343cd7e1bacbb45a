/*
 * Holds a serializable description of one document to render: its type, a base URI, an ordered
 * list of pages, the current page index and a title. ImageAdapter builds each page's image address
 * by appending the page URL to the document URI, and getId derives a default identity from these
 * fields.
 */
package com.nd.sdp.ele.android.reader.core.model;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Document implements Serializable {
    /**
     * The current page is an index counted from 0, while the render plugins report page numbers
     * counted from 1.
     */
    public static final int DEFAULT_CURRENT_PAGE = 0;

    public static enum Type implements Serializable {
        PDF,
        HTML,
        IMAGE,
        UNKNOWN;

        Type() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private Type mDocType = Type.UNKNOWN;
    private String mDocUri = "";  // 可能是链接， 可能是文件
    private List<Page> mPageList = new ArrayList<Page>();
    private int mCurPage = DEFAULT_CURRENT_PAGE;// 默认为0，既1

    private String mTitle; // 标题, 一般是文件名
    private String mId; // 文档的唯一ID. 同一个个文件, 可能有多个Document ,每个匹配到不同的渲染器

    public Document(String title) {
        mTitle = title;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns this so that calls can be chained, as in new Document(t).addPage(p1).addPage(p2).
     */
    public Document addPage(Page page) {
        mPageList.add(page);
        return this;
    }

    public int getCurPage() {
        return mCurPage;
    }

    public Type getDocType() {
        return mDocType;
    }

    public String getDocUri() {
        return mDocUri;
    }

    public String getId() {
        // The id is computed once, the first time it is read while unset, and is then kept. A
        // later setDocUri or setTitle does not change it; for example, URI "dir/" with title
        // "a.png" gives "dir/a.png".
        if (TextUtils.isEmpty(mId)) {
            mId = mDocUri + mTitle;
        }
        return mId;
    }

    /**
     * The live list is returned, so changes the caller makes show up in the document's page count.
     */
    public List<Page> getPageList() {
        return mPageList;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setCurPage(int curPage) {
        mCurPage = curPage;
    }

    public void setDocType(Type docType) {
        mDocType = docType;
    }

    public void setDocUri(String docUri) {
        mDocUri = docUri;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setPageList(List<Page> pageList) {
        mPageList = pageList;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}

/*
 * Serializable document model holding a type tag, a root URI, a title, an ordered page list and
 * the current page index. Renderers check the type before opening a document, and the image
 * adapter joins the root URI with each page's URL to find that page's image. The id is derived
 * lazily from the URI and the title unless it has been set explicitly.
 */
package com.nd.hy.android.reader.core.model;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文档
 */
public class Document implements Serializable {
    /**
     * 默认阅读器开始位置
     */
    public static final int DEFAULT_CURRENT_PAGE = 0;

    public Document(String title) {
        mTitle = title;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 文档类型
     */
    public enum Type implements Serializable {
        /**
         * PDF文件类型
         */
        PDF,
        /**
         * HTML文件类型
         */
        HTML,
        /**
         * 图片文件类型
         */
        IMAGE,
        /**
         * 未知文件类型
         */
        UNKNOWN;

        Type() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private String mId;
    /**
     * 文档的根Uri,如果有
     */
    private String mDocUri = "";
    /**
     * 文档类型,默认文档类型为UNKNOWN
     */
    private Document.Type mDocType = Document.Type.UNKNOWN;
    /**
     * 文档页列表
     */
    private List<Page> mPageList = new ArrayList<>();
    /**
     * 当前章节
     */
    private int mCurPage = Document.DEFAULT_CURRENT_PAGE;
    /**
     * 文档标题
     */
    private String mTitle;

    public String getId() {
        // A null or empty id is built once from the URI followed by the title and then cached;
        // "docs/" and "intro" give "docs/intro". Later changes to the URI or the title leave the
        // cached id as it was.
        if (TextUtils.isEmpty(mId)) {
            mId = mDocUri + mTitle;
        }
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getDocUri() {
        return mDocUri;
    }

    public void setDocUri(String docUri) {
        this.mDocUri = docUri;
    }

    public Document.Type getDocType() {
        return mDocType;
    }

    public void setDocType(Document.Type docType) {
        this.mDocType = docType;
    }

    public List<Page> getPageList() {
        return mPageList;
    }

    public void setPageList(List<Page> pageList) {
        // Stores the given list reference itself, so later addPage calls append to the caller's
        // list.
        this.mPageList = pageList;
    }

    public Document addPage(Page page) {
        // Appends to the current list and returns this document so calls can be chained.
        mPageList.add(page);
        return this;
    }

    public int getCurPage() {
        return mCurPage;
    }

    public void setCurPage(int curPage) {
        this.mCurPage = curPage;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}

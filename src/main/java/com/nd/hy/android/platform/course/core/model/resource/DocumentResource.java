/*
 * Describes a document resource as a mutable Serializable bean: identity, title, description,
 * hosts, a list of DocumentFileItem files, and paging and playback settings, all filled in through
 * setters after the no-argument constructor. Its int type codes are separate from the string type
 * names in DocumentFileItem, so the document type here and each file's type are set independently.
 * No method validates or derives anything; each getter returns the stored value, including list
 * references, unchanged.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/***
 * 文档资源
 */
public class DocumentResource implements Serializable {

    /**
     * Codes for mDocumentType. Since int fields start at 0, a freshly built object reads as
     * TYPE_DOCUMENT until setDocumentType is called with another value.
     */
    public static final int TYPE_DOCUMENT = 0;
    public static final int TYPE_THREESCREEN = 1;
    public static final int TYPE_IMAGEGROUP = 2;

    /**
     * Codes for mShowType; a new object defaults to 0, which is SHOW_VERTICAL. Values outside 0
     * and 1 are stored as given, since setShowType does no range check.
     */
    public static final int SHOW_VERTICAL = 0;
    public static final int SHOW_HORIZONTAL = 1;

    String mDocumentId;
    String mTitle;
    String mDescription;
    int mDocumentType;
    /**
     * Both lists are held as given, and the getters hand back the same list objects, so adding to
     * or removing from a returned list changes this resource's content directly.
     */
    List<String> mHosts;
    List<DocumentFileItem> mFileItems;
    int mShowType;//0:竖向显示,1:横向显示,暂时定义后续需要可扩充
    boolean mSkippable;//是否可根据页跳转
    int mPlayFormat;//播放格式
    int mRealTime;//总时长
    int mLastPosition;//上一次播放位置
    int mPageCount;//总页数
    int mPageRequireTime;//页建议

    int mSkippablePost;//随堂播状态

    /**
     * The guarded block never executes, so every field keeps its Java default: null for strings
     * and lists, 0 for every int, and false for mSkippable.
     */
    public DocumentResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * 文档Id
     *
     * @return
     */
    public String getDocumentId() {
        return mDocumentId;
    }

    /**
     * 文档类型
     *
     * @return
     */
    public int getDocumentType() {
        return mDocumentType;
    }

    /**
     * 文档文件项
     *
     * @return
     */
    public List<DocumentFileItem> getFileItems() {
        return mFileItems;
    }

    /**
     * 文档主机
     *
     * @return
     */
    public List<String> getHosts() {
        return mHosts;
    }

    public int getLastPosition() {
        return mLastPosition;
    }

    /**
     * 页数
     *
     * @return
     */
    public int getPageCount() {
        return mPageCount;
    }

    /**
     * 接口的建议 每页的时长
     *
     * @return
     */
    public int getPageRequireTime() {
        return mPageRequireTime;
    }

    /**
     * 查看方式
     *
     * @return
     */
    public int getPlayFormat() {
        return mPlayFormat;
    }

    public int getRealTime() {
        return mRealTime;
    }

    /**
     * 查看样式
     *
     * @return
     */
    public int getShowType() {
        return mShowType;
    }

    /**
     * 随堂跳
     *
     * @return
     */
    public int getSkippablePost() {
        return mSkippablePost;
    }

    /**
     * 是否可以跳转
     *
     * @return
     */
    public boolean isSkippable() {
        return mSkippable;
    }

    /**
     * 标题
     *
     * @return
     */
    public String getTitle() {
        return mTitle;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public void setDocumentId(String mDocumentId) {
        this.mDocumentId = mDocumentId;
    }

    public void setDocumentType(int mDocumentType) {
        this.mDocumentType = mDocumentType;
    }

    public void setFileItems(List<DocumentFileItem> mFileItems) {
        this.mFileItems = mFileItems;
    }

    public void setHosts(List<String> mHosts) {
        this.mHosts = mHosts;
    }

    public void setLastPosition(int mLastPosition) {
        this.mLastPosition = mLastPosition;
    }

    public void setPageCount(int mPageCount) {
        this.mPageCount = mPageCount;
    }

    public void setPageRequireTime(int mPageRequireTime) {
        this.mPageRequireTime = mPageRequireTime;
    }

    public void setPlayFormat(int mPlayFormat) {
        this.mPlayFormat = mPlayFormat;
    }

    public void setRealTime(int mRealTime) {
        this.mRealTime = mRealTime;
    }

    public void setShowType(int mShowType) {
        this.mShowType = mShowType;
    }

    /**
     * Independent of mSkippablePost; setting one flag never changes the other, so callers that
     * rely on both must set each.
     */
    public void setSkippable(boolean mSkippable) {
        this.mSkippable = mSkippable;
    }

    public void setSkippablePost(int mSkippablePost) {
        this.mSkippablePost = mSkippablePost;
    }
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}

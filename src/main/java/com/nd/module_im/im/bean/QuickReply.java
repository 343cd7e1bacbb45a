/*
 * Quick reply row in the uu_quickreply table. The random UUID identifies it for lookups and
 * deletes, _index holds its display order, and resid indexes the built-in reply text array. A
 * resid of -1 marks text the user added.
 */
package com.nd.module_im.im.bean;

import com.nd.module_im.IMGlobalVariable;

import java.util.UUID;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

@Table(name = "uu_quickreply")
public class QuickReply {

    @Column(column = "_id")
    @Id
    @NotNull
    private int _id;

    @Column(column = "uid")
    private long mUid;

    @Column(column = "uuid")
    private String mUUID;

    @Column(column = "resid")
    private int mResId;

    @Column(column = "text")
    private String mText;

    @Column(column = "_index")
    private int mOrder;

    /**
     * Stamps the current user and a fresh UUID and sets resid to -1, so a reply built this way
     * counts as user-added until setResId is called.
     */
    public QuickReply() {
        mUid = IMGlobalVariable.getCurrentUid();
        mUUID = UUID.randomUUID().toString();
        mResId = -1;
    }

    /**
     * Sets only the uid. The UUID stays null and resId stays 0, which QuickReplyDbManager reads as
     * the first built-in text.
     */
    public QuickReply(long uid) {
        this.mUid = uid;
    }

    public void setOrder(int order) {
        mOrder = order;
    }

    public int getOrder() {
        return mOrder;
    }

    public void setResId(int resId) {
        mResId = resId;
    }
    
    public int getResId() {
        return mResId;
    }

    public String getText() {
        return mText;
    }
    
    public void setText(String text) {
        this.mText = text;
    }

    public String getUUID() {
        return mUUID;
    }

    public void setUUID(String uuid) {
        this.mUUID = uuid;
    }

    public long getUid() {
        return mUid;
    }

}

/*
 * Immutable pair of a reply or comment ID and its position in a list, set once by the constructor
 * and only read back through the getters.
 */
package com.nd.schoollife.ui.post.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 回复/评论对应的ID和索引值
 */
public class CommentOrReplyIndexBean {
    /**回复/评论对应的ID*/
    private String mID;
    /**回复/评论对应的ID在列表中的索引*/
    private int mIndex;

    public CommentOrReplyIndexBean(String id, int index) {
        super();
        this.mID = id;
        this.mIndex = index;
        // 不会执行，仅引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getID() {
        return mID;
    }

    public int getIndex() {
        return mIndex;
    }


}

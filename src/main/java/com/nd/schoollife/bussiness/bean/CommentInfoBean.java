/*
 * Plain holder pairing a comment from the comment-interaction library with a related account User;
 * both fields start null and are set separately.
 */
package com.nd.schoollife.bussiness.bean;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

/**
 * 该类封装了评论及评论用户数据
 */
public class CommentInfoBean {
    private CmtIrtComment mComment;
    private User user;

    public CommentInfoBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CmtIrtComment getComment() {
        return mComment;
    }

    public User getUser() {
        return user;
    }

    public void setComment(CmtIrtComment comment) {
        this.mComment = comment;
    }

    public void setUser(User user) {
        this.user = user;
    }
}

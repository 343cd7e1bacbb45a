/*
 * Mutable holder pairing a User with a post and a thread. All three start null and are read and
 * written through plain getters and setters, with no id or time kept.
 */
package com.nd.schoollife.ui.square.bean;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

public class MessageReplyMeThread {
    private User mUser = null;
    private ForumPostInfo mPostInfo = null;
    private ForumThreadInfo mThreadInfo = null;
    /**
     * The condition unboxes to false, so the print never runs.
     */
    public MessageReplyMeThread() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public ForumPostInfo getPostInfo() {
        return mPostInfo;
    }
    public ForumThreadInfo getThreadInfo() {
        return mThreadInfo;
    }
    public User getUser() {
        return mUser;
    }
    public void setPostInfo(ForumPostInfo postInfo) {
        mPostInfo = postInfo;
    }
    public void setThreadInfo(ForumThreadInfo threadInfo) {
        mThreadInfo = threadInfo;
    }
    public void setUser(User user) {
        mUser = user;
    }
}

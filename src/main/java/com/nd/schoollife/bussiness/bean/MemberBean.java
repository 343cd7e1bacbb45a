/*
 * Holder pairing a member's forum-section info with the matching account User; each is set
 * separately and is null until set.
 */
package com.nd.schoollife.bussiness.bean;

import com.nd.android.forum.bean.user.ForumSectionUserInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

public class MemberBean {

    private ForumSectionUserInfo mForumUser;
    private User mUCUser;

    public MemberBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ForumSectionUserInfo getForumUser() {
        return mForumUser;
    }

    public User getUCUser() {
        return mUCUser;
    }

    public void setForumUser(ForumSectionUserInfo forumUser) {
        this.mForumUser = forumUser;
    }

    public void setUCUser(User ucUser) {
        this.mUCUser = ucUser;
    }
}

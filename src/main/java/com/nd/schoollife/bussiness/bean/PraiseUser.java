/*
 * Holder pairing an account User with an interaction record from the comment-interaction library;
 * both fields start null and are set separately.
 */
package com.nd.schoollife.bussiness.bean;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

public class PraiseUser {
    private User mUser;
    private CmtIrtInterAction mInterAction;

    public PraiseUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CmtIrtInterAction getInterAction() {
        return mInterAction;
    }

    public User getUser() {
        return mUser;
    }

    public void setInterAction(CmtIrtInterAction interAction) {
        this.mInterAction = interAction;
    }

    public void setUser(User user) {
        this.mUser = user;
    }
}

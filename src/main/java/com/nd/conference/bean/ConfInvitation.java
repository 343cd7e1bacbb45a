/*
 * Plain holder for an invitation reply: organisation id, numeric result and user id, read and
 * written only through getters and setters. org_id and result stay 0 until set.
 */
package com.nd.conference.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 会议邀请 对象
 */
public class ConfInvitation {
    private long org_id;
    private int result;
    private String user_id;

    public ConfInvitation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getOrg_id() {
        return org_id;
    }

    public int getResult() {
        return result;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setOrg_id(long org_id) {
        this.org_id = org_id;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

/*
 * Record of who triggered a conference notification: a user id plus two integer codes, fromtype
 * and action, whose meaning is set by callers. The three-argument constructor fills every field at
 * once; the no-arg one leaves them null and 0 for the setters.
 */
package com.nd.conference.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 影音会议通知 对象
 */
public class ConfSocialAnimTask {
    private String user_id;
    private int fromtype;
    private int action;

    public ConfSocialAnimTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConfSocialAnimTask(String user_id, int fromtype, int action) {
        this.user_id = user_id;
        this.fromtype = fromtype;
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public int getFromtype() {
        return fromtype;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setFromtype(int fromtype) {
        this.fromtype = fromtype;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}

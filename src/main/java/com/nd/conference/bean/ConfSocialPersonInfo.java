/*
 * Tracks one conference member by user id together with a long send time held as lastSendMillis.
 * That time starts at 0 when the object is built without arguments; the two-argument constructor
 * stores its lasttime argument there.
 */
package com.nd.conference.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 影音会议成员信息 对象
 */
public class ConfSocialPersonInfo {
    private String userid;
    private long lastSendMillis = 0;

    public ConfSocialPersonInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConfSocialPersonInfo(String userid, long lasttime) {
        this.userid = userid;
        this.lastSendMillis = lasttime;
    }

    public long getLastSendMillis() {
        return lastSendMillis;
    }

    public String getUserid() {
        return userid;
    }

    public void setLastSendMillis(long lastSendMillis) {
        this.lastSendMillis = lastSendMillis;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}

/*
 * One party of a call, given by uid and type. The one-argument constructor makes a SELF_TYPE user,
 * which is the form the factory uses for every sender.
 */
package com.nd.android.video.call.sdk.state.bean;

import com.nd.sdp.imapp.fix.Hack;

public class TeleUser {
    public static final int SELF_TYPE = 1;      // 自己的视频通话id
    String uid;
    int type = 0;       // 用户类型

    public TeleUser(String uid) {
        this.uid = uid;
        this.type = SELF_TYPE;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TeleUser(String uid, int type) {
        this.uid = uid;
        this.type = type;
    }

    /**
     * Negative types read as 0: after setType(-3), getType() returns 0.
     */
    public int getType() {
        return type < 0 ? 0 : type;
    }

    public String getUid() {
        return uid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

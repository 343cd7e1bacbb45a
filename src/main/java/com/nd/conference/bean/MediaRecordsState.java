/*
 * Holds a call record id and the target user id. record_id is an int, so it is 0 until set and
 * cannot hold values above Integer.MAX_VALUE.
 */
package com.nd.conference.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 媒体记录 对象
 */
public class MediaRecordsState {
    private int record_id;
    private String to_user;

    public MediaRecordsState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getRecord_id() {
        return record_id;
    }

    public String getTo_user() {
        return to_user;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }

}

/*
 * Message badge state for one app: a count and a tip flag, read from "msg_count" and "has_tip".
 * isNeedShow combines them into a single show or hide decision.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class AppMsg extends AppBaseType {
    /**
     * Only this has_tip value turns the indicator on by itself. For example, a value of 2 does
     * not.
     */
    public static final int SHOW_TIP = 1;
    private static final long serialVersionUID = 1;
    @JsonProperty("has_tip")
    private int hasTip;
    @JsonProperty("msg_count")
    private int msgCount;

    public AppMsg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("has_tip")
    public int getHasTip() {
        return this.hasTip;
    }

    @JsonProperty("msg_count")
    public int getMsgCount() {
        return this.msgCount;
    }

    /**
     * Example: count 0 with hasTip 1 gives true; count 0 with hasTip 0 gives false; count 3 with
     * hasTip 0 gives true.
     */
    public boolean isNeedShow() {
        // True for any non-zero count, negatives included, or when hasTip equals SHOW_TIP.
        return this.msgCount != 0 || this.hasTip == SHOW_TIP;
    }

    @JsonProperty("has_tip")
    public void setHasTip(int hasTip) {
        this.hasTip = hasTip;
    }

    @JsonProperty("msg_count")
    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}

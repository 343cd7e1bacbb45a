/*
 * Call request: the base header plus the caller's call id, display name, call mode and target id,
 * filled by createCallReq or by Gson.
 */
package com.nd.android.video.call.sdk.state.bean;

import com.nd.sdp.imapp.fix.Hack;

public class TeleP2PCallReq extends TeleP2PBaseMsg {
    String callid;
    String name;        // 显示名称
    int type;      // 通话模式
    String call;

    public TeleP2PCallReq() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCallid() {
        return callid;
    }

    public int getType() {
        return type;
    }
}

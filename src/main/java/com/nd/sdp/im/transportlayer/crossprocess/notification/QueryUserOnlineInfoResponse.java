/*
 * Returns the result of an online-info query: one IMOnlineInfo kept as given and put into the
 * Bundle under ONLINE_INFO.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.imapp.fix.Hack;

public class QueryUserOnlineInfoResponse extends BaseNotification {
    public static final int NOTIFY_ID = 20020;

    private final IMOnlineInfo mInfo;

    public QueryUserOnlineInfoResponse(IMOnlineInfo info) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mInfo = info;
    }

    @Override
    protected void fillData(Bundle data) {
        // A null info is stored as null rather than being rejected here.
        data.putParcelable("ONLINE_INFO", mInfo);
    }
}

package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import android.text.TextUtils;
import com.tumblr.remember.Remember;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The group ad of a group ("gid") was closed by its plug-in: it is not shown again for that group.
 */
public class ReceiveEvent_GroupAdClose extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "im_event_group_ad_close";
    private static final String METHOD_NAME = "closeGroupAd";

    public ReceiveEvent_GroupAdClose() {
        super(EVENT_NAME, METHOD_NAME, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        Object gid = specialParams == null ? null : specialParams.get("gid");
        if (gid != null && !TextUtils.isEmpty(gid.toString())) {
            Remember.putBoolean(KEY_GROUP_AD_CLOSED + gid, true);
        }
        return null;
    }

    public static final String KEY_GROUP_AD_CLOSED = "im_group_ad_closed_";

    /**
     * @return whether the group ad of that group was closed
     */
    public static boolean isGroupAdClosed(String gid) {
        return Remember.getBoolean(KEY_GROUP_AD_CLOSED + gid, false);
    }
}

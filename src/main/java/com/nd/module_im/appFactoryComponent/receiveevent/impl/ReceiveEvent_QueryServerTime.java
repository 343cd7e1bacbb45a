/*
 * Returns the current server time in milliseconds under "serverTime", synchronously. The handler
 * ignores its parameters, and the result map always holds that one key.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.common.utils.TimeUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Answers with the server's current time in milliseconds ("serverTime").
 */
public class ReceiveEvent_QueryServerTime extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "im_event_query_server_time";
    private static final String METHOD_NAME = "queryServerTime";

    public ReceiveEvent_QueryServerTime() {
        super(EVENT_NAME, METHOD_NAME, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        MapScriptable result = new MapScriptable();
        // The time is read on each call, not cached, so each answer reflects the moment of that
        // request.
        result.put("serverTime", TimeUtils.getCurServerTime());
        return result;
    }
}

/*
 * Answers a connection-status query by reading the IM SDK status and reporting it as a number
 * through IMComponent.notifyImConnectState. The return value is always null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

/**
 * im查询connect状态事件实现
 */
public class ReceiveEvent_CheckImConnectState extends ReceiveEvent_Base {
    /**
     * These two identifiers and the flag false are passed to ReceiveEvent_Base.
     */
    private static final String EVENT_CHECK_IM_STATE = "im_event_query_connect_status_request";
    private static final String CHECK_IM_STATE = "checkImState";

    public ReceiveEvent_CheckImConnectState() {
        super(EVENT_CHECK_IM_STATE, CHECK_IM_STATE, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the current status once and sends the notification on the calling thread.
     */
    private void checkImState(Context context) {
        IMConnectionStatus conState = _IMManager.instance.getIMConnectStatus();
        IMComponent.notifyImConnectState(context, getConState(conState));
    }

    /**
     * Maps the SDK status to 1 for connected (also while receiving offline messages), 2 for
     * disconnected, and 0 for every other state.
     */
    private int getConState(IMConnectionStatus connectionStatus) {
        // A null status is reported as 0, the same as any state not listed.
        if (connectionStatus == null) {
            return 0;
        }
        switch (connectionStatus) {
            case CONNECT:
            case RECEIVING:
                return 1;
            case DISCONNECT:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        checkImState(context);
        return null;
    }
}

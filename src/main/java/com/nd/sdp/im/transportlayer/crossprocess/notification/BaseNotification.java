package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.notifyservice.NotifyService;

/**
 * A notice from the core service's process to the SDK's: a bundle keyed by NOTIFY_ID, delivered
 * to NotifyService, where the processor registered under that id handles it.
 */
public abstract class BaseNotification {
    public static final String KEY_NOTIFY_ID = "NOTIFY_ID";

    private final int mNotifyId;

    protected BaseNotification(int notifyId) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mNotifyId = notifyId;
    }

    protected abstract void fillData(Bundle data);

    public void sendNotification() {
        Context context = TransportLayerFactory.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putInt(KEY_NOTIFY_ID, mNotifyId);
        fillData(data);
        Intent intent = new Intent(context, NotifyService.class);
        intent.putExtras(data);
        context.startService(intent);
    }
}

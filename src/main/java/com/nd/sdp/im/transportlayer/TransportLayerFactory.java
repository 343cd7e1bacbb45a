/*
 * One registry per process for the transport's objects: getInstance returns a single factory,
 * which builds the connection manager, notification sender, message operator and config on first
 * request and returns the same object afterwards. setAppContext must be called before
 * getTransportConfigManager is first used, because the config keeps whatever context is set at
 * that moment, null included.
 */
package com.nd.sdp.im.transportlayer;

import android.content.Context;

import com.nd.sdp.im.transportlayer.observer.INotificationSender;
import com.nd.sdp.im.transportlayer.observer.NotificationSender;
import com.nd.sdp.im.transportlayer.protocol.IMConnection;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The transport's single instances, created on first use in the core service's process.
 */
public class TransportLayerFactory {
    /**
     * Created on first use, under the class lock in getInstance.
     */
    private static TransportLayerFactory sInstance;

    private Context mAppContext;
    private ITransportLayerManager mTransportManager;
    private INotificationSender mNotificationSender;
    private MessageOperator mMessageOperator;
    private TransportConfig mTransportConfig;

    private TransportLayerFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized TransportLayerFactory getInstance() {
        if (sInstance == null) {
            sInstance = new TransportLayerFactory();
        }
        return sInstance;
    }

    public void setAppContext(Context context) {
        mAppContext = context;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    /**
     * Synchronized, so two threads asking at once still share one IMConnection.
     */
    public synchronized ITransportLayerManager getTransportManager() {
        if (mTransportManager == null) {
            mTransportManager = new IMConnection();
        }
        return mTransportManager;
    }

    public synchronized INotificationSender getOperateNotification() {
        if (mNotificationSender == null) {
            mNotificationSender = new NotificationSender();
        }
        return mNotificationSender;
    }

    public synchronized MessageOperator getMessageTransportOperator() {
        if (mMessageOperator == null) {
            mMessageOperator = new MessageOperator();
        }
        return mMessageOperator;
    }

    public synchronized TransportConfig getTransportConfigManager() {
        if (mTransportConfig == null) {
            // Keeps mAppContext as it is now; later setAppContext calls do not reach this config.
            mTransportConfig = new TransportConfig(mAppContext);
        }
        return mTransportConfig;
    }
}

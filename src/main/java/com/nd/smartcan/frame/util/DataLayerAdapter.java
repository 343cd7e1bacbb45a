/*
 * Connects the data layer to network changes. init hands the Application to DataLayerManager and
 * registers a listener with NetWorkMonitor. It then registers the static NetworkChangerReceiver
 * for connectivity broadcasts, so system events reach the listener through the monitor. release
 * undoes only the receiver registration.
 */
package com.nd.smartcan.frame.util;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.manager.DataLayerManager;
import com.nd.smartcan.datalayer.interfaces.IMember;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.datalayer.tools.WorkerThread;
import com.nd.smartcan.frame.receiver.NetworkChangerReceiver;

/**
 * 数据层适配器
 */
public final class DataLayerAdapter {

    private static Context mContext = null;

    /**
     * A single receiver instance, created when the class loads, is shared by init and release so
     * that the same object is registered and unregistered.
     */
    private static NetworkChangerReceiver mNetworkChangerReceiver = new NetworkChangerReceiver();

    private static NetWorkChangeListener mNetWorkChangeListener;

    private DataLayerAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The listener is added to the monitor before the receiver is registered, so it is already in
     * place when the first broadcast arrives. Each call adds another listener to the monitor.
     */
    public static void init(Application app) {
        mContext = app.getApplicationContext();

        // 设置全局对象
        DataLayerManager.setApp(app);
        mNetWorkChangeListener = new NetWorkChangeListener();
        // 注册网络监听事件
        NetWorkMonitor.instance().registerNetWorkStatusChangeInform(mNetWorkChangeListener);
        // 注册接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mNetworkChangerReceiver, filter);

    }

    /**
     * The mContext check makes release return without effect if init was never called.
     */
    public static void release() {
        if (mContext == null || mNetworkChangerReceiver == null) {
            return;
        }
        mContext.unregisterReceiver(mNetworkChangerReceiver);
    }

    /**
     * 设置用户信息管理接口
     */
    public static void setMember(IMember iMember) {
        MemberWrapper.instance().setImplement(iMember);
    }

    /**
     * Reacts to monitor events. Only a connection triggers work, by calling
     * WorkerThread.appToForeground; a disconnection is just logged.
     */
    public static final class NetWorkChangeListener implements NetWorkMonitor.INetWorkStatusChangeListener {

        public NetWorkChangeListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onNetWorkChange(boolean isConnect) {
            Logger.i(DataLayerAdapter.class, "network status chenaged.");
            if (isConnect) {
                Logger.i(DataLayerAdapter.class, "network connected.");
                WorkerThread.appToForeground();
            } else {
                Logger.i(DataLayerAdapter.class, "network disconnected.");
            }
        }

    }
}

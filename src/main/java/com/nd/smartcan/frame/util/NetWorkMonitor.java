/*
 * Lazily created process-wide hub that stores the current network type and forwards connect and
 * disconnect events. Events go to every registered listener in registration order, on the calling
 * thread. NetworkChangerReceiver feeds events in, and listeners such as DataLayerAdapter's consume
 * them.
 */
package com.nd.smartcan.frame.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态监听服务
 *
 */
public final class NetWorkMonitor {
    /**
     * Sentinel returned by getCurrentType until setCurrentType is first called.
     */
    private int mNetType = -100000;
    private static NetWorkMonitor mMonitor = null;
    private List<INetWorkStatusChangeListener> mNetWorkListener = new ArrayList<INetWorkStatusChangeListener>();

    public NetWorkMonitor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the null check
     * is repeated inside it so that racing threads create just one monitor.
     */
    public static NetWorkMonitor instance() {
        if (null == mMonitor) {
            synchronized (NetWorkMonitor.class) {
                if (null == mMonitor) {
                    mMonitor = new NetWorkMonitor();
                }
            }
        }

        return mMonitor;
    }

    public int getCurrentType() {
        return this.mNetType;
    }

    public void networkConnected() {
        for (INetWorkStatusChangeListener listener : mNetWorkListener) {
            listener.onNetWorkChange(true);
        }
    }

    public void networkDisconnected() {
        for (INetWorkStatusChangeListener listener : mNetWorkListener) {
            listener.onNetWorkChange(false);
        }
    }

    /**
     * Duplicates are allowed, so a listener added twice is notified twice;
     * unRegisterNetWorkStatusChangeInform removes one occurrence per call.
     */
    public void registerNetWorkStatusChangeInform(INetWorkStatusChangeListener listener) {
        mNetWorkListener.add(listener);
    }

    public void setCurrentType(int type) {
        this.mNetType = type;
    }

    /**
     * 网络变化通知
     */
    public interface INetWorkStatusChangeListener {
        public void onNetWorkChange(boolean isConnect);
    }

    public void unRegisterNetWorkStatusChangeInform(INetWorkStatusChangeListener listener) {
        mNetWorkListener.remove(listener);
    }
}

package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the connection status and its observers for a transport implementation.
 */
public abstract class TransportLayerBase implements ITransportLayerManager {
    private final CopyOnWriteArrayList<IIMConnectionStatusObserver> mObservers = new CopyOnWriteArrayList<IIMConnectionStatusObserver>();
    private volatile IMConnectionLayerStatus mStatus = IMConnectionLayerStatus.Disconnected;
    protected volatile long userId;

    public TransportLayerBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IMConnectionLayerStatus getConnectionStatus() {
        return mStatus;
    }

    @Override
    public IMConnectionLayerStatus getStatus() {
        return mStatus;
    }

    @Override
    public boolean isConnected() {
        return mStatus == IMConnectionLayerStatus.Connected;
    }

    @Override
    public String getCurrentURI() {
        return String.valueOf(userId);
    }

    /** Sets the status and, when it changed, tells the observers. */
    protected void setConnectionStatus(IMConnectionLayerStatus status) {
        if (mStatus == status) {
            return;
        }
        mStatus = status;
        for (IIMConnectionStatusObserver observer : mObservers) {
            observer.onLinkStatusChanged(status);
        }
    }

    @Override
    public void addIMConnectionStatusObserver(IIMConnectionStatusObserver observer) {
        mObservers.addIfAbsent(observer);
    }

    @Override
    public void removeIMConnectionStatusObserver(IIMConnectionStatusObserver observer) {
        mObservers.remove(observer);
    }
}

package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.codec.CodecManager;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.observer.LoginInfoManager;
import com.nd.sdp.im.transportlayer.packet.request.TcpConnection;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the connection status and its observers, the login state and the request bookkeeping
 * for a transport implementation.
 */
public abstract class TransportLayerBase implements ITransportLayerManager {
    private final CopyOnWriteArrayList<IIMConnectionStatusObserver> mObservers = new CopyOnWriteArrayList<IIMConnectionStatusObserver>();
    private volatile IMConnectionLayerStatus mStatus = IMConnectionLayerStatus.Disconnected;
    protected volatile long userId;
    /** Notified when the login answer (or its failure) arrives. */
    protected final Object loginLock = new Object();
    protected volatile int heartbeatTimeoutCount = 0;
    protected volatile boolean kickedOffline = false;
    protected final RequestManager requestManager = new RequestManager();
    protected final ServerConfig serverConfig = new ServerConfig(TransportLayerFactory.getInstance().getAppContext());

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

    public abstract void scheduleReconnect(long interval);

    /** Drops the connection and connects again at once. */
    public void reset() {
        scheduleReconnect(0);
    }

    /** The login packet of the saved session, or null when there is no valid login. */
    protected TcpConnection createLoginRequest() {
        return (TcpConnection) CodecManager.getInstance().getCodec()
                .createLoginPacket(getCurrentURI(), LoginInfoManager.getInstance().getSessionAuth());
    }
}

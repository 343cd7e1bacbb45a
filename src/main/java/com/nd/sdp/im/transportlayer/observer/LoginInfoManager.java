/*
 * One object per process that holds the transport's shared bookkeeping: pools for pending,
 * awaiting and timed-out packets, the send queue, seq and packet caches, the receiver registry and
 * the login state. The session auth and packet observer are created lazily under the instance's
 * lock. The connection listener is looked up from TransportLayerFactory on every call.
 */
package com.nd.sdp.im.transportlayer.observer;

import android.content.Context;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.CrossProcessConfig;
import com.nd.sdp.im.transportlayer.cache.PacketCache;
import com.nd.sdp.im.transportlayer.cache.SeqCache;
import com.nd.sdp.im.transportlayer.listener.ConnectionListener;
import com.nd.sdp.im.transportlayer.packet.pool.AckingPool;
import com.nd.sdp.im.transportlayer.packet.pool.OvertimePool;
import com.nd.sdp.im.transportlayer.packet.pool.PendingPool;
import com.nd.sdp.im.transportlayer.packet.receiver.ReceiverRegistry;
import com.nd.sdp.im.transportlayer.queue.SendQueue;

/**
 * The login and the packet bookkeeping shared by the transport's parts, one per process.
 */
public enum LoginInfoManager {
    /**
     * A single enum constant gives one instance, created when the class initializes, with no
     * locking needed for getInstance.
     */
    INSTANCE;

    /**
     * These final fields are built with the instance and never replaced, so their getters need no
     * synchronization.
     */
    private final AckingPool ackingPool = new AckingPool();
    private final PendingPool pendingPool = new PendingPool();
    private final OvertimePool overtimePool = new OvertimePool();
    private final SendQueue sendQueue = new SendQueue();
    private final SeqCache seqCache = new SeqCache();
    private final PacketCache packetCache = new PacketCache();
    private final ReceiverRegistry receiverRegistry = new ReceiverRegistry();
    private final LoginState loginState = new LoginState();
    /**
     * Left null until first requested; written and read only inside the synchronized getters.
     */
    private ISessionAuth sessionAuth;
    private IPacketObserver packetObserver;

    public static LoginInfoManager getInstance() {
        return INSTANCE;
    }

    /** The saved login of the cross-process settings; needs the factory's app context. */
    public synchronized ISessionAuth getSessionAuth() {
        // The first call needs TransportLayerFactory to already hold the app context; later calls
        // return the same AuthSession.
        if (sessionAuth == null) {
            Context context = TransportLayerFactory.getInstance().getAppContext();
            sessionAuth = new AuthSession(context, CrossProcessConfig.getInstance(context));
        }
        return sessionAuth;
    }

    public synchronized IPacketObserver getPacketObserver() {
        if (packetObserver == null) {
            // Created on first request and then shared by every caller.
            packetObserver = new PacketTransportObserver();
        }
        return packetObserver;
    }

    public ConnectionListener getConnectionListener() {
        // Not cached: each call casts the factory's current transport manager, and throws
        // ClassCastException if it does not implement this ConnectionListener.
        return (ConnectionListener) TransportLayerFactory.getInstance().getTransportManager();
    }

    public AckingPool getAckingPool() {
        return ackingPool;
    }

    public PendingPool getPendingPool() {
        return pendingPool;
    }

    public OvertimePool getOvertimePool() {
        return overtimePool;
    }

    public SendQueue getSendQueue() {
        return sendQueue;
    }

    public SeqCache getSeqCache() {
        return seqCache;
    }

    public PacketCache getPacketCache() {
        return packetCache;
    }

    public ReceiverRegistry getReceiverRegistry() {
        return receiverRegistry;
    }

    /**
     * Returns the same LoginState object as getLoginState; both names reach one shared state.
     */
    public LoginState getLoginInfo() {
        return loginState;
    }

    public LoginState getLoginState() {
        return loginState;
    }
}

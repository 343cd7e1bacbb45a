/*
 * Relays transport events: requests that need an ack go into the acking pool of LoginInfoManager,
 * while failures and login results go to the packet observer, and login success or denial is also
 * announced to the SDK through the factory's notification sender.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.observer.IPacketObserver;
import com.nd.sdp.im.transportlayer.observer.LoginInfoManager;
import com.nd.sdp.im.transportlayer.packet.request.BasePacket;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Books the requests of the connection and passes the login outcome to the packet pools and the
 * SDK.
 */
public class RequestManager {

    public RequestManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looked up on every call, so a newly set observer is used at once.
     */
    private IPacketObserver observer() {
        return LoginInfoManager.getInstance().getPacketObserver();
    }

    /** Keeps the request until its answer comes, by seq. */
    public void addRequest(BasePacket request) {
        if (request.needsAck()) {
            LoginInfoManager.getInstance().getAckingPool().add(request);
        }
    }

    public void onRequestFailed(BasePacket request) {
        observer().onPacketSendFailed(request);
    }

    public void onLoginSuccess() {
        // The uid is copied from the session auth before the SDK and the observer hear of the
        // login.
        LoginInfoManager.getInstance().getLoginState().setUid(LoginInfoManager.getInstance().getSessionAuth().getUserId());
        TransportLayerFactory.getInstance().getOperateNotification().notifyLoginSuccess(0, System.currentTimeMillis());
        observer().onTransportReady();
    }

    public void onLoginTimeout() {
        observer().onAuthPacketUnresponsive();
    }

    public void onLoginDenied() {
        TransportLayerFactory.getInstance().getOperateNotification().notifyTokenInvalid();
        observer().onFlushRequested();
    }
}

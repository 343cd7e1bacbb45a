/*
 * Runs the single TCP session between this client and the IM server and reacts to its events.
 * startIM, scheduleReconnect and stopIM queue tasks on one single-thread executor, so those tasks
 * run one after another. connect creates a session, opens the socket and sends the login request,
 * then blocks on loginLock until a login callback notifies it or the login timeout passes. Session
 * callbacks are matched to the current session by id, with 0 meaning none. Heartbeat and message
 * callbacks reset the timeout counter, and two heartbeat timeouts on the current session force a
 * reconnect.
 */
package com.nd.sdp.im.transportlayer.protocol;

import com.nd.sdp.core.ServiceRunningChecker;
import com.nd.sdp.im.transportlayer.MessageOperator;
import com.nd.sdp.im.transportlayer.TransportLayerBase;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportNetWorkUtils;
import com.nd.sdp.im.transportlayer.businessException.TConnException;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.listener.ConnectionListener;
import com.nd.sdp.im.transportlayer.packet.request.BasePacket;
import com.nd.sdp.im.transportlayer.packet.request.TcpConnection;
import com.nd.sdp.im.transportlayer.observer.LoginInfoManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.tcp.util.SessionLog;
import com.nd.sdp.buffer.OutgoingPacket;
import com.nd.sdp.transport.tcp.session.RollRetryConnectorInterface;
import com.nd.sdp.transport.tcp.session.Session2;
import com.nd.sdp.transport.tcp.session.SessionObserver;
import com.nd.sdp.transport.session.RollRetryConnector;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IMConnection extends TransportLayerBase implements SessionObserver, ConnectionListener {
    private RollRetryConnectorInterface connector = new RollRetryConnector();
    private Session2 session = null;
    static final String TAG = IMConnection.class.getSimpleName();

    /**
     * Compared with the server's max retry count in connectToServer to decide when a connect
     * failure is reported.
     */
    int connectAttempts = 0;
    /**
     * Decodes incoming bytes for the sessions created here and routes them back to this manager.
     */
    private PacketProcessor handler = new PacketProcessor(this);

    public IMConnection(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private boolean sendRequest(BasePacket request) {
        boolean ret = false;
        request.setSendTime(System.currentTimeMillis());
        // The request is registered before sending so the request manager can match a reply or
        // failure to it. A false send or a thrown error, including one from a null session, is
        // reported as failed at once.
        requestManager.addRequest(request);
        try {
            boolean succ = this.session.send(request);
            if (succ) {
                ret = true;
            } else {
                requestManager.onRequestFailed(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestManager.onRequestFailed(request);
        }
        return ret;
    }


    /**
     * One thread for connect, reconnect and stop tasks, so they run one at a time in the order
     * submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();


    private void resetHeartbeat(Session2 session) {
        if (this.isCurrentSession(session)) {
            this.heartbeatTimeoutCount = 0;
        }
    }

    private boolean isCurrentSession(Session2 session) {
        // False when there is no session, because getSessionId then returns 0.
        return session != null && getSessionId() != 0 && session.getId() == getSessionId();
    }

    final void scheduleConnect(){
        executor.execute(new ConnectTask(this));
    }

    final boolean connect() {
        boolean ret = false;
        // A connect already in progress returns false at once, and an existing connection returns
        // true.
        if (this.getConnectionStatus() != IMConnectionLayerStatus.Connecting) {
            if (this.isConnected()) {
                ret = true;
            } else if (TransportNetWorkUtils.getCurrentNetworkType(TransportLayerFactory.getInstance().getAppContext()) == null) {
                TransportLogUtils.UploadLogW(TAG, "Network not Open");
                if (getConnectionStatus() != IMConnectionLayerStatus.Disconnected)
                    disconnect();
                return ret;
            } else {
                // 只做这一件事：和server建立连接，发送登录包。真的到登录成功还要等回包
                try {
                    // The session is created before the status becomes Connecting, so a failure
                    // here leaves the status unchanged.
                    session = SessionFactory.getInstance().createSession(this, handler);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return ret;
                }

                setConnectionStatus(IMConnectionLayerStatus.Connecting);
                if (!connectToServer()) {
                    disconnect();
                    return ret;
                } else {
                    TransportLogUtils.UploadLogW(TAG, "ConnectToServer Success");
                }

                // 走到这里说明跟server的连接已经建立，开始进行登录鉴权
                boolean loginResult = false;
                try {
                    // Any failure to build or send the login request tears the session down.
                    loginResult = verifyLogin();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    disconnect();
                    return ret;
                }

                if (!loginResult) {
                    TransportLogUtils.UploadLogW(TAG, "VerifyLoginReq Failed");
                    disconnect();
                    return ret;
                }

                try {
                    synchronized (loginLock) {
                        // Waits at most the login timeout; the login callbacks notify under the
                        // same lock to end the wait early.
                        loginLock.wait(serverConfig.getLoginTimeout());
                    }

                    // 超时了
                    if (getConnectionStatus() == IMConnectionLayerStatus.Connecting) {
                        this.onLoginTimeout();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // An interrupted or failed wait returns true and leaves the status as it is.
                    return true;
                }
            }
        } else {
            return ret;
        }

        // A fresh login ends here with false whatever its outcome, so callers learn the result
        // from the connection status.
        return ret;
    }

    private boolean verifyLogin() {
        boolean ret = false;
        TcpConnection request = createLoginRequest();
        if(request != null&& session!= null){
            ret = this.sendRequest(request);
        }
        return ret;
    }


    private boolean connectToServer() {
        boolean ret = false;
        String addr = serverConfig.getAddress();
        int port = serverConfig.getPort();
        long timeout = serverConfig.getConnectTimeout();
        TransportLogUtils.UploadLogW(TAG, "connectToServer Addr:" + addr +" Port:" + port + " TimeOut:" + timeout);
        // The long timeout is narrowed to int for the connector.
        ret = this.connector.connect(session, addr, port, (int) timeout);
        if (!ret) {
            // The failure is reported to the app only once connectAttempts has reached the
            // server's retry limit.
            if (connectAttempts >= serverConfig.getMaxRetryCount()) {
                TransportLayerFactory.getInstance().getOperateNotification().notifyException(new TConnException("Connect to Server Exception"));
            }
        }

        return ret;
    }

    private void resetState() {
        kickedOffline = false;
        heartbeatTimeoutCount = 0;
    }

    private void onLoginTimeout() {
        // Rechecks the connection because a success callback may have arrived after the wait
        // ended. If still not connected, pending requests learn of the timeout and the session is
        // closed.
        if (!isConnected()) {
            TransportLogUtils.UploadLogE(TAG, "onLoginOvertime");
            requestManager.onLoginTimeout();
            disconnect();
        }
    }

    final void disconnect() {
        try {
            if (session != null) {
                session.close();
                TransportLogUtils.UploadLogE(TAG, "close Session:" + session.getId());
                // Clearing the field makes getSessionId return 0, so callbacks from the closed
                // session no longer match.
                session = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The status becomes Disconnected even when closing throws.
        setConnectionStatus(IMConnectionLayerStatus.Disconnected);
    }

    /**
     * sdp回调
     */
    @Override
    public void onHeartbeatTimeout(Session2 session) {
        TransportLogUtils.UploadLogE(TAG, "onHeartBeatTimeOut session:" + Long.toString(session.getId()));
        // Only timeouts on the current session count. A timeout from any other session closes that
        // stale session.
        if (getSessionId() == session.getId()) {
            this.heartbeatTimeoutCount += 1;
        } else {
            session.close();
        }
        // For example, two timeouts with no heartbeat or message between them take the count from
        // 0 to 1 to 2. That resets the count, drops the session and queues a new connect.
        if(this.heartbeatTimeoutCount == 2){
            heartbeatTimeoutCount = 0;
            this.disconnect();
            this.scheduleConnect();
        }
    }

    @Override
    public void onPacketSent(Session2 session, OutgoingPacket oPacket) {
    }

    @Override
    public void onDisconnected(long sessionId) {
        // The socket of the current session broke: the connection is down.
        if (sessionId == getSessionId()) {
            setConnectionStatus(IMConnectionLayerStatus.Disconnected);
        }
    }

    @Override
    public boolean sendPacket(BasePacket request) {
        if (null != request) {
            // Requests made while not connected are reported failed and never sent. A null request
            // just returns false.
            if (!this.isConnected()) {
                requestManager.onRequestFailed(request);
            } else {
                return this.sendRequest(request);
            }
        }
        return false;
    }

    @Override
    public long getSessionId() {
        long sessionID = 0;
        try {
            // A null session throws here and leaves 0, which the rest of the class treats as no
            // session.
            sessionID = session.getId();
        } catch (Exception ex) {
        }
        return sessionID;
    }

    @Override
    public void scheduleReconnect(long interval) {
        executor.execute(new ReconnectTask(this, interval));
    }

    @Override
    public void onHeartbeatReceived(Session2 session) {
        if (TransportLayerFactory.getInstance().getAppContext() != null) {
            // A heartbeat that arrives while the notify service is not running asks the app to
            // restart IM.
            if (ServiceRunningChecker.isNotifyServiceRunning(TransportLayerFactory.getInstance().getAppContext()) == false) {
                TransportLogUtils.UploadLogE(TAG, "Receive HeartBeat, not found NotifyService, restart...");
                TransportLayerFactory.getInstance().getOperateNotification().notifyRestartIM();
            }
        }
        this.resetHeartbeat(session);
    }

    @Override
    public void onPacketSendFailed(Session2 session, OutgoingPacket oPacket) {
        // Failures are reported only while a session exists. This includes packets from a stale
        // session, which is closed first, and the packet must be a BasePacket.
        if (session != null && getSessionId() != 0) {
            if (!isCurrentSession(session)) {
                session.close();
            }
            requestManager.onRequestFailed((BasePacket) oPacket);
        }
    }

    @Override
    public boolean isKickedOffline() {
        return kickedOffline;
    }

    /**
     * connection层回调
     */
    @Override
    public void onLoginSuccess() {
        TransportLogUtils.UploadLogE(TAG, "onLoginSuccess");
        synchronized (loginLock) {
            // A login answer that comes after a timeout or stop, when the status is Disconnected,
            // is ignored, so a dropped attempt is never marked Connected.
            if (getConnectionStatus() != IMConnectionLayerStatus.Disconnected) {
                setConnectionStatus(IMConnectionLayerStatus.Connected);
                // Clears the kicked-offline flag and the heartbeat counter for the new login.
                resetState();
                requestManager.onLoginSuccess();
                loginLock.notify();
            }
        }
    }

    @Override
    public void onMessageReceived(Session2 session) {
        this.resetHeartbeat(session);
    }

    @Override
    public void onLoginFailed() {
        TransportLogUtils.UploadLogE(TAG, "onLoginFailed");
        synchronized (loginLock) {
            // Disconnecting before notify sets the status to Disconnected, so the waiting connect
            // does not also treat this as a timeout.
            if (!isConnected()) {
                this.disconnect();
                loginLock.notify();
            }
        }
    }

    @Override
    public void onLoginDenied() {
        synchronized (loginLock) {
            if (false == isConnected()) {
                // Clearing the user means the next startIM is handled as a new user and always
                // queues a connect.
                userId = 0;
                requestManager.onLoginDenied();
                disconnect();
                loginLock.notify();
            }
        }
    }

    @Override
    public void onKickedOffline() {
        kickedOffline = true;
    }

    public void scheduleStop(){
        executor.execute(new StopTask(this));
    }

    @Override
    public boolean startIM(long userId) {
        if (0 >= userId) {
            throw new IllegalArgumentException("Can not startIM for inValid userID:" + userId);
        }
        SessionLog.log("startIM From Up layer, userid:"+userId);

        this.kickedOffline = false;
        // For the same user, a connect is queued only when the layer is neither connected nor
        // connecting; a different user always queues one.
        if (userId == this.userId) {
            if(!this.isConnected()&&getConnectionStatus() != IMConnectionLayerStatus.Connecting){
                 this.scheduleConnect();
            }
        } else {
            this.userId = userId;
            this.scheduleConnect();
        }
        return true;
    }

    @Override
    public boolean stopIM() {
        // While connecting, the session is closed directly, and while disconnected nothing is
        // done. Only a connected layer stops the message operator, resets the login state, clears
        // the user and queues a StopTask. The result is always true.
        if(getConnectionStatus() == IMConnectionLayerStatus.Connecting){
            TransportLogUtils.UploadLogE(TAG, "stopIM returns because connecting");
            this.disconnect();
        }else if(getConnectionStatus() == IMConnectionLayerStatus.Disconnected){
            TransportLogUtils.UploadLogE(TAG, "stopIM returns because Disconnected");
        }else {
            MessageOperator transportOp = TransportLayerFactory.getInstance().getMessageTransportOperator();
            if (transportOp != null)
                transportOp.stop();
            LoginInfoManager.getInstance().getLoginState().reset();
            userId = 0;
            this.scheduleStop();
        }
        return true;
    }
}

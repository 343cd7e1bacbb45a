/*
 * Manages one TCP connection and its threads. connect creates a socket, opens buffered streams and
 * starts a SessionInputReader on a CallbackThreadPool and a SessionOutputWriter on a single-thread
 * executor. Unless the idle mode is None, it also starts a heartbeat task that runs every second.
 * Outgoing packets wait in sendQueue for the writer, and inbound packets come back through
 * onReceive into the SessionPacketDispatcher. disconnect reports queued packets as failed, closes
 * streams and socket, stops the executors and notifies the observer.
 */
package com.nd.sdp.transport.session;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.businessException.TCodecException;
import com.nd.sdp.im.transportlayer.businessException.TConnException;
import com.nd.sdp.im.transportlayer.observer.INotificationSender;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.heartbeat.HeartbeatHandler;
import com.nd.sdp.heartbeat.HeartbeatManager;
import com.nd.sdp.heartbeat.HeartbeatObserver;
import com.nd.sdp.transport.tcp.heartbeat.HeartbeatTask;
import com.nd.sdp.buffer.OutgoingPacket;
import com.nd.sdp.buffer.PacketHeader;
import com.nd.sdp.buffer.PacketProcessor;
import com.nd.sdp.buffer.PacketReceiver;
import com.nd.sdp.buffer.SessionPacketDispatcher;
import com.nd.sdp.transport.tcp.session.ConnectionListener;
import com.nd.sdp.transport.tcp.session.HeartbeatConfig;
import com.nd.sdp.transport.tcp.session.InputOperation;
import com.nd.sdp.transport.tcp.session.Session2;
import com.nd.sdp.transport.tcp.session.SessionObserver;
import com.nd.sdp.transport.tcp.session.SocketFactory;
import com.nd.sdp.transport.tcp.state.ConnectionState;
import com.nd.sdp.transport.tcp.state.IdleMode;
import com.nd.sdp.transport.tcp.util.SessionIdGenerator;
import com.nd.sdp.transport.tcp.util.SessionLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TcpSession implements InputOperation, ConnectionListener, Session2 {
    
    private static final String TAG = TcpSession.class.getSimpleName();
    
    private Socket socket;
    
    private SessionInputReader inputReader;
    
    private SessionOutputWriter outputWriter;
    
    private HeartbeatTask heartbeatTask;
    
    private BufferedOutputStream outputStream;
    
    private BufferedInputStream inputStream;
    
    /**
     * Future of the submitted read task; closeResources cancels it with interruption.
     */
    private Future readFuture;
    
    private PacketReceiver packetHandler;
    
    private HeartbeatHandler heartbeatManager;
    
    private InetSocketAddress remoteAddress;
    
    /**
     * session ID.
     */
    private long sessionId = 0;
    
    /**
     * Connecting state.
     */
    ConnectionState state = ConnectionState.Disconnected;
    
    /**
     * Package-private, like state and packetProcessor, because HeartbeatCallback reads these
     * fields directly.
     */
    SessionObserver observer;
    
    /**
     * Unbounded queue fed by offerPacket and emptied by the writer thread through takeSendPacket.
     * Packets leave it either when taken for writing or when drained as failed on disconnect.
     */
    private BlockingQueue<OutgoingPacket> sendQueue = new LinkedBlockingQueue<OutgoingPacket>();
    
    /**
     * Default Options.
     */
    private HeartbeatConfig options = new DefaultHeartbeatConfig();
    
    /**
     * Reading Thread.
     */
    private ExecutorService connectExecutor = CallbackThreadPool.create();
    
    /**
     * Writing Thread.
     */
    private ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
    
    private ScheduledExecutorService heartbeatScheduler = Executors.newSingleThreadScheduledExecutor();
    
    /**
     * Packet Processor.
     */
    PacketProcessor packetProcessor;
    
    public TcpSession( SessionObserver observer,
            PacketProcessor packetProcessor) {
        /**
         * 强制打开的
         */
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (observer == null || packetProcessor == null) {
            throw new IllegalArgumentException("Params observer or packetProcessor can not be null.");
        }
        this.packetProcessor = packetProcessor;
        this.observer = observer;
        initComponents();
    }
    
    private void initComponents() {
        // heartbeatCallback is already set here because field initializers, including the one
        // declared further down, run before the constructor body.
        heartbeatManager = new HeartbeatManager(this, heartbeatCallback, this);
        
        // The id is assigned once per session object, so reconnecting the same object keeps it.
        sessionId = SessionIdGenerator.next();
        
        packetHandler = new SessionPacketDispatcher(this, packetProcessor, heartbeatManager);
        
    }
    
    private void openStreams() throws IOException {
        inputStream = new BufferedInputStream(socket.getInputStream());
        outputStream = new BufferedOutputStream(this.socket.getOutputStream());
        /**
         * 8 bytes header.
         */
        inputReader = new SessionInputReader(inputStream, this, 8, packetProcessor);
        if (connectExecutor.isShutdown()) {
            connectExecutor = CallbackThreadPool.create();
        }
        // SessionInputReader is a ReadableTask, so CallbackThreadPool wraps it in the future from
        // its newReadTask.
        readFuture = connectExecutor.submit(inputReader);
        
        outputWriter = new SessionOutputWriter(outputStream, this);
        if (writeExecutor.isShutdown()) {
            writeExecutor = Executors.newSingleThreadExecutor();
        }
        writeExecutor.execute(outputWriter);
        
        if (options.getIdleMode() != IdleMode.None) {
            heartbeatTask = new HeartbeatTask(heartbeatManager);
            if (heartbeatScheduler.isShutdown()) {
                heartbeatScheduler = Executors.newSingleThreadScheduledExecutor();
            }
            // Heartbeat checks start immediately and repeat every 1000 ms on the single scheduler
            // thread.
            heartbeatScheduler.scheduleAtFixedRate(heartbeatTask, 0, 1000, TimeUnit.MILLISECONDS);
        }
        
    }
    
    private HeartbeatObserver heartbeatCallback = new HeartbeatCallback(this);
    
    /**
     * Each packet still queued is removed and reported to the observer as failed, so a later
     * reconnect starts with an empty queue.
     */
    private void drainSendQueue() {
        
        if (!sendQueue.isEmpty()) {
            while (!sendQueue.isEmpty()) {
                OutgoingPacket packet = sendQueue.poll();
                observer.onPacketSendFailed(this, packet);
            }
        }
    }
    
    private void closeResources() {
        
        TransportLogUtils.UploadLogE(TAG, "Session " + this + " closeRelateComponent.");
        
        try {
            
            // Streams are closed before the socket. One IOException skips the remaining closes in
            // this block, but the executor shutdown below still runs.
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
                outputStream = null;
            }
            if (socket != null) {
                socket.shutdownInput();
                socket.shutdownOutput();
                socket.close();
                socket = null;
            }
            
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        
        // The executors are shut down here; openStreams creates new ones when the session
        // reconnects.
        if (inputReader != null) {
            // shutdownNow interrupts the worker threads, so a writer blocked in takeSendPacket
            // wakes with InterruptedException and leaves its loop.
            readFuture.cancel(true);
            connectExecutor.shutdownNow();
            inputReader = null;
        }
        if (outputWriter != null) {
            writeExecutor.shutdownNow();
            outputWriter = null;
        }
        if (heartbeatTask != null) {
            heartbeatScheduler.shutdownNow();
            heartbeatTask = null;
        }
    }

    @Override
    public void onRecvException() {
        SessionLog.log("onRecvException");
        disconnect();
    }

    /**
     * Callback when receiving complete State.
     */
    @Override
    public void onReceive(PacketHeader header, byte[] content) {
        // Frames that arrive while not Connected are dropped, such as those read between
        // openStreams starting the reader and connect setting the state.
        if (getState() == ConnectionState.Connected) {
            try {
                packetHandler.onReceive(header, content);
            }
            catch (Exception e) {
                INotificationSender notify = TransportLayerFactory.getInstance()
                        .getOperateNotification();
                String logMsg = "Content Length:" + header.getContentLength();
                notify.notifyException(new TCodecException(logMsg));
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onPacketSent(OutgoingPacket packet) {
        sendQueue.remove(packet);
        observer.onPacketSent(this, packet);
    }
    
    @Override
    public void onHeartbeatBytes(byte[] bytes, int length) {
        
        // 立即更新最后数据收取时间
        heartbeatManager.markRecv();
        
    }
    
    @Override
    public synchronized boolean connect(InetSocketAddress addr) throws TConnException, IOException {
        
        boolean ret = true;
        // Calling connect while already Connected does nothing and returns true.
        if (state != ConnectionState.Connected) {
            
            this.socket = SocketFactory.getInstance().createSocket(options);
            state = ConnectionState.Connecting;
            
            try {
                this.socket.connect(addr, options.getConnectTimeout());
            }
            catch (IOException e) {
                SessionLog.log(TAG, "Connect to Server Exception:" + e.getMessage());
                state = ConnectionState.Disconnected;
                throw new TConnException("Connect to Server Exception:" + e.getMessage());
            }
            
            if (!socket.isConnected()) {
                state = ConnectionState.Disconnected;
                ret = false;
            }
            else {
                this.remoteAddress = addr;
                // openStreams runs before the state becomes Connected, so offerPacket rejects
                // packets until the reader, writer and heartbeat are started. If it throws, the
                // IOException propagates and the state stays Connecting.
                openStreams();
                state = ConnectionState.Connected;
                TransportLogUtils.UploadLogE(TAG, describe());
            }
        }
        return ret;
    }
    
    @Override
    public OutgoingPacket takeSendPacket() throws InterruptedException {
        return sendQueue.take();
    }
    
    @Override
    public void onWriteException(OutgoingPacket packet) {
        SessionLog.log("onWriteException");
        disconnect();
    }
    
    @Override
    public HeartbeatConfig getOptions() {
        return options;
    }
    
    @Override
    public synchronized boolean offerPacket(OutgoingPacket packet) {
        
        // Only a Connected session accepts packets; add on the unbounded queue returns true.
        if (state != ConnectionState.Connected) {
            return false;
        }
        else {
            return sendQueue.add(packet);
        }
    }
    
    @Override
    public long getSessionId() {
        return sessionId;
    }
    
    @Override
    public long getId() {
        return sessionId;
    }
    
    @Override
    public boolean send(OutgoingPacket packet) {
        return packet != null && offerPacket(packet);
    }
    
    @Override
    public void close() {
        disconnect();
    }
    
    @Override
    public boolean sendPacket(OutgoingPacket packet) {
        boolean ret = false;
        if (packet != null) {
            // Unlike send, a rejected packet here triggers disconnect, and each accepted packet is
            // also reported to the heartbeat manager as sent.
            if (offerPacket(packet)) {
                
                    heartbeatManager.onHeartbeatSent(packet);
                ret = true;
            }
            else {
                disconnect();
            }
        }
        return ret;
    }
    
    @Override
    public synchronized boolean disconnect() {
        
        // With no socket, or an already closed one, the state is only marked Disconnected and no
        // callbacks fire. Otherwise the full teardown runs with observer notification. After a
        // teardown the socket is null or the state is Disconnected, so a repeat call does no
        // second teardown.
        if (socket == null) {
            state = ConnectionState.Disconnected;
        }
        else if (socket.isClosed()) {
            socket = null;
            state = ConnectionState.Disconnected;
        }
        else if (state != ConnectionState.Disconnected) {
            // Draining comes first, so onPacketSendFailed fires for every packet the writer never
            // took.
            drainSendQueue();
            closeResources();
            state = ConnectionState.Disconnected;
            observer.onDisconnected(this.getSessionId());
        }
        return true;
    }
    
    @Override
    public PacketProcessor getPacketProcessor() {
        return packetProcessor;
    }
    
    @Override
    public String describe() {
        
        String describe = null;
        try {
            // If socket is null, the exception's message is returned instead of a description.
            describe = "SessionID:" + sessionId + ", mSocket info: " + socket.toString();
        }
        catch (Exception e) {
            describe = e.getMessage();
        }
        return describe;
    }
    
    /**
     * @return the state
     */
    public ConnectionState getState() {
        return state;
    }
    
}

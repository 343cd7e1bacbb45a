/*
 * Tracks outgoing packets through three pools and a send queue, all taken from LoginInfoManager.
 * When a packet finishes sending while the connection is up and it needs an ack, it goes into the
 * acking pool. Type 2 packets are matched by seq first against the acking pool and then against
 * the overtime pool. Type 1 packets go to the receiver registered for their result code. When the
 * transport closes, persistent packets move from acking to pending. When it becomes ready again,
 * cached packets join pending and every persistent one is resent. Timeouts resend a packet until
 * its retry limit, then fail it into the overtime pool. A flush reports each message packet still
 * held as failed and empties all three pools.
 */
package com.nd.sdp.im.transportlayer.observer;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.transport.tcp.util.SessionLog;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.businessException.TAuthException;
import com.nd.sdp.im.transportlayer.businessException.TSendMsgRetryException;
import com.nd.sdp.im.transportlayer.connection.ConnectionListener;
import com.nd.sdp.im.transportlayer.packet.pool.AckingPool;
import com.nd.sdp.im.transportlayer.packet.pool.OvertimePool;
import com.nd.sdp.im.transportlayer.packet.pool.PendingPool;
import com.nd.sdp.im.transportlayer.packet.receiver.PacketReceiver;
import com.nd.sdp.im.transportlayer.packet.request.BasePacket;
import com.nd.sdp.im.transportlayer.packet.request.LogoutPacket;
import com.nd.sdp.im.transportlayer.packet.request.MessagePacket;
import com.nd.sdp.im.transportlayer.packet.request.RetryMessagePacket;
import com.nd.sdp.im.transportlayer.packet.request.TcpConnection;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.im.transportlayer.queue.SendQueue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class PacketTransportObserver implements IPacketObserver {

    /**
     * These references are fetched once in the constructor, so if LoginInfoManager later hands out
     * different pools, this observer keeps using the old ones.
     */
    private AckingPool ackingPool = null;
    private PendingPool pendingPool = null;
    private OvertimePool overtimePool = null;
    private SendQueue sendQueue = null;

    public PacketTransportObserver() {
        ackingPool = LoginInfoManager.getInstance().getAckingPool();
        pendingPool = LoginInfoManager.getInstance().getPendingPool();
        overtimePool = LoginInfoManager.getInstance().getOvertimePool();
        sendQueue = LoginInfoManager.getInstance().getSendQueue();

        // Failing here means no handler below has to null-check the pools or the queue.
        if (ackingPool == null || pendingPool == null || overtimePool == null || sendQueue == null){
            throw new IllegalArgumentException("Pool or Executor can not be null");
        }
        if (Boolean.FALSE) {
            // Boolean.FALSE unboxes to false, so the print never runs and the block only
            // references the Hack class.
            System.out.println(Hack.class);
        }
    }


    /**
     * Called only when a response's seq is missing from the acking pool. Packets that
     * onPacketSendOverTime puts in the overtime pool have already had notifyFailure called, so
     * such a packet can get both a failure and a later response.
     */
    private void handleOverTimeResponse(Packet responsePacket, BasePacket responseOriginPacket) {

        if (null == responsePacket || null == responseOriginPacket) {
            return;
        }

        SessionLog.debug("SDPPacketTransportObserver","procReceiveOverTimeServerResponsePacket seq:" + responseOriginPacket.getSeq());

        responseOriginPacket.handleResponse(responsePacket);

        //通知overtimePool该超时数据包已收到服务器返回
        overtimePool.onResponse(responseOriginPacket);
    }

    private void deliverToReceiver(Packet packet) {

        if (packet != null) {

            // Receivers are looked up by result code. A code with no registered receiver drops the
            // packet without any log.
            PacketReceiver receiver =
                    LoginInfoManager.getInstance().getReceiverRegistry().getReceiver(packet.getResultCode());

            if (receiver != null) {
                receiver.handlePacket(packet);
            }
        }
    }

    private void handleServerResponse(Packet responsePacket) {
        if (null == responsePacket) {
            return;
        }
        //获取Packet对应的Seq
        int seq = responsePacket.getSeq();

        SessionLog.info("procReceiveServerResponsePacket, getPacketBySeq:" + seq);
        // The acking pool is searched first. If neither pool holds the seq, the response is only
        // logged and then discarded.
        BasePacket responseOriginPacket = ackingPool.getPacket(seq);
        if (responseOriginPacket == null) {
            //在AckingPool中找不到对应的原包
            TransportLogUtils.UploadLogE("SDPPacketTransportObserver", "Error, Seq:" + seq + " Response Can not found Origin Packet from AckingPool");
            //在overtimePool中查找对应的原包(做进一步容错处理)
            BasePacket overTimeResponseOriginPacket = overtimePool.getPacket(seq);
            if (overTimeResponseOriginPacket != null) {
                TransportLogUtils.UploadLogE("SDPPacketTransportObserver", "Seq:" + seq + " Response found Origin Packet From OvertimePool");
                handleOverTimeResponse(responsePacket, overTimeResponseOriginPacket);
            }
        } else {
            //通知原包
            long time = System.currentTimeMillis();
            TransportLogUtils.UploadLogW("SDPPacketTransportObserver", "Found, Seq:" + seq + " response Span:" + (time - responseOriginPacket.getSendTime()));
            // The origin packet handles the response before it is removed, so it stays in the
            // acking pool while its handler runs.
            responseOriginPacket.handleResponse(responsePacket);
            //从原包缓存中移除
            ackingPool.remove(responseOriginPacket.getSeq());
        }
    }

    private void notifyMessagePacket(BasePacket packet) {
        if(packet != null) {
            // Only MessagePacket instances are reported, and other packet types leave without
            // notice. The cast requires each such packet's message to be a BaseSdpMessage.
            if(packet instanceof MessagePacket) {
                IMessage message = ((MessagePacket) packet).getMessage();
                TransportLayerFactory.getInstance().getOperateNotification().notifySendFailed((BaseSdpMessage) message);
            }
        }
    }

    /**
     * Every packet leaves the acking pool, but only persistent ones go on to pending for the next
     * sendBurnPackets. For example, if seq 5 is persistent and seq 6 is not, pending gains seq 5
     * and seq 6 is dropped.
     */
    private void movePendingMessagesToPool() {

        if (!ackingPool.isEmpty()) {
            TransportLogUtils.UploadLogW("SDPPacketTransportObserver", "moveOnlyMessagePacketToPendingPool");
            Collection<BasePacket> packets = ackingPool.getAllPackets();
            for (BasePacket packet : packets) {

                if (!packet.isPersistent()) {
                    continue;
                }

                pendingPool.add(packet);
            }
            ackingPool.clear();
        }
    }

    /**
     * Only TcpConnection packets are removed. Every other packet stays in the acking pool to await
     * its ack or timeout.
     */
    private void removeAckedPackets() {
        if (!ackingPool.isEmpty()) {
            Collection<BasePacket> packets = ackingPool.getAllPackets();
            for (BasePacket packet : packets) {

                if (packet instanceof TcpConnection) {
                    ackingPool.remove(packet.getSeq());
                }
            }
        }
    }

    private void processPendingPools(){
        // Order matters: cached packets must be in the pending pool before sendBurnPackets drains
        // it, or they would wait for the next transport-ready event.
        requeueOvertimePackets();
        sendBurnPackets();
    }

    private void requeueOvertimePackets(){
        // Every cache entry is added, persistent or not, and the cache itself is left unchanged.
        // Non-persistent entries are skipped when sendBurnPackets runs.
        Map<Integer, BasePacket> overtimePackets = LoginInfoManager.getInstance().getPacketCache().getPackets();
        if( overtimePackets==null || overtimePackets.size()==0 )
            return;

        for (Map.Entry<Integer,BasePacket> entry : overtimePackets.entrySet()){
            pendingPool.add(entry.getValue());
        }
    }

    private void sendBurnPackets(){
        if (!pendingPool.isEmpty()) {
            ConnectionListener connectionListener = LoginInfoManager.getInstance().getConnectionListener();
            //将所有需要重发的数据包提取出来，然后清空等待队列再进行重发
            List<BasePacket> pendingList = pendingPool.getAllPackets();
            // Clearing before the loop means that anything added to pending during the resend, for
            // example by onPacketSendFailed, stays there for the next round.
            pendingPool.clear();

            for (BasePacket burnPacket : pendingList) {
                if(burnPacket == null) {
                    continue;
                }

                SessionLog.info("Burn", "Packet Type:" + burnPacket.getClass().getCanonicalName() + " Seq:" + burnPacket.getSeq() + " isReserverd:" + burnPacket.isPersistent());

                // Non-persistent packets are dropped for good here, because pending was already
                // cleared.
                if (!burnPacket.isPersistent()) {
                    continue;
                }

                connectionListener.sendPacket(burnPacket);

                SessionLog.info("sendPacket, seq:" + burnPacket.getSeq());
            }
        }
    }

    @Override
    public void onTransportClosed() {
        TransportLogUtils.UploadLogE("SDPPacketTransportObserver", "onTransportClosedUnexpectly");

        // Nothing is resent at this point. The persistent packets wait in the pending pool until
        // onTransportReady.
        movePendingMessagesToPool();
    }

    @Override
    public void onPacketReceived(Packet packet) {
        // Type 1 packets are dispatched by result code and type 2 packets are matched by seq to a
        // sent packet. Any other type is ignored.
        if (packet.getType() == 1) {
            deliverToReceiver(packet);
        } else if (packet.getType() == 2) {
            handleServerResponse(packet);
        }
    }

    @Override
    public void onPacketSendFinished(BasePacket packet) {

        if (packet == null) {
            return;
        }

        TransportLogUtils.UploadLogW("SDPPacketTransportObserver", "onPacketSendFinish:" + packet.getClass().getSimpleName() + "Seq:" + packet.getSeq());

        // Returns early when the connection is down, and always for logout packets, so only packets
        // sent while connected reach the acking pool.
        if(!LoginInfoManager.getInstance().getConnectionListener().isConnected() || packet instanceof LogoutPacket) {
            return;
        }

        // Packets that need no ack are never tracked. The queue is woken for every packet that
        // reaches this point, but not after the early return above.
        if (packet.needsAck()) {
            TransportLogUtils.UploadLogW("SDPPacketTransportObserver", "NeedAck Seq:" + packet.getSeq());
            ackingPool.add(packet);
        }

        sendQueue.wakeUp();
    }

    @Override
    public void onTransportReady() {
        processPendingPools();
    }

    @Override
    public void onPacketSendFailed(BasePacket basePacket) {
        if (basePacket != null) {
            TransportLogUtils.UploadLogE("SDPPacketTransportObserver", "onPacketSendFailed Packet:" + basePacket.getClass().getSimpleName() + " Seq:" + basePacket.getSeq());

            // A failed packet leaves the acking pool in every case, and only a persistent one is
            // queued for resending on the next onTransportReady.
            ackingPool.remove(basePacket.getSeq());

            if (basePacket.isPersistent()) {
                pendingPool.add(basePacket);
            }
        }
    }

    @Override
    public void onFlushRequested() {

        //向应用层回调所有消息数据包的发送失败
        if (!ackingPool.isEmpty()) {
            Collection<BasePacket> collection = ackingPool.getAllPackets();
            for (BasePacket packet : collection) {
                notifyMessagePacket(packet);
            }
            ackingPool.clear();
        }

        // Pending packets are reported the same way as acking ones. The overtime pool below is
        // cleared without reports, because onPacketSendOverTime already called notifyFailure on
        // its packets.
        if (!pendingPool.isEmpty()) {
            Collection<BasePacket> collection = pendingPool.getAllPackets();
            for (BasePacket packet : collection) {
                if (packet == null) {
                    continue;
                }
                notifyMessagePacket(packet);
            }
            pendingPool.clear();
        }
        overtimePool.clear();
    }

    @Override
    public void onPacketSendOverTime(BasePacket basePacket) {
        TransportLogUtils.UploadLogW("SDPPacketTransportObserver", "onPacketSendOverTime Packet:" + basePacket.getClass().getSimpleName() + " Seq:" + basePacket.getSeq());
        // The packet fails once its retry count reaches the maximum; for example, with a maximum
        // of 3, a count of 3 fails it and a count of 2 resends it. This method never changes the
        // count itself.
        if (basePacket.getRetryCount() >= basePacket.getMaxRetryCount()) {
            TransportLogUtils.UploadLogW("SDPPacketTransportObserver", "Send Packet OverTime Reach MaxRetry:" + basePacket.getClass().getSimpleName() + " Seq:" + basePacket.getSeq() + " Retry:" + basePacket.getRetryCount());
            basePacket.notifyFailure();
            ackingPool.remove(basePacket.getSeq());
            // A failed packet moves from acking to the overtime pool, so a late response can still
            // be matched there by handleServerResponse.
            overtimePool.add(basePacket);
        } else {
            ConnectionListener connectionListener = LoginInfoManager.getInstance().getConnectionListener();
            // Only for a RetryMessagePacket is the message marked as resent, and a
            // TSendMsgRetryException carrying its log string is reported before the resend. Other
            // packets are resent without either step.
            if (basePacket instanceof RetryMessagePacket) {
                IMessage message = ((RetryMessagePacket) basePacket).getMessage();
                message.setResendAndSave(1);
                TransportLogUtils.UploadLogW("SDPPacketTransportObserver", "Resend packet:" + basePacket.getClass().getSimpleName() + " Seq:" + basePacket.getSeq());
                INotificationSender operateNotification = TransportLayerFactory.getInstance().getOperateNotification();
                String logString = MessageUtils.toLogString(message);
                TSendMsgRetryException exception = new TSendMsgRetryException(logString);
                operateNotification.notifyException(exception);
            }
            TransportLogUtils.UploadLogW("SDPPacketTransportObserver", "Resend packet:" + basePacket.getClass().getSimpleName() + " Seq:" + basePacket.getSeq());
            // A resent packet is not removed from the acking pool, so its original seq entry still
            // matches a response.
            connectionListener.sendPacket(basePacket);
        }
    }

    @Override
    public void onAuthPacketUnresponsive() {
        INotificationSender operateNotification = TransportLayerFactory.getInstance().getOperateNotification();
        TAuthException exception = new TAuthException("Auth Packet UnResponse");
        operateNotification.notifyException(exception);

        // The auth failure is reported first; after that, only TcpConnection packets are removed
        // from the acking pool.
        removeAckedPackets();
    }

    @Override
    public void onAckPacketTimeout() {
        removeAckedPackets();
    }

    @Override
    public void onTransportReset() {
        ConnectionListener listener = LoginInfoManager.getInstance().getConnectionListener();
        // Only the connection is reset here. All three pools keep their packets.
        listener.reset();
    }
}

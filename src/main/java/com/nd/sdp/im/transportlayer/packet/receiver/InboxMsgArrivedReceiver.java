package com.nd.sdp.im.transportlayer.packet.receiver;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.ArriveMessageConverter;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The server's push of one message that arrived in the user's inbox; it goes on to the SDK.
 */
public class InboxMsgArrivedReceiver implements PacketReceiver {

    /** Method id of the sync service's arrival push. */
    public static final int METHOD_ID = 20501;

    public InboxMsgArrivedReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handlePacket(Packet packet) {
        try {
            SDPArriveMessage message = ArriveMessageConverter.toArriveMessage(
                    Sync.InboxMsgArrivedNotify.parseFrom(packet.getData()));
            if (message != null) {
                TransportLayerFactory.getInstance().getOperateNotification().notifyOneMessageArrived(message);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Asks the server to recall a message, identified by its time within the conversation's dispatch
 * URI, with MIDDLE priority, timeout 60 and 1 retry. Any reply that has a URI is reported with its
 * address through notifyRecallMessageResponse, whatever its result code. A send failure is
 * reported through notifyRecallMessageFailed.
 */
package com.nd.sdp.im.transportlayer.packet.request;

import android.text.TextUtils;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.Priority2;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.im.transportlayer.packet.UriFactory;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息撤回请求包
 */

public class RecallMsgPacket extends MessagePacket {
    /**
     * 创建消息撤回请求包。<br>
     * @param message 要撤回的消息
     */
    public RecallMsgPacket(IMessage message) {
        super(message, Priority2.MIDDLE, 60, 1);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleResponse(Packet packet) {
        // Replies without a URI are ignored and produce no notification.
        if(packet == null || packet.getUri() == null) {
            return;
        }

        logResponse(packet);

        String address = packet.getAddress();

        // The message must be a BaseSdpMessage at runtime, or the cast throws ClassCastException;
        // the same holds in notifyFailure.
        operateNotification.notifyRecallMessageResponse((BaseSdpMessage)message, address);
    }

    @Override
    public void notifyFailure() {
        operateNotification.notifyRecallMessageFailed((BaseSdpMessage)message);
    }

    /**
     * @return 消息字节序列
     */
    @Override
    public byte[] buildRequest() {
        logSeq();

        byte[] reqBytes = null;
        String convId = message.getConversationId();
        long recallMsgTime = message.getTime();
        // A missing conversation id or a time of zero or less returns null, after the seq has
        // already been logged.
        if(TextUtils.isEmpty(convId) || recallMsgTime <= 0){
            return null;
        }
        Uri uri = UriFactory.createDispUri(convId);

        Dispatch.RecallMsgRequest request = Dispatch.RecallMsgRequest.newBuilder()
                .setMsgTime(recallMsgTime)
                .build();
        RequestMsg requestMsg = RequestMsg.newBuilder().setMethodId(28726).setSeq(getSeq()).setData(request.toByteString()).build();
        Body body = Body.newBuilder().addTargets(uri).addMsgs(requestMsg.toByteString()).build();
        reqBytes = body.toByteArray();
        reqBytes = MessageUtils.encodeData(reqBytes);
        return reqBytes;
    }
}

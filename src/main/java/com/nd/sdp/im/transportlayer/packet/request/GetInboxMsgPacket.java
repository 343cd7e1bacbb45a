/*
 * Requests a page of inbox messages, starting at a given inbox id and up to a limit, addressed to
 * the current user's sync URI. The reply is parsed into SDPArriveMessage objects and handed to the
 * notification sender as one list. A reply that fails to parse still produces a callback, with an
 * empty list, and a send failure reports the requested start id and limit back. The packet keeps
 * the default priority and timeouts and is not persisted.
 */
package com.nd.sdp.im.transportlayer.packet.request;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.ArriveMessageConverter;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.im.transportlayer.packet.UriFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * SDP可达消息拉取请求package
 */
public class GetInboxMsgPacket extends BasePacket {
    private static final String TAG = GetInboxMsgPacket.class.getSimpleName();
    private long startInboxId;
    private int limit;

    /**
     * 使用指定的inbox消息id和消息数量构造该包。
     * @param startInboxId 起始消息id
     * @param limit 消息数量
     */
    public GetInboxMsgPacket(long startInboxId, int limit) {
        // Both values must be at least 1; zero or negative input throws before any field is set.
        if (startInboxId <= 0 || limit <= 0) {
			throw new IllegalArgumentException("Params startInboxId or limit must be negative.");
		}

        this.startInboxId = startInboxId;
        this.limit = limit;
        this.persistent = false;  // 这条消息不需要本地持久化
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleResponse(Packet packet) {
        if(packet == null)
            return;
        logResponse(packet);

		try {
            Sync.GetInboxMsgResponse response = Sync.GetInboxMsgResponse.parseFrom(packet.getData());
            // Entries are converted in order, and any the converter turns into null are dropped,
            // so the list can be shorter than infoCount.
            int infoCount = response.getMsgCount();
            ArrayList<SDPArriveMessage> messageInfos = new ArrayList<SDPArriveMessage>();
            for(int i = 0;i < infoCount;i++)
            {
                SDPArriveMessage arriveMessage = ArriveMessageConverter.toArriveMessage(response.getMsg(i));
                if(arriveMessage != null)
                {
                    messageInfos.add(arriveMessage);
                }
            }

            operateNotification.notifyInboxMsgResponse(messageInfos);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
            TransportLogUtils.UploadLogE(TAG, "Error Happened in Complete:" + e.getLocalizedMessage());
            // Listeners get a callback even for a malformed reply, here with an empty list.
            ArrayList<SDPArriveMessage> messageInfos = new ArrayList<SDPArriveMessage>();
            operateNotification.notifyInboxMsgResponse(messageInfos);
		}

    }

    @Override
    public void notifyFailure() {
        // Reports the same range that was requested.
        operateNotification.notifyGetInboxMsgFailed(startInboxId, limit);
    }

    /**
     * @return 消息字节序列
     */
    @Override
    public byte[] buildRequest() {
        logSeq();

        byte[] reqBytes = null;
        String uid = TransportLayerFactory.getInstance().getTransportManager().getCurrentURI();
        // Without a current URI there is no target, and null is returned in place of the encoded
        // bytes.
        if(TextUtils.isEmpty(uid)){
            return null;
        }
        Uri uri = UriFactory.createSyncUri(uid);
        Sync.GetInboxMsgRequest request = Sync.GetInboxMsgRequest.newBuilder().setInboxMsgId(startInboxId).setLimit(limit).build();
        // The sync request is wrapped twice: first in a RequestMsg that carries the method id and
        // this packet's seq, then in a Body that targets the sync URI; the serialized body is then
        // encoded by MessageUtils.
        RequestMsg requestMsg = RequestMsg.newBuilder().setMethodId(20500).setSeq(getSeq()).setData(request.toByteString()).build();
        Body body = Body.newBuilder().addTargets(uri).addMsgs(requestMsg.toByteString()).build();
        reqBytes = body.toByteArray();
        reqBytes = MessageUtils.encodeData(reqBytes);
        return reqBytes;
    }
}

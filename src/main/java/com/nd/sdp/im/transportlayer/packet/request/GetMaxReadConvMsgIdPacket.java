/*
 * Asks for the highest read message id in the conversation of a given message, with MIDDLE
 * priority, timeout 60 and 1 retry. A successful reply is parsed and reported through
 * notifyMaxReadConvMsgId, keyed by the conversation id read from the reply's URI.
 */
package com.nd.sdp.im.transportlayer.packet.request;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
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
 * 获取已经读取的最大消息Id请求包。
 *
 */
public class GetMaxReadConvMsgIdPacket extends MessagePacket {

	public GetMaxReadConvMsgIdPacket(IMessage message) {
		super(message, Priority2.MIDDLE, 60, 1);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleResponse(Packet packet) {
		// Only replies with result code 200 are processed; any other reply is dropped without a
		// notification.
		if (packet == null || packet.getResultCode() != 200) {
			return;
		}
		logResponse(packet);

		try {
			// The conversation id comes from the reply's URI, not from the request message; an
			// empty id skips the notification.
			String convId = MessageUtils.getConversationId(packet.getUri());
			if (!TextUtils.isEmpty(convId)) {
				byte[] data = packet.getData().toByteArray();
				Dispatch.GetMaxReadConvMsgIDResponse response = Dispatch.GetMaxReadConvMsgIDResponse.parseFrom(data);
				long maxReadMsgId = response.getConvMsgId();
				operateNotification.notifyMaxReadConvMsgId(convId, maxReadMsgId);
			}
		} catch (InvalidProtocolBufferException e) {
			// A parse failure is only printed, and no notification is sent.
			e.printStackTrace();
		}
	}

	@Override
	public void notifyFailure() {
	}

	@Override
	public byte[] buildRequest() {
		byte[] reqBytes = null;
		String convId = message.getConversationId();
		// Returns null when the message has no conversation id, before the seq is logged.
		if(TextUtils.isEmpty(convId)) {
			return reqBytes;
		}
		logSeq();
		Uri uri = UriFactory.createDispUri(convId);
		// The request carries no fields; the conversation is identified only by the target URI.
		Dispatch.GetMaxReadConvMsgIDRequest request = Dispatch.GetMaxReadConvMsgIDRequest.newBuilder()
				.build();
		RequestMsg requestMsg = RequestMsg.newBuilder().setMethodId(28722).setSeq(getSeq()).setData(request.toByteString()).build();
		Body body = Body.newBuilder().addTargets(uri).addMsgs(requestMsg.toByteString()).build();
		reqBytes = body.toByteArray();
		reqBytes = MessageUtils.encodeData(reqBytes);
		return reqBytes;
	}
}

/*
 * Marks one conversation message as read on the server. The packet is persisted when created, and
 * its cached message entry is removed once the reply carries result code 200. A packet rebuilt
 * from a PacketCache entry skips both the validation and the persist step.
 */
package com.nd.sdp.im.transportlayer.packet.request;

import android.text.TextUtils;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.cache.PacketCache;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.im.transportlayer.packet.UriFactory;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 标记会话消息为已读请求包。
 * 
 */
public class MarkReadConvMsgPacket extends ConversationMessagePacket {

	/**
	 * 创建标记消息为已读请求包，并持久化该请求包。
	 * 
	 * @param message 要标记为已读的消息
	 */
	public MarkReadConvMsgPacket(IMessage message) {
		super(message);

		// Checked after the parent constructor has run: an empty conversation id or a msg id of
		// zero or less throws.
		if (TextUtils.isEmpty(message.getConversationId()) || message.getMsgId() <= 0) {
			throw new IllegalArgumentException("Message convId or msgId illegal.");
		}

		persist(); // 手动持久化数据
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public MarkReadConvMsgPacket(PacketCache pktCache) {
		super(pktCache);
	}

	@Override
	public int getMsgType() {
		return 1;
	}

	@Override
	public void handleResponse(Packet packet) {
		if (packet == null ) {
			return;
		}

		// Only code 200 removes the entry from msgCacheManager; any other code leaves it there.
		markRead(packet.getResultCode());

		logResponse(packet);

		TransportLogUtils.I("MarkReadConvMsgPacket response.");
	}

	@Override
	public void notifyFailure() {
	}

	@Override
	public byte[] buildRequest() {
		logSeq();

		String convId = message.getConversationId();
		// The message's msg id is sent as the conversation message id, and the conversation is
		// chosen by the target dispatch URI.
		long cvMsgId = message.getMsgId();
		Uri uri = UriFactory.createDispUri(convId);
		com.nd.sdp.im.protobuf.rpc.Dispatch.MarkreadConvMsgRequest request = com.nd.sdp.im.protobuf.rpc.Dispatch.MarkreadConvMsgRequest
				.newBuilder().setConvMsgId(cvMsgId).build();
		RequestMsg requestMsg = RequestMsg.newBuilder()
				.setMethodId(28721).setSeq(getSeq())
				.setData(request.toByteString()).build();
		Body body = Body.newBuilder().addTargets(uri).addMsgs(requestMsg.toByteString()).build();
		byte[] reqBytes = body.toByteArray();
		reqBytes = MessageUtils.encodeData(reqBytes);
		return reqBytes;
	}

	private void markRead(int resultCode) {
		if (resultCode == 200) {
			msgCacheManager.remove(msgCacheId);
		}
	}
}

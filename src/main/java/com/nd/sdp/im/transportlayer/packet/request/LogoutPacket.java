/*
 * Sends a logout request with MIDDLE priority, timeout 60 and 1 retry, and the packet is never
 * persisted. The reply is only logged, and a send failure is not handled.
 */
package com.nd.sdp.im.transportlayer.packet.request;

import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.UserAccess;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.Priority2;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 登出请求包
 * 
 */
public class LogoutPacket extends BasePacket {

	/**
	 * 构造登出请求包，重要级别为中。
	 */
	public LogoutPacket() {
		super(Priority2.MIDDLE, 60, 1);

		persistent = false;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleResponse(Packet packet) {
		if (packet == null) {
			return;
		}
		logResponse(packet);
	}

	@Override
	public void notifyFailure() {
	}

	@Override
	public byte[] buildRequest() {
		logSeq();
		UserAccess.LogoutRequest request = UserAccess.LogoutRequest.newBuilder().build();
		// Uses the seq field directly, which is the same value getSeq returns.
		RequestMsg requestMsg = RequestMsg.newBuilder().setMethodId(16386)
				.setSeq(seq).setData(request.toByteString()).build();
		// Unlike the other requests, this body has no target URI, only the message.
		Body body = Body.newBuilder().addMsgs(requestMsg.toByteString()).build();
		byte[] reqBytes = body.toByteArray();
		reqBytes = MessageUtils.encodeData(reqBytes);
		return reqBytes;
	}
}

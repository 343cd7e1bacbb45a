/*
 * Helpers around the packet layer. Decoding and encoding go through the codec from CodecManager.
 * handleBody unpacks a decoded packet's protobuf Body into request or response fields and reports
 * it to the packet observer. The other methods build log strings, read a conversation id from a
 * Uri, or check the login uid. handleBody changes the Packet it is given and hands that same
 * object to the observer once for each inner message.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.ResponseMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.transportlayer.codec.CodecManager;
import com.nd.sdp.im.transportlayer.observer.IPacketObserver;
import com.nd.sdp.im.transportlayer.observer.LoginInfoManager;
import com.nd.sdp.im.transportlayer.packet.Packet;

/**
 * 消息服务，包括数据包的封包、解包等方法
 */
public class MessageUtils {
	/**
	 * 解码数据包
	 * 
	 * @param data
	 *            被解包的数据
	 * @param offset
	 *            开始解包的位置
	 */
	public static Packet decodePacket(byte version, byte[] data, int offset) {
		// Passes version, data and offset straight to the current codec and returns its Packet.
		Packet packet = CodecManager.getInstance().getCodec()
				.decodePacket(version, data, offset);
		return packet;
	}

	/** 转为日志用的字符串 */
	public static String toLogString(IMessage msg) {
		if (msg == null) {
			return null;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("ConvID:").append(msg.getConversationId())
				.append(" MsgID:").append(msg.getMsgId())
				.append(" LocalMsgID:").append(msg.getLocalMsgID())
				.append(" Time:").append(msg.getTime())
				.append(" InboxMsgID:").append(msg.getInboxMsgId())
				.append(" Seq:").append(msg.getSeq())
				.append(" ContentType:").append(msg.getContentType())
				.append(" MsgSeq:").append(msg.getMsgSeq())
				.append(" IsResend:")
				.append(msg.getResend());

		return sb.toString();
	}

	/**
	 * Reads the resource data as a conversation resource; gives "" when the uri is null, has no
	 * resource data, or fails to parse.
	 */
	public static String getConversationId(Uri fromUri) {
		if (fromUri == null) {
			return "";
		}
		String convid = "";
		try {
			if (fromUri.hasResourceData()) {
				convid = Common.UriResourceConversation.parseFrom(fromUri.getResourceData()).getConvid();
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return convid;
	}

	public static byte[] encodeData(byte[] data) {
		// The first argument is always 1 here.
		byte[] bs = CodecManager.getInstance().getCodec().encodePacket(
				1, data);
		return bs;
	}

	/**
	 * 解析Body层数据，并根据每个package的RequestMsg/ResponseMsg类型再分别解析之
	 */
	public static void handleBody(Packet packet) {
		try {
			Body body = Body.parseFrom(packet.getBodyData());
			// 服务器返回了from字段，设置之
			if (body.hasFrom()) {
				// A from field is copied only when the server sent one; otherwise the packet keeps
				// its own.
				packet.setFrom(body.getFrom());
			}
			for (ByteString msg : body.getMsgsList()) {
				// Type 1 parses as a request and type 2 as a response; any other type still
				// reaches the observer with only from possibly set.
				if (packet.getType() == 1) {
					// 解析为request
					RequestMsg req = RequestMsg.parseFrom(msg);
					fillRequest(packet, req);

				} else if (packet.getType() == 2) {
					// 解析为response
					ResponseMsg resp = ResponseMsg.parseFrom(msg);
					fillResponse(packet, resp);
				}
				// 消息解析完成，回调
				IPacketObserver observer = LoginInfoManager.getInstance().getPacketObserver();
				if (observer != null) {
					observer.onPacketReceived(packet);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void fillRequest(Packet packet, RequestMsg req) {
		if (req.hasMethodId()) {
			packet.setMethodId(req.getMethodId());
		}
		if (req.hasData()) {
			packet.setData(req.getData());
		}

	}

	private static void fillResponse(Packet packet, ResponseMsg resp) {
		// The seq is copied even if absent; the other fields are copied only when present.
		packet.setSeq(resp.getSeq());
		if (resp.hasErrCode()) {
			packet.setStatusCode(resp.getErrCode());
		}
		if (resp.hasErrMsg()) {
			packet.setErrorMsg(resp.getErrMsg());
		}
		if (resp.hasData()) {
			packet.setData(resp.getData());
		}
	}

	public static void logResponse(String tag, Packet packet) {
		// Nothing is logged without a packet and a non-empty tag.
		if (packet == null || TextUtils.isEmpty(tag)) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("Response").append(" Seq:").append(packet.getSeq())
				.append(" StatusCode:").append(packet.getStatusCode())
				.append(" ErrorMsg:").append(packet.getErrorMsg());
		TransportLogUtils.UploadLogW(tag, sb.toString());
	}

	/**
	 * 判断传入的uid是否当前uid
	 */
	public static boolean isCurrentUser(long uid) {
		// getLoginInfo() must not return null here.
		long loginUid = LoginInfoManager.getInstance().getLoginInfo().getUid();
		// A uid of 0 means not logged in, so two zero uids do not count as a match.
		if (loginUid == 0 || uid == 0) {
			return false;
		}

		if (loginUid != uid) {
			return false;
		}
		return true;
	}
}

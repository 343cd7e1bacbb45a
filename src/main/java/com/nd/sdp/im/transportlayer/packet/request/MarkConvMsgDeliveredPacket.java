/*
 * Marks a list of conversation messages as delivered and keeps the request in the packet cache
 * until the server answers with 200. A new packet validates its input and then calls persist,
 * while a packet rebuilt from a PacketCache entry gets its fields back through restoreFrom.
 * buildRequest turns every ConvMsgInfo into a Dispatch.ConvMsgInfo and puts them all in one
 * request aimed at the conversation's dispatch URI.
 */
package com.nd.sdp.im.transportlayer.packet.request;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.cache.PacketCache;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.im.transportlayer.packet.UriFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 标记会话消息为已送达请求包。
 * 
 */
public class MarkConvMsgDeliveredPacket extends CachedPacket {

	/**
	 * The annotations name these two fields conv_id and conv_msg_infos in the Gson JSON form of
	 * the packet.
	 */
	@Expose
	@SerializedName("conv_id")
	private String convId;
	@Expose
	@SerializedName("conv_msg_infos")
	private List<ConvMsgInfo> convMsgInfos;
	/**
	 * 创建标记会话消息为已送达包，并持久化该请求包。
	 * 
	 * @param convId 会话id
	 * @param convMsgInfos 会话消息信息列表
	 */
	public MarkConvMsgDeliveredPacket(String convId, List<ConvMsgInfo> convMsgInfos) {
		if (TextUtils.isEmpty(convId)) {
			throw new IllegalArgumentException("Param convId can not be empty.");
		}
		// An empty list is rejected, so any request built has at least one entry.
		if (convMsgInfos == null || convMsgInfos.isEmpty()) {
			throw new IllegalArgumentException("Param convMsgInfos can not be empty.");
		}

		this.convId = convId;
		this.convMsgInfos = convMsgInfos;
		
		// Called only after both fields are assigned, so persist sees the packet's complete state.
		persist(); // 手动持久化数据
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public MarkConvMsgDeliveredPacket(PacketCache pktCache) {
		super(pktCache);
	}

	@Override
	public int getMsgType() {
		return 2;
	}

	@Override
	public BasePacket restoreFrom(String gsonStr) {
		// The parent's result is cast to this class, and its conversation id and message list are
		// copied onto this instance as well as being returned with the restored packet.
		MarkConvMsgDeliveredPacket pkt = (MarkConvMsgDeliveredPacket) super.restoreFrom(gsonStr);

		this.convMsgInfos = pkt.getConvMsgInfos();
		this.convId = pkt.getConvId();

		return pkt;
	}

	@Override
	public void handleResponse(Packet packet) {
		if (packet == null) {
			return;
		}

		// Any result code other than 200 leaves the cache entry in place.
		markDelivered(packet.getResultCode());

		logResponse(packet);

		TransportLogUtils.I("MarkConvMsgDeliveredPacket response.");
	}

	@Override
	public void notifyFailure() {
	}

	@Override
	public byte[] buildRequest() {
		logSeq();

		Uri uri = UriFactory.createDispUri(convId);
		com.nd.sdp.im.protobuf.rpc.Dispatch.MarkConvMsgDeliveredRequest.Builder reqBuilder = com.nd.sdp.im.protobuf.rpc.Dispatch.MarkConvMsgDeliveredRequest
				.newBuilder();
		// Entries keep the list's order, and each one contributes only its conversation message id
		// and sender uid.
		for (ConvMsgInfo convMsgInfo : convMsgInfos) {
			long convMsgId = convMsgInfo.getConvMsgId();
			String senderId = convMsgInfo.getSenderUid();
			reqBuilder.addMsgInfo(com.nd.sdp.im.protobuf.rpc.Dispatch.ConvMsgInfo.newBuilder()
					.setConvMsgId(convMsgId).setSenderUid(senderId).build());
		}
		com.nd.sdp.im.protobuf.rpc.Dispatch.MarkConvMsgDeliveredRequest request = reqBuilder
				.build();
		RequestMsg requestMsg = RequestMsg.newBuilder()
				.setMethodId(28729).setSeq(getSeq())
				.setData(request.toByteString()).build();
		Body body = Body.newBuilder().addTargets(uri).addMsgs(requestMsg.toByteString()).build();
		byte[] reqBytes = body.toByteArray();
		reqBytes = MessageUtils.encodeData(reqBytes);
		return reqBytes;
	}

	private void markDelivered(int resultCode) {
		if (resultCode == 200) {
			cacheManager.remove(cacheId);
		}
	}

	public String getConvId() {
		return convId;
	}

	public List<ConvMsgInfo> getConvMsgInfos() {
		return convMsgInfos;
	}
}

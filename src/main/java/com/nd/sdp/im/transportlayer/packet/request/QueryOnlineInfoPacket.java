/*
 * Queries the online status of a list of user ids in a single request sent to the current user's
 * sync URI, with HIGH priority, timeout 60 and 1 retry, and no local persistence. Each online
 * record in the reply is converted to an IMOnlineInfo and reported through its own
 * notifyUserOnlineInfo call, so a reply covering three users yields three callbacks.
 */
package com.nd.sdp.im.transportlayer.packet.request;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.Priority2;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.im.transportlayer.packet.UriFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 查询在线状态请求包
 * 
 */
public class QueryOnlineInfoPacket extends BasePacket {
	private List<String> uids;

	/**
	 * 构造查询在线状态请求包
	 * 
	 * @param uids 要查询的用户id列表
	 */
	public QueryOnlineInfoPacket(List<String> uids) {
		super(Priority2.HIGH, 60, 1);

		// A null or empty list throws.
		if (uids == null || uids.isEmpty()) {
			throw new IllegalArgumentException("Uid list can not be empty.");
		}

		this.uids = uids;

		persistent = false;  // 这个消息不需要本地持久化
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

		try {
			// A parse failure is printed and produces no notification.
			Sync.QueryOnlineInfoResponse response = Sync.QueryOnlineInfoResponse.parseFrom(packet.getData());
			List<Sync.OnlineInfo> onlineInfos = response.getOnlineInfosList();
			if (onlineInfos != null && !onlineInfos.isEmpty()) {
				for (Sync.OnlineInfo info : onlineInfos) {
					// Null records are skipped, and the rest are reported one at a time in reply
					// order.
					if (info == null) {
						continue;
					}

					IMOnlineInfo imOnlineInfo = convertOnlineInfo(info);

					if (imOnlineInfo != null) {
						operateNotification.notifyUserOnlineInfo(imOnlineInfo);
					}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
	}

	private IMOnlineInfo convertOnlineInfo(Sync.OnlineInfo info) {
		IMOnlineInfo imOnlineInfo = null;
		if (info == null) {
			return imOnlineInfo;
		}

		imOnlineInfo = new IMOnlineInfo();
		imOnlineInfo.uid = info.getUid();
		imOnlineInfo.isIOsPushing = info.getIospushing();
		// Platform types are copied to an int array; a user with no platform types gets null here,
		// not an empty array.
		imOnlineInfo.platforms = toIntArray(info.getOnlinePlatformTypeList());

		return imOnlineInfo;
	}

	private int[] toIntArray(List<Integer> lst) {
		if (lst == null || lst.isEmpty()) {
			return null;
		}

		// Example: the list [1, 4] becomes an int array of length 2 holding 1 then 4.
		int ret[] = new int[lst.size()];
		for (int i = 0; i < lst.size(); i++) {
			ret[i] = lst.get(i);
		}
		return ret;
	}

	@Override
	public void notifyFailure() {
	}

	@Override
	public byte[] buildRequest() {
		// The seq is logged before the URI check, so it is logged even when null is returned.
		logSeq();
		byte[] reqBytes = null;
		String currentUri = TransportLayerFactory.getInstance().getTransportManager().getCurrentURI();
		if (TextUtils.isEmpty(currentUri)) {
			return null;
		}

		Uri uri = UriFactory.createSyncUri(currentUri);

		// All uids go into one request, in list order.
		Sync.QueryOnlineInfoRequest request = Sync.QueryOnlineInfoRequest.newBuilder().addAllUid(uids).build();
		RequestMsg requestMsg = RequestMsg.newBuilder()
				.setMethodId(20503).setSeq(seq)
				.setData(request.toByteString()).build();
		Body body = Body.newBuilder().addTargets(uri).addMsgs(requestMsg.toByteString()).build();
		reqBytes = body.toByteArray();
		reqBytes = MessageUtils.encodeData(reqBytes);

		return reqBytes;
	}
}

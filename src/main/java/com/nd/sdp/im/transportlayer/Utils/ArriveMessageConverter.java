/*
 * Turns an inbox-arrival notification from the sync protocol into an SDPArriveMessage.
 * toArriveMessage copies the notification's fields one by one. It also turns the sender's Uri into
 * a string through UriParser and UriUtils, reads the sender's platform type from the Uri's
 * resource data through getPlatformType2, and stamps the owner uid taken from the current
 * transport manager.
 */
package com.nd.sdp.im.transportlayer.Utils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.packet.UriParser;

/**
 * 到达消息转化类
 */
public class ArriveMessageConverter {

	/**
	 * Parse fromUri，取得平台类型
	 */
	private static int getPlatformType2(Uri uri) {
		// Gives 0 when the uri is null, its resource type is not 1, or its resource data fails to
		// parse; the parse error is swallowed.
		int ptype = 0;
		if (uri != null
				&& uri.getResourceType() == 1) {
			try {
				Common.UriResourceUserPoint res = Common.UriResourceUserPoint
						.parseFrom(uri.getResourceData());
				ptype = res.getPlatformType();
			} catch (InvalidProtocolBufferException e) {
			}
		}
		return ptype;
	}

	/**
	 * 解析消息包到达信息，并转化SDPArriveMessage
	 */
	public static SDPArriveMessage toArriveMessage(
			Sync.InboxMsgArrivedNotify messageArrivedNotify) {
		if (null == messageArrivedNotify) {
			return null;
		}
		String convid = messageArrivedNotify.getConvid();
		Uri FromUri = messageArrivedNotify.getSenderUaUri();
		// Stays null if parsing or formatting the sender Uri throws.
		String senderUri = null;
		try {
			senderUri = UriUtils.toUriString(UriParser
					.parse(FromUri));
		} catch (Exception e) {
			e.printStackTrace();
		}


		// Falls back to 0 when the optional inbox id is absent.
		long inboxMsgId = messageArrivedNotify.hasInboxMsgId() ? messageArrivedNotify
				.getInboxMsgId() : 0;
		int convType = messageArrivedNotify.getConvtype();
		long msgId = messageArrivedNotify.getConvMsgId();
		long time = messageArrivedNotify.getMsgTime();
		boolean isRead = messageArrivedNotify.getRead();
		boolean needAck = messageArrivedNotify.getAck();
		boolean isListen=messageArrivedNotify.getListen();
		int iPlatformType = getPlatformType2(FromUri) ;
		long msgSeq = messageArrivedNotify.getMsgSeq();
		int qosFlag = messageArrivedNotify.getQosFlag();
		int flag = messageArrivedNotify.getFlag();
		
		// An unset recall flag counts as not recalled.
		boolean recall = messageArrivedNotify.hasRecallFlag() ? messageArrivedNotify.getRecallFlag() : false;
		
		// The content bytes are decoded as UTF-8.
		String content = messageArrivedNotify.getContent().toStringUtf8();

		SDPArriveMessage arriveMessage = new SDPArriveMessage();
		arriveMessage.setConversationId(convid);
		arriveMessage.setContent(content);
		arriveMessage.setSenderUri(senderUri);
		arriveMessage.setMsgId(msgId);
		arriveMessage.setTime(time);
		arriveMessage.setInboxMsgId(inboxMsgId);
		arriveMessage.setRead(isRead);
		arriveMessage.setConvType(convType);
		arriveMessage.setNeedAck(needAck);

		arriveMessage.setListen(isListen);

		arriveMessage.setRecall(recall);
		arriveMessage.setPlatformType(iPlatformType);
		arriveMessage.setMsgSeq(msgSeq);
		arriveMessage.setQosFlag(qosFlag);
		arriveMessage.setFlag(flag);

		ITransportLayerManager transportLayerManager = TransportLayerFactory
				.getInstance().getTransportManager();
		// The owner uid is set only when a transport manager exists; getCurrentURI must return a
		// decimal number string, or Long.parseLong throws NumberFormatException, which is not
		// caught here.
		if (transportLayerManager != null) {
			arriveMessage.setOwnerUid(Long.parseLong(transportLayerManager
					.getCurrentURI()));
		}

		return arriveMessage;

	}
}

/*
 * Requests the current user's own login details from the sync URI and reports them as
 * LoginDetailItem objects through notifySelfLoginDetail. Each detail in the reply holds a platform
 * type and a JSON string, and Gson parses that JSON into a LoginDetail. Entries that parse to null
 * or fail to parse are logged and left out. The packet uses the default constructor, so it keeps
 * NORMAL priority, the default timeouts and persistent set to true.
 */
package com.nd.sdp.im.transportlayer.packet.request;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.LoginDetail;
import com.nd.sdp.core.aidl.LoginDetailItem;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.im.transportlayer.packet.UriFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询自身登录详情请求包
 * 
 */
public class QuerySelfLoginDetailPacket extends BasePacket {
	private static final String TAG = QuerySelfLoginDetailPacket.class.getSimpleName();

	/**
	 * 构造查询自身登录详情请求包。
	 */
	public QuerySelfLoginDetailPacket() {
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
			Sync.QuerySelfLoginDetailResponse response = Sync.QuerySelfLoginDetailResponse.parseFrom(packet
					.getData());
			List<com.nd.sdp.im.protobuf.rpc.Sync.LoginDetail> details = response
					.getLoginDetailList();
			List<LoginDetailItem> retDetails = convertLoginDetails(details);

			// Sent even when the list is empty, for example when no detail could be parsed.
			operateNotification.notifySelfLoginDetail(retDetails);

		} catch (InvalidProtocolBufferException e) {
			// Only a failure to parse the whole reply lands here, and then no notification is
			// sent.
			e.printStackTrace();
		}
	}

	private List<LoginDetailItem> convertLoginDetails(
			List<com.nd.sdp.im.protobuf.rpc.Sync.LoginDetail> details) {

		List<LoginDetailItem> retDetails = new ArrayList<LoginDetailItem>();
		if (details == null || details.isEmpty()) {
			return retDetails;
		}
		for (com.nd.sdp.im.protobuf.rpc.Sync.LoginDetail detail : details) {
			com.nd.sdp.core.aidl.LoginDetailItem retDetailItem = new com.nd.sdp.core.aidl.LoginDetailItem();
			retDetailItem.setPlatform(detail.getPlatformType());

			Gson gson = new Gson();
			try {
				LoginDetail retDetail = gson.fromJson(detail.getDetail(),
						com.nd.sdp.core.aidl.LoginDetail.class);
				// A null result, which Gson gives for example for an empty string, skips the
				// entry, and the item already created for it is dropped.
				if (retDetail == null) {
					Log.e(TAG, "Login detail json: " + detail.getDetail());
					continue;
				}
                // Scales the login time by 1000 using a long literal, so 1700 becomes 1700000 and
                // the product is computed in long arithmetic.
                retDetail.setLoginTime(retDetail.getLoginTime()*1000L);
				retDetailItem.setLoginDetail(retDetail);
				retDetails.add(retDetailItem);
			} catch (JsonSyntaxException e) {
				Log.e(TAG, "Login detail json: " + detail.getDetail(), e);
			}
		}
		return retDetails;
	}

	@Override
	public void notifyFailure() {
	}

	@Override
	public byte[] buildRequest() {
		logSeq();
		byte[] reqBytes = null;
		String uid = TransportLayerFactory.getInstance().getTransportManager().getCurrentURI();
		if (TextUtils.isEmpty(uid)) {
			// Returns null when there is no current URI; by then the seq has already been logged.
			return reqBytes;
		}

		Uri uri = UriFactory.createSyncUri(uid);
		Sync.QuerySelfLoginDetailRequest request = Sync.QuerySelfLoginDetailRequest.newBuilder().build();
		RequestMsg requestMsg = RequestMsg.newBuilder()
				.setMethodId(20505).setSeq(getSeq())
				.setData(request.toByteString()).build();
		Body body = Body.newBuilder().addTargets(uri).addMsgs(requestMsg.toByteString()).build();
		reqBytes = body.toByteArray();
		reqBytes = MessageUtils.encodeData(reqBytes);

		return reqBytes;
	}
}

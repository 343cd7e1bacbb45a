/*
 * Builds protobuf Uri messages that name either a user or a conversation. Each public method picks
 * a service type string and one of two private builders. The builder wraps the id in a resource
 * message and stores its serialised bytes as the Uri's resource data.
 */
package com.nd.sdp.im.transportlayer.packet;

import com.nd.sdp.im.protobuf.rpc.Common;

public class UriFactory {
	
	/**
	 * The uids string is set as a single uid field, unsplit.
	 */
	private static com.nd.sdp.im.protobuf.rpc.Package.Uri buildUserUri(String uids, String serviceType) {
		Common.UriResourceUser resourceUser = Common.UriResourceUser.newBuilder()
			.setUid(uids)
			.build();
		
		return com.nd.sdp.im.protobuf.rpc.Package.Uri.newBuilder()
			.setServiceType(serviceType)
			.setResourceType(2) // user resource
			.setResourceData(resourceUser.toByteString())
			.build();
	}

	public static com.nd.sdp.im.protobuf.rpc.Package.Uri createSyncUri(String uids) {
		return UriFactory.buildUserUri(uids, "sync");
	}

	public static com.nd.sdp.im.protobuf.rpc.Package.Uri createCrUserUri(String uids) {
		// The cr service type is shared with createCrConversationUri. Only the resource type, 2
		// here and 4 there, tells the two apart.
		return UriFactory.buildUserUri(uids, "cr");
	}
	
	private static com.nd.sdp.im.protobuf.rpc.Package.Uri buildConversationUri(String strConversationId, String strServiceType) {
		Common.UriResourceConversation resourceConv = Common.UriResourceConversation.newBuilder()
			.setConvid(strConversationId)
			.build();
		return com.nd.sdp.im.protobuf.rpc.Package.Uri.newBuilder()
			.setServiceType(strServiceType)
			.setResourceType(4) // conversation resource
			.setResourceData(resourceConv.toByteString())
			.build();
	}

	public static com.nd.sdp.im.protobuf.rpc.Package.Uri createDispUri(String strConversationId) {
		return UriFactory.buildConversationUri(strConversationId, "disp");
	}

	public static com.nd.sdp.im.protobuf.rpc.Package.Uri createCrConversationUri(String strConversationId) {
		return UriFactory.buildConversationUri(strConversationId, "cr");
	}
}

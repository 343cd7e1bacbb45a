/*
 * Implements INotificationSender by turning each call into a new notification object built from
 * that call's arguments and calling its sendNotification at once. No state is kept between calls,
 * so each call is independent and the order of calls does not matter here. Success and failure
 * events of the same operation use separate notification classes, and the failure variants often
 * carry fewer or different fields than the success ones. PacketTransportObserver reaches this
 * class through the operate-notification sender for send failures and transport exceptions.
 */
package com.nd.sdp.im.transportlayer.observer;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.core.aidl.LoginDetailItem;
import com.nd.sdp.core.aidl.ReceiptSummary;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.core.aidl.SDPConvMessage;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BatchMessageArrived;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BurnMessageFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BurnMessageResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConnectionStatusChange;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConvMemberKicked;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConvMemberLogin;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConvMemberLogout;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConvMsgDeliveredNotify;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConversationMessageSendFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConversationMessageSendForbidden;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConversationMessageSendSuccess;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ExceptionNotification;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetConvMessageFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetConvMessageResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetConvMsgReceiptSummaryFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetConvMsgReceiptSummaryResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetInboxMsgFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetInboxMsgResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetMaxReadConvMsgIDResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetPartnerReadCursorBatchFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetPartnerReadCursorBatchResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.KickOffByServer;
import com.nd.sdp.im.transportlayer.crossprocess.notification.LoginChatRoomConvResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.LoginSuccess;
import com.nd.sdp.im.transportlayer.crossprocess.notification.LogoutChatRoomConvResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.MessageRead;
import com.nd.sdp.im.transportlayer.crossprocess.notification.OneMessageArrived;
import com.nd.sdp.im.transportlayer.crossprocess.notification.PartnerReadCursorNotify;
import com.nd.sdp.im.transportlayer.crossprocess.notification.QuerySelfLoginDetailNotify;
import com.nd.sdp.im.transportlayer.crossprocess.notification.QueryUserOnlineInfoResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.RecallMessageFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.RecallMessageResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.RestartIM;
import com.nd.sdp.im.transportlayer.crossprocess.notification.TokenExpired;
import com.nd.sdp.im.transportlayer.crossprocess.notification.TokenInvalid;
import com.nd.sdp.im.transportlayer.crossprocess.notification.TokenInvalidTimeStamp;
import com.nd.sdp.im.transportlayer.crossprocess.notification.TokenUnavailable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class NotificationSender implements INotificationSender {
	public NotificationSender() {
		// Boolean.FALSE unboxes to false, so the print never runs and the block only references
		// the Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void notifyTokenInvalid() {
		// One of four token notifications (invalid, invalid timestamp, expired, unavailable). None
		// carries data, so only the notification class tells them apart.
		new TokenInvalid().sendNotification();
	}

	@Override
	public void notifyConnectionStatusChange(int newConnectionStatus) {
		// The status is forwarded as a raw int, and what each value means is set by the caller.
		new ConnectionStatusChange(newConnectionStatus).sendNotification();

	}

	@Override
	public void notifyGetInboxMsgFailed(long minSeq, int timeout) {
		// This is the failure counterpart of notifyInboxMsgResponse. Instead of messages it
		// carries the request's minimum seq and timeout.
		new GetInboxMsgFailed(minSeq, timeout).sendNotification();

	}

	@Override
	public void notifyLoginSuccess(long connType, long currentServerUtcTime) {
		// Forwards the connection type together with the server's UTC time as reported at login.
		new LoginSuccess(connType, currentServerUtcTime).sendNotification();

	}

	@Override
	public void notifySendFailed(BaseSdpMessage message) {
		// PacketTransportObserver calls this for each MessagePacket still held in the acking or
		// pending pool when a flush is requested.
		new ConversationMessageSendFailed(message).sendNotification();
	}

	@Override
	public void notifyBurnMessageResponse(BaseSdpMessage message, int tSeq, String tConversationID) {
		// On success the burned message travels with its seq and conversation id, while
		// notifyBurnMessageFailed sends only the message.
		new BurnMessageResponse(message, tSeq, tConversationID).sendNotification();
	}

	@Override
	public void notifySendSuccess(BaseSdpMessage message, long seq, long createDt) {
		// A successful send adds the server-assigned seq and creation time to the message. Failure
		// and forbidden sends carry only the message.
		new ConversationMessageSendSuccess(message, seq, createDt).sendNotification();
	}

	@Override
	public void notifyRecallMessageResponse(BaseSdpMessage message, String conversationId) {
		// On success the recall carries the conversation id, while notifyRecallMessageFailed sends
		// only the message.
		new RecallMessageResponse(message, conversationId).sendNotification();
	}

	@Override
	public void notifyPartnerReadCursor(ConvReadCursor cursor) {
		new PartnerReadCursorNotify(cursor).sendNotification();
	}

	@Override
	public void notifyUserOnlineInfo(IMOnlineInfo info) {
		new QueryUserOnlineInfoResponse(info).sendNotification();
	}

	@Override
	public void notifyOneMessageArrived(SDPArriveMessage message) {
		new OneMessageArrived(message).sendNotification();
	}

	@Override
	public void notifyException(Exception e) {
		// PacketTransportObserver passes a TSendMsgRetryException for each retried message and a
		// TAuthException when the auth packet gets no response. The exception object is handed on
		// as is, not wrapped.
		new ExceptionNotification(e).sendNotification();
	}

	@Override
	public void notifyMaxReadConvMsgId(String convId, long maxReadConvMsgId) {
		new GetMaxReadConvMsgIDResponse(convId, maxReadConvMsgId).sendNotification();
	}

	@Override
	public void notifyGetConvMessageFailed(String convId, long minSeq, int timeout) {
		// This is the failure counterpart of notifyGetConvMessageResponse. It keeps the
		// conversation id but swaps the message list for the request's minimum seq and timeout.
		new GetConvMessageFailed(convId, minSeq, timeout).sendNotification();
	}

	@Override
	public void notifyConvMemberKicked(String convId, String uid) {
		new ConvMemberKicked(convId, uid).sendNotification();
	}

	@Override
	public void notifyGetConvMessageResponse(String convId, List<SDPConvMessage> messages) {
		new GetConvMessageResponse(convId, messages).sendNotification();
	}

	@Override
	public void notifyMessageRead(List<ConvReadCursor> cursors) {
		new MessageRead(cursors).sendNotification();
	}

	@Override
	public void notifyBatchMessageArrived(List<SDPArriveMessage> messages, long min, int incVersion) {
		// Besides the messages, it forwards the min value and incVersion from the batch request
		// unchanged.
		new BatchMessageArrived(messages, min, incVersion).sendNotification();
	}

	@Override
	public void notifyLogoutChatRoomConv(boolean tIsSuccess, String tConversationID) {
		// Logging out reports only a success flag and the conversation id. The login variant below
		// also carries an error message.
		new LogoutChatRoomConvResponse(tIsSuccess, tConversationID).sendNotification();
	}

	@Override
	public void notifyLoginChatRoomConv(boolean tIsSuccess, String tConversationID, String errMsg) {
		new LoginChatRoomConvResponse(tIsSuccess, tConversationID, errMsg).sendNotification();
	}

	@Override
	public void notifyTokenInvalidTimeStamp() {
		new TokenInvalidTimeStamp().sendNotification();
	}

	@Override
	public void notifySendForbidden(BaseSdpMessage message) {
		// It takes the same argument as notifySendFailed but sends a different notification class,
		// so a forbidden send stays distinct from a failed one.
		new ConversationMessageSendForbidden(message).sendNotification();
	}

	@Override
	public void notifyReceiptSummaryResponse(String tConversationID, List<ReceiptSummary> tReceiptSummaries) {
		// The failure counterpart, notifyReceiptSummaryFailed, takes no arguments, so a failure
		// does not say which conversation it belongs to.
		new GetConvMsgReceiptSummaryResponse(tConversationID, tReceiptSummaries).sendNotification();
	}

	@Override
	public void notifyInboxMsgResponse(List<SDPArriveMessage> tMessages) {
		new GetInboxMsgResponse(tMessages).sendNotification();
	}

	@Override
	public void notifyTokenExpired() {
		new TokenExpired().sendNotification();
	}

	@Override
	public void notifyRecallMessageFailed(BaseSdpMessage tMessage) {
		new RecallMessageFailed(tMessage).sendNotification();
	}

	@Override
	public void notifyConvMsgDelivered(String tConversationId, List<ReceiptSummary> tReceiptSummaries) {
		new ConvMsgDeliveredNotify(tConversationId, tReceiptSummaries).sendNotification();
	}

	@Override
	public void notifyPartnerReadCursorBatchResponse(List<ConvReadCursor> tCursor) {
		// Like the receipt summary, the matching failure, notifyPartnerReadCursorBatchFailed,
		// carries no data.
		new GetPartnerReadCursorBatchResponse(tCursor).sendNotification();
	}

	@Override
	public void notifyTokenUnavailable() {
		new TokenUnavailable().sendNotification();
	}

	@Override
	public void notifyBurnMessageFailed(BaseSdpMessage tMessage) {
		new BurnMessageFailed(tMessage).sendNotification();
	}

	@Override
	public void notifyConvMemberLogin(String tConvId, List<String> tUids) {
		// Member login and logout both pass the conversation id with the list of affected user
		// ids.
		new ConvMemberLogin(tConvId, tUids).sendNotification();
	}

	@Override
	public void notifySelfLoginDetail(List<LoginDetailItem> tLoginItems) {
		new QuerySelfLoginDetailNotify(tLoginItems).sendNotification();
	}

	@Override
	public void notifyRestartIM() {
		new RestartIM().sendNotification();
	}

	@Override
	public void notifyConvMemberLogout(String tConvId, List<String> tUids) {
		new ConvMemberLogout(tConvId, tUids).sendNotification();
	}

	@Override
	public void notifyKickOffByServer() {
		new KickOffByServer().sendNotification();
	}

    @Override
    public void notifyReceiptSummaryFailed() {
        new GetConvMsgReceiptSummaryFailed().sendNotification();
    }

    @Override
    public void notifyPartnerReadCursorBatchFailed() {
        new GetPartnerReadCursorBatchFailed().sendNotification();
    }

    /**
     * The service restarted after a crash with no saved login: the user has to sign in again.
     */
    @Override
    public void showNotification() {
        // Delegates to notifyTokenUnavailable, so this produces exactly the same TokenUnavailable
        // notification as that call.
        notifyTokenUnavailable();
    }
}

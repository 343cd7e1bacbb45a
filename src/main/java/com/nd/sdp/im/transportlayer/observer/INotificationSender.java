/*
 * The callbacks through which results and server events are reported outward. They cover token and
 * login states, connection status, send, recall and burn results, inbox and conversation messages,
 * read cursors, receipts, chat-room logins and member changes. Several mirror notification classes
 * in crossprocess.notification, taking the same values as those classes' constructors.
 */
package com.nd.sdp.im.transportlayer.observer;

import java.util.ArrayList;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.core.aidl.LoginDetailItem;
import com.nd.sdp.core.aidl.ReceiptSummary;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.core.aidl.SDPConvMessage;
import java.util.List;

public interface INotificationSender {
    void notifyTokenInvalid();

    void notifyConnectionStatusChange(int newConnectionStatus);

    void notifyGetInboxMsgFailed(long minSeq, int timeout);

    /**
     * Same two values as the LoginSuccess notification, whose fillData stores connType under
     * POINT_ID.
     */
    void notifyLoginSuccess(long connType, long currentServerUtcTime);

    void notifySendFailed(BaseSdpMessage message);

    void notifyBurnMessageResponse(BaseSdpMessage message, int tSeq, String tConversationID);

    void notifySendSuccess(BaseSdpMessage message, long seq, long createDt);

    /**
     * Matches RecallMessageResponse: the message together with its conversation id.
     */
    void notifyRecallMessageResponse(BaseSdpMessage message, String conversationId);

    /**
     * Takes one cursor, as PartnerReadCursorNotify does, while notifyMessageRead and the batch
     * response take lists.
     */
    void notifyPartnerReadCursor(ConvReadCursor cursor);

    void notifyUserOnlineInfo(IMOnlineInfo info);

    /**
     * Takes a single message; OneMessageArrived wraps such a message as a batch of one.
     */
    void notifyOneMessageArrived(SDPArriveMessage message);

    void notifyException(Exception e);

    void notifyMaxReadConvMsgId(String convId, long maxReadConvMsgId);

    void notifyGetConvMessageFailed(String convId, long minSeq, int timeout);

    void notifyConvMemberKicked(String convId, String uid);

    void notifyGetConvMessageResponse(String convId, List<SDPConvMessage> messages);

    void notifyMessageRead(List<ConvReadCursor> cursors);

    void notifyBatchMessageArrived(List<SDPArriveMessage> messages, long min, int incVersion);

    void notifyLogoutChatRoomConv(boolean tIsSuccess, String tConversationID);

    /**
     * Argument order matches LoginChatRoomConvResponse: success flag, then conversation id, then
     * error message.
     */
    void notifyLoginChatRoomConv(boolean tIsSuccess, String tConversationID, String errMsg);

    void notifyTokenInvalidTimeStamp();

    void notifySendForbidden(BaseSdpMessage message);

    void notifyReceiptSummaryResponse(String tConversationID, List<ReceiptSummary> tReceiptSummaries);

    void notifyInboxMsgResponse(List<SDPArriveMessage> tMessages);

    void notifyTokenExpired();

    void notifyRecallMessageFailed(BaseSdpMessage tMessage);

    void notifyConvMsgDelivered(String tConversationId, List<ReceiptSummary> tReceiptSummaries);

    void notifyPartnerReadCursorBatchResponse(List<ConvReadCursor> tCursor);

    void notifyTokenUnavailable();

    void notifyBurnMessageFailed(BaseSdpMessage tMessage);

    void notifyConvMemberLogin(String tConvId, List<String> tUids);

    /**
     * Same list type that QuerySelfLoginDetailNotify copies into its Bundle.
     */
    void notifySelfLoginDetail(List<LoginDetailItem> tLoginItems);

    void notifyRestartIM();

    void notifyConvMemberLogout(String tConvId, List<String> tUids);

    void notifyKickOffByServer();

    void notifyReceiptSummaryFailed();

    /**
     * Takes no arguments, like GetPartnerReadCursorBatchFailed, which carries no data.
     */
    void notifyPartnerReadCursorBatchFailed();
    void showNotification();
}

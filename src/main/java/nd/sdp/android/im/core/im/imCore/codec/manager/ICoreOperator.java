package nd.sdp.android.im.core.im.imCore.codec.manager;

import com.nd.smartcan.core.restful.ResourceException;
import nd.sdp.android.im.sdk.im.conversation.ReceiptDetailInfo;
import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations the IM layer performs on the core service; most are asynchronous requests whose
 * results arrive elsewhere.
 */
public interface ICoreOperator {

    /**
     * bind service
     */
    void bindCoreService();

    /**
     * unbind service
     */
    void unbindCoreService();

    /**
     * start service
     */
    void startCoreService();

    /**
     * stop service
     */
    void stopCoreService();

    /**
     * get the connection status
     */
    IMConnectionLayerStatus getConnectionStatus();

    /**
     * start IM
     */
    void startIM();

    /**
     * Stops IM in the core service.
     */
    void stopIM();

    /**
     * send message
     */
    void sendMessage(final IMessage message);

    /**
     * get message's status
     * @param id  local message's id
     */
    int getMessageSendStatus(final String id);

    /**
     * recall the message
     */
    void recallMessage(final IMessage message);

    /**
     * delete itself of the burn message
     */
    void burnMessage(final IMessage message);

    /**
     * check status of the message which is sending
     */
    boolean isMessageSending(final IMessage message);

    /**
     * get max message id which has read
     */
    void getMaxReadConvMessageID(final IMessage message);

    /**
     * confirm the message
     */
    void ackMessage(final IMessage message);

    /**
     * query self login detail
     */
    void querySelfLoginDetail();

    /**
     * query user online info
     */
    void queryUserOnlineInfo(final ArrayList<String> users);

    /**
     * get message which has read
     * @param ids sessionID list
     */
    void getConvReadCursorBatch(final ArrayList<String> ids);

    /**
     * Requests receipt summaries for the given message ids of one conversation.
     */
    void  getConvMsgReceiptSummary(final String conv_id, final long msg_ids[]);

    /**
     * get inbox message
     * @param msgId msgID
     * @param count message count
     */
    void getInboxMessage(final long msgId, int count);

    /**
     * mark message was read
     * @param message the message
     */
    void markReadConvMessage(final IMessage message);

    /**
     * mark message was delivered
     * @param sessionId session's id
     * @param msgList message's list
     */
    void markDeliveredConvMessage(String sessionId, final List<ConvMsgInfo> msgList);

    /**
     * get partner read cursor by PartnerInfo list
     * @param partnerInfoList PartnerInfo list
     */
    void getPartnerReadCursorBatch(final List<PartnerInfo> partnerInfoList);

    /**
     * get message history by session and message id
     * @param sessionId session's id
     * @param fromMsgId message id
     * @param count message count
     */
    void getConvHistoryMessage(final String sessionId, final long fromMsgId, final int count, final int flag);


    /**
     * Who has read each of the messages of the group conversation, from the server.
     */
    List<ReceiptDetailInfo> getConvMsgReceiptDetail(String conv_id, long msg_ids[]) throws ResourceException;
}

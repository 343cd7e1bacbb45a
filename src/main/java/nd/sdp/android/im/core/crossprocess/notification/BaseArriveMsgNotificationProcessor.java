/*
 * Turns a raw arrived message from the transport side into an SDPMessageImpl that the rest of the
 * SDK can dispatch, for subclasses that handle arrival notifications. castMessage drops null input
 * and messages owned by another uid, decodes the content through MessageDecoder, then copies over
 * the transport fields the decoder does not take. When decoding fails, it still posts an
 * acknowledgement for that inbox id and returns null, so callers must accept a null result.
 */
package nd.sdp.android.im.core.crossprocess.notification;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.core.aidl.IArriveMessage;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imCore.codec.manager.IMAckPoster;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;

/**
 * 消息到达通知处理
 *
 */
public abstract class BaseArriveMsgNotificationProcessor extends BaseNotificationProcessor{

    public BaseArriveMsgNotificationProcessor(Context context, int processId) {
        super(context, processId);
    }


    /**
     * 内容转换
     *
     * @param sdpArriveMessage sdp原始消息
     * @param messageOrigin 消息来源
     */
    protected SDPMessageImpl castMessage(IArriveMessage sdpArriveMessage, MessageOrigin messageOrigin) {
        //帮用户拆包
        if (sdpArriveMessage == null)
        {
            return null;
        }
        // A message whose owner differs from the current uid is dropped here and, unlike a decode
        // failure, is not acknowledged.
        if (sdpArriveMessage.getOwnerUid() != IMSDKGlobalVariable.getCurrentUid())
        {
            //不是自己的消息，丢弃
            return null;
        }
        SDPMessageImpl sdpMessageImpl = null;
        sdpMessageImpl = MessageDecoder.parseChatContent(sdpArriveMessage.getContent(),
                                                         sdpArriveMessage.getSenderUri(),
                                                         sdpArriveMessage.getMsgId(),
                                                         sdpArriveMessage.getTime(),
                                                         sdpArriveMessage.getInboxMsgId(),
                                                         sdpArriveMessage.getConversationId(),
                                                         sdpArriveMessage.isRead(),
                                                         sdpArriveMessage.getConvType());

        // Decoding failed, so the message cannot be delivered, but an ack is still sent using a
        // bare message that carries only the time and inbox id, the only two fields set before
        // ackMessage.
        if (sdpMessageImpl == null) {
            Log.d("chatLog",
                  "castMessage error:" + sdpArriveMessage.getInboxMsgId() + "," + sdpArriveMessage.toString());
            SDPMessageImpl simpleMsg = new SDPMessageImpl();
            simpleMsg.setTime(sdpArriveMessage.getTime());
            simpleMsg.setInBoxMsgId(sdpArriveMessage.getInboxMsgId());
            IMAckPoster.INSTANCE.ackMessage(simpleMsg);
            return null;
        }
        // The recall flag is applied after decoding, so a recalled arrival carries
        // RECALL_RECEIVED; otherwise the flag stays as the decoder set it.
        if(sdpArriveMessage.isRecall())
        {
            sdpMessageImpl.setRecallFlag(RecallFlag.RECALL_RECEIVED.getValue());
        }
        // These fields are not among the decoder's arguments, so they are copied from the arrival
        // here; the status is forced to RECEIVED whatever the source message says.
        sdpMessageImpl.setPlatformType(sdpArriveMessage.getPlatformType());
        sdpMessageImpl.setMessageOrigin(messageOrigin);
        sdpMessageImpl.setStatus(MessageStatus.RECEIVED);
        sdpMessageImpl.setMsgSeq(sdpArriveMessage.getMsgSeq());
        sdpMessageImpl.setIsListen(sdpArriveMessage.isListen());
        sdpMessageImpl.setQosFlag(sdpArriveMessage.getQosFlag());
        return sdpMessageImpl;
    }


}

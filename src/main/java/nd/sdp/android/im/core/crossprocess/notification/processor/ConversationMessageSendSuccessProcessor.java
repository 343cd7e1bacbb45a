/*
 * Handles a send-success notification. The bundle carries the message id and time under MSG_ID and
 * MSG_TIME, and these are written onto the cached original message before SEND_SUCCESS is applied
 * through the shared send-result path. The cache entry is removed afterwards whether or not the
 * status was applied.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.IMessage;

import nd.sdp.android.im.core.crossprocess.notification.BaseMessageNotificationProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

public class ConversationMessageSendSuccessProcessor extends BaseMessageNotificationProcessor {

    public ConversationMessageSendSuccessProcessor(Context context, ICacheOperator cache, int processId) {
        super(context, cache, processId);
    }

    public void onConversationMessageSendSuccess(IMessage baseMsg, long msgID , long msgTime)
    {
        if (baseMsg != null && baseMsg instanceof SDPMessageImpl) {
            // Messages that do not need feedback return here with id, time and status unchanged,
            // yet procNotification still removes them from the cache.
            if (!baseMsg.isNeedFeedback()) {
                return;
            }
            ((SDPMessageImpl)baseMsg).setMsgId(msgID);
            ((SDPMessageImpl)baseMsg).setTime(msgTime);
            onMessageSendResult(baseMsg, MessageStatus.SEND_SUCCESS);
        }
    }
    @Override
    public void procNotification(Bundle data) {
        IMessage baseMsg = getOriginMessage(data);
        if (baseMsg != null) {
            // A missing MSG_ID or MSG_TIME reads as 0 and is written onto the message as such.
            onConversationMessageSendSuccess(baseMsg, data.getLong("MSG_ID",0),data.getLong("MSG_TIME",0));
            /* 删除缓存*/
            mCache.delCacheMessage(baseMsg);
        }
    }
}

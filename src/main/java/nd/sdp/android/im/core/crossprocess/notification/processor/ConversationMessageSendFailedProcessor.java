/*
 * Handles a send-failure notification. It finds the original outgoing message in the cache, marks
 * it SEND_FAIL through the shared send-result path, then removes it from the cache.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.IMessage;

import nd.sdp.android.im.core.crossprocess.notification.BaseMessageNotificationProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/*消息发送失败通知*/
public class ConversationMessageSendFailedProcessor extends BaseMessageNotificationProcessor {

    public ConversationMessageSendFailedProcessor(Context context, ICacheOperator cache, int processId) {
        super(context, cache, processId);
    }


    private void onMessageSendFailed(IMessage baseMsg)
    {
        if (baseMsg != null)
        {
            onMessageSendResult(baseMsg, MessageStatus.SEND_FAIL);
        }
    }

    @Override
    public void procNotification(Bundle data) {
        //找出缓存消息，然后处理逻辑
        IMessage baseMsg = getOriginMessage(data);
        // The cache entry is deleted only after the status has been applied; if the original
        // cannot be found, nothing is deleted.
        if (baseMsg != null) {
            onMessageSendFailed(baseMsg);
            //删除缓存
            mCache.delCacheMessage(baseMsg);
        }
    }
}

/*
 * Handles a notification that sending was forbidden, applying SEND_FORBIDDEN to the cached
 * original message and then removing it from the cache.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.IMessage;

import nd.sdp.android.im.core.crossprocess.notification.BaseMessageNotificationProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

public class ConversationMessageSendForbiddenProcessor extends BaseMessageNotificationProcessor {

    public ConversationMessageSendForbiddenProcessor(Context context, ICacheOperator cache, int processId) {
        super(context, cache, processId);
    }

    /*禁言错误处理*/
    public void onConversationMessageSendForbidden(IMessage baseMsg) {
        // A null message is ignored by onMessageSendResult because it fails the instanceof check,
        // so this public method tolerates null without its own check.
        onMessageSendResult(baseMsg, MessageStatus.SEND_FORBIDDEN);
    }

    @Override
    public void procNotification(Bundle data) {
        //找出缓存消息，然后处理逻辑
        IMessage baseMsg = getOriginMessage(data);
        if (baseMsg != null) {
            onConversationMessageSendForbidden(baseMsg);
            //删除缓存
            mCache.delCacheMessage(baseMsg);
        }
    }
}

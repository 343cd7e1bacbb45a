/*
 * Reports a failed history fetch for a conversation by publishing a QueryHistoryResult with a null
 * messages list through GetHistoryMessagePublishSubject.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.publishSubject.GetHistoryMessagePublishSubject;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class GetConvMessageFailedProcessor extends BaseNotificationProcessor {

    public GetConvMessageFailedProcessor(Context context, int processId) {
        super(context, processId);
    }

    public void onGetConvMessageFailed(String conversationID, long convMsgID , int limit)
    {
        IConversation.QueryHistoryResult result = new IConversation.QueryHistoryResult();
        //通知拉取失败
        result.messages = null;
        result.conversationId = conversationID;
        GetHistoryMessagePublishSubject.INSTANCE.onGetHistoryMessageResult(result);
    }

    @Override
    public void procNotification(Bundle data) {
        if (data == null)
            return;

        // Missing keys read as a null conversation id, 0 and 0, and a result is still published.
        onGetConvMessageFailed(data.getString("CONV_ID"),data.getLong("CONV_MSG_ID"),data.getInt("LIMIT"));
    }
}

/*
 * Turns a batch of conversation-history entries received from another process into displayable
 * messages and publishes them as one history-query result. procNotification unpacks the
 * conversation id and entry list from the bundle and hands them to onGetConvMessageResponse. That
 * method decodes each entry, drops kinds that are not shown in a conversation, and keeps one
 * message per replace id. It then publishes the list with its id range through
 * GetHistoryMessagePublishSubject. A waiting query is answered on both the empty and the normal
 * path, but not when the conversation cannot be found.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.core.aidl.IConvMessage;
import com.nd.sdp.core.aidl.SDPConvMessage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.businessProcessor.BusinessProcessorFactory;
import nd.sdp.android.im.core.im.imCore.businessProcessor.IBusinessProcessor;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.im.messageImpl.ModuleEventMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SyncMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TelMessageImpl;
import nd.sdp.android.im.core.im.publishSubject.GetHistoryMessagePublishSubject;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class GetConvMessageResponseProcessor extends BaseNotificationProcessor {

    public GetConvMessageResponseProcessor(Context context, int pid) {
        super(context, pid);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Linear search for the first collected message whose replace id equals the given one. A null
     * or empty replace id, or an empty list, returns null, so messages without a replace id are
     * never treated as duplicates.
     */
    private ISDPMessage findMessageByReplaceId(String replaceId, ArrayList<ISDPMessage> messages) {
        if (messages == null || messages.isEmpty() || TextUtils.isEmpty(replaceId)) {
            return null;
        }
        for (ISDPMessage message : messages) {
            if (replaceId.equals(message.getReplaceId())) {
                return message;
            }
        }
        return null;
    }

    @Override
    public boolean isSingleThread() {
        return true;
    }

    public void onGetConvMessageResponse(final String convId, final ArrayList<SDPConvMessage> resultList) {
        // The conversation must already be known to the manager, because its entity group type is
        // needed for decoding below.
        ConversationImpl conversation = (ConversationImpl) IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(convId);
        if (conversation == null) {
            Logger.e("chatLog", "onGetConvMessageResponse can't find conversation:" + convId);
            return;
        }
        // An empty response still publishes a result with null messages and the default id range,
        // so the history caller gets an answer.
        if (resultList == null || resultList.isEmpty()) {
            Logger.e("chatLog", "onGetConvMessageResponse success but no data response:" + convId);
            IConversation.QueryHistoryResult queryHistoryResult = new IConversation.QueryHistoryResult();
            queryHistoryResult.messages = null;
            queryHistoryResult.conversationId = convId;
            GetHistoryMessagePublishSubject.INSTANCE.onGetHistoryMessageResult(queryHistoryResult);
            return;
        }
        // The id range spans every returned entry, including ones skipped below. For ids 5, 7 and
        // 9 with 9 recalled, maxMsgId is 9 and minMsgId is 5, although 9 is not in the list.
        long minMsgId = Long.MAX_VALUE;
        long maxMsgId = -1;
        ArrayList<ISDPMessage> messages1 = new ArrayList<>();

        int entityGroupTypeValue = conversation.getEntityGroupTypeValue();
        for (IConvMessage convMessage : resultList) {
            long msgId = convMessage.getConvMsgID();
            long readTime = convMessage.getMsgTime();
            String from = convMessage.getSendUid();
            String msgText = convMessage.getContent();
            maxMsgId = Math.max(maxMsgId, msgId);
            minMsgId = Math.min(minMsgId, msgId);
            SDPMessageImpl message;
            // Recalled entries are dropped before decoding, after they have already widened the id
            // range.
            if (convMessage.isRecall()){
                continue;
            }else{
                message = MessageDecoder.parseChatContent(msgText, from, msgId, readTime, 0, convId, false, entityGroupTypeValue);
            }
            // Content that cannot be decoded yields null and is skipped.
            if (message == null) {
                continue;
            }

            if (message.isBurn()) continue;
            if (!message.isNeedShowInConversation()) continue;
            // TelMessageImpl, SyncMessageImpl and ModuleEventMessageImpl instances never reach the
            // result list, nor do burned messages or those marked not to show in a conversation.
            if (message instanceof TelMessageImpl || message instanceof SyncMessageImpl) {
                continue;
            } else if (message instanceof ModuleEventMessageImpl) {
                continue;
            } else if (message instanceof SystemMessageImpl) { //本地过滤一些系统通知
                SystemMessageImpl messageImpl = (SystemMessageImpl) message;
                SystemNotify notify = messageImpl.getSystemNotify();
                if (notify == null) {
                    continue;
                }
                IBusinessProcessor processor = BusinessProcessorFactory.instance.getBusinessProcessor(notify);
                if (processor == null) {
                    continue;
                }
                JSONObject content;
                try {
                    content = new JSONObject(messageImpl.getRawMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e("chatLog", "system message content is not a json:" + messageImpl.getRawMessage());
                    continue;
                }
                if (!processor.isNeedShowInUI(notify, content)) {
                    continue;
                }
            }
            message.setIsSearch(true);
            // When a kept message already shares the replace id, the larger msgId wins. For ids 10
            // then 12, the 10 is removed and the 12 appended at the end; for 12 then 10, the later
            // 10 is skipped.
            ISDPMessage dumMsg = findMessageByReplaceId(message.getReplaceId(), messages1);
            if(dumMsg!=null){
                if(message.getMsgId()>dumMsg.getMsgId()) {
                    messages1.remove(dumMsg);
                }else{
                    continue;
                }
            }
            // Every message that reaches the list is flagged as a search result and marked
            // RECEIVED.
            message.setStatus(MessageStatus.RECEIVED);
            messages1.add(message);
        }
        final IConversation.QueryHistoryResult queryHistoryResult = new IConversation.QueryHistoryResult();
        queryHistoryResult.maxMsgId = maxMsgId;
        queryHistoryResult.minMsgId = minMsgId;
        queryHistoryResult.messages = messages1;
        queryHistoryResult.conversationId = convId;
        GetHistoryMessagePublishSubject.INSTANCE.onGetHistoryMessageResult(queryHistoryResult);
    }

    @Override
    public void procNotification(Bundle bd) {
        if (bd == null) {
            return;
        }
        // The keys CONV_ID and MSGES must match those written by the sending process. A missing
        // list arrives as null and takes the empty-result path.
        String convId = bd.getString("CONV_ID");
        ArrayList<SDPConvMessage> messages = bd.getParcelableArrayList("MSGES");
        onGetConvMessageResponse(convId, messages);
    }
}

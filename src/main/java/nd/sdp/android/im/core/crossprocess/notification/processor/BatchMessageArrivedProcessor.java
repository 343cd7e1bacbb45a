/*
 * Handles a notification carrying a batch of arrived messages. Each message is converted with
 * castMessage as an OFFLINE message and handed to IMSDKMessageUtils.onMessageReceived. The bundle
 * also gives the highest inbox id and the number of messages still remaining. Only when none
 * remain does it record that id as the completion start point and request read cursors for
 * conversations with unread messages. isSingleThread returns true for this processor.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.SDPArriveMessage;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.BaseArriveMsgNotificationProcessor;
import nd.sdp.android.im.core.im.conversation.ConversationDbOperator;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;

public class BatchMessageArrivedProcessor extends BaseArriveMsgNotificationProcessor {

    public BatchMessageArrivedProcessor(Context context, int processId) {
        super(context, processId);
    }


    private void handleBatchMessages(ArrayList<SDPArriveMessage> msges,long maxInboxId,int remainMsgNum){
        // A null list means there are no messages: only the partner read cursors are fetched in a
        // batch, and the final-batch step below is skipped.
        if (msges == null){
            IMSDKInstanceHolder.INSTANCE.getConversationManager().getPartnerReadCursorBatch();
            return;
        }

        // pendingComplete is called once before the loop, not once per message.
        if(MessageCompleteManager.INSTANCE !=null) {
            //开始处理消息循环前先调用一次
            MessageCompleteManager.INSTANCE.pendingComplete();
        }

        SDPMessageImpl BaseMsg;
        int size = msges.size();
        SDPArriveMessage sdpArriveMessage;
        for (int i=0;i<size;i++){
            //批量消息按离线消息处理
            sdpArriveMessage = msges.get(i);
            // castMessage returns null for messages of another owner or ones that fail to decode,
            // and that result is passed straight to onMessageReceived.
            BaseMsg = castMessage(sdpArriveMessage, MessageOrigin.OFFLINE);
            IMSDKMessageUtils.onMessageReceived(BaseMsg);
        }
        // Zero remaining marks the last batch; for example, two batches with REMAIN_MSG_NUM 50 and
        // then 0 run this block only after the second.
        if (remainMsgNum == 0)
        {
            if(MessageCompleteManager.INSTANCE !=null) {
                MessageCompleteManager.INSTANCE.setStartInboxId(maxInboxId);
            }
            List<String> convIDList = ConversationDbOperator.getAllConversationWithUnreadMessage();
            if ((convIDList != null) && !convIDList.isEmpty())
            {
                _IMManager.instance.getCoreOperator().getConvReadCursorBatch((ArrayList<String>)convIDList);
            }
        }
    }


    @Override
    public boolean isSingleThread() {
        return true;
    }

    @Override
    public void procNotification(Bundle data) {
        if (data == null)
            return;
        ArrayList<SDPArriveMessage> msges = data.getParcelableArrayList("MSGES");
        // MAX_INBOX_ID and REMAIN_MSG_NUM both read as 0 when absent, so a bundle without a count
        // is treated as the final batch.
        long maxID = data.getLong("MAX_INBOX_ID",0);
        int remainMsgNum = data.getInt("REMAIN_MSG_NUM");
        handleBatchMessages(msges,maxID,remainMsgNum);
    }
}

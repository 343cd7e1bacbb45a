/*
 * Feeds one page of inbox messages fetched for message completion into the normal receive path,
 * then asks MessageCompleteManager for the next page. Each message is converted with
 * MessageOrigin.COMPLETE and passed to IMSDKMessageUtils.onMessageReceived. Meanwhile the smallest
 * inbox id and its time become the cursor passed to continueCompleteMessages.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.nd.sdp.core.aidl.IArriveMessage;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.crossprocess.notification.BaseArriveMsgNotificationProcessor;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;

/**
 * 获取收件箱的消息列表
 */
public class GetInboxMsgResponseProcessor extends BaseArriveMsgNotificationProcessor {

    public GetInboxMsgResponseProcessor(Context context, int pid) {
        super(context, pid);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onGetInboxMsgResponse(ArrayList<SDPArriveMessage> messages) {
        if (messages == null) {
            // A null list continues with Long.MAX_VALUE and 0, the same values an empty list
            // produces after the loop.
            MessageCompleteManager.INSTANCE.continueCompleteMessages(Long.MAX_VALUE, 0);
            return;
        }
        int size = messages.size();
        Log.d("messageComplete", "onGetInboxMsgResponse:" + size);
        long minInboxMsgId = Long.MAX_VALUE;
        long nextMsgTime = 0;
        for (int i = 0; i < size; i++) {
            IArriveMessage message = messages.get(i);
            long msgId = message.getInboxMsgId();
            long msgTime = message.getTime();
            // The strict comparison keeps the first message on ties. For inbox ids 30, 20 and 25
            // with times 300, 200 and 250, the cursor becomes id 20 and time 200.
            if (minInboxMsgId > msgId) {
                minInboxMsgId = msgId;
                nextMsgTime = msgTime;
            }
            // Messages that cannot be converted are not delivered, but they still count toward the
            // cursor.
            SDPMessageImpl message1 = castMessage(message, MessageOrigin.COMPLETE);
            if (message1 != null) {
                IMSDKMessageUtils.onMessageReceived(message1);
            }
        }
        MessageCompleteManager.INSTANCE.continueCompleteMessages(minInboxMsgId, nextMsgTime);
    }

    @Override
    public void procNotification(Bundle bd) {
        if (bd == null) {
            return;
        }
        ArrayList<SDPArriveMessage> arrayList = bd.getParcelableArrayList("MSGES");
        onGetInboxMsgResponse(arrayList);
    }
}

/*
 * Applies read cursors arriving from another process. For each conversation, the stored messages
 * up to lastReadMsgId are synced as read. If the conversation is loaded, its unread count is also
 * reset and its read position synced to the same id.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class MessageReadProcessor extends BaseNotificationProcessor {
    public MessageReadProcessor(Context context, int pid) {
        super(context, pid);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onMessageRead(List<ConvReadCursor> list) {
        if (list == null || list.isEmpty()) return;
        for (ConvReadCursor cursor : list) {
            // The database update runs for every cursor, even when the conversation is not found
            // in memory below.
            MessageDbOperator.syncMessageRead(cursor.conversationId, cursor.lastReadMsgId, null);
            IConversation conversation = _IMManager.instance.getConversation(cursor.conversationId);
            if (conversation != null) {
                ((ConversationImpl) conversation).resetUnreadCount();
                ((ConversationImpl) conversation).syncReadMessage(cursor.lastReadMsgId);
            }
        }
    }

    @Override
    public void procNotification(Bundle data) {
        if (data == null) return;
        // Reads the CURSORS list; a null bundle, or a null or empty list, does nothing.
        onMessageRead(data.<ConvReadCursor>getParcelableArrayList("CURSORS"));
    }
}

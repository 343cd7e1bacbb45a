/*
 * Holds messages whose conversation is not yet known, grouped by conversation ID, until
 * UnknownContactProcessor has created the conversation. addMessage stores a message under its ID.
 * processMessage later removes the whole list, sorts it and passes each message to
 * onMessageReceived. abandonMessage also removes the list, but only acknowledges each message and
 * adds it to the inbox. Each read-modify-write of the map holds the map's own monitor, so any list
 * is either still in the map or owned by the one caller that removed it.
 */
package nd.sdp.android.im.core.im.messagePool;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.LogUtils;

/**
 * 未知消息缓存池 如果消息找不到会话就缓存起来，等到找到会话了再处理
 *
 */
public class UnknownMessagePool {

    /**
     * 缺少会话信息的消息队列，key=conversationId
     */
    final ConcurrentHashMap<String, List< SDPMessageImpl >> messagesByConversationId;
    public UnknownMessagePool(){
        messagesByConversationId = new ConcurrentHashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从缺少会话信息的消息队列中，删除一个会话信息，并把队列里相应的消息确认后加入收件箱
     */
    public void abandonMessage(String conversationId) {
        // Empty or null IDs are ignored.
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }

        LogUtils.d("chatLog_UnknownMessagePool", "abandonMessage:key=" + conversationId);
        // The key is removed before the loop, so messages added afterwards stay in the pool
        // under a new list.
        List<SDPMessageImpl> unknownIds;
        synchronized (messagesByConversationId) {
            unknownIds = messagesByConversationId.remove(conversationId);
        }
        // With nothing held for this ID, there is nothing to acknowledge.
        if (ArrayUtils.isEmpty(unknownIds)) {
            return;
        }

        int size = unknownIds.size();
        // Messages are acknowledged in the order they were added, without the sorting that
        // processMessage applies.
        for (int i = 0; i < size; i++) {
            SDPMessageImpl message = unknownIds.get(i);
            String logInfo = "abandonMessage:key=" + conversationId;
            LogUtils.d("chatLog_UnknownMessagePool", logInfo+",inboxId="+message.getInboxMsgId());
            IMSDKMessageUtils.ackAndAddToInbox(message, logInfo);
        }
    }

    /**
     * 把未知会话信息的消息先添加进暂存池里，等到请求到相应的实体群id，并创建好会话实例后，再处理
     */
    public void addMessage(SDPMessageImpl message) {
        // A message without a conversation ID cannot be keyed, so it is dropped.
        if (message == null || message.getConversationId() == null) {
            return;
        }

        String key = message.getConversationId();
        LogUtils.d("chatLog_UnknownMessagePool", "addToMap:key=" + key+",inboxId="+message.getInboxMsgId());
        // The containsKey/get/put sequence and the ArrayList append run under the map's lock,
        // so concurrent adds for one key do not race.
        synchronized (messagesByConversationId) {
        if (messagesByConversationId.containsKey(key)) {
            List<SDPMessageImpl> messages = messagesByConversationId.get(key);
            // contains uses the message's equals, so a message equal to one already held is not
            // added a second time.
            if(!messages.contains(message)) {
                messages.add(message);
            }
        } else{    //还没添加过某会话ID,要new 个新的ArrayList来放新的key对应的消息
            // The first message for an ID starts a new list; for example, two distinct adds for ID
            // A leave one list of two messages under A.
            List<SDPMessageImpl> messages = new ArrayList<>();
            messages.add(message);
            messagesByConversationId.put(key, messages);
        }
        }
    }

    /**
     * Reads without the lock, so the answer can be outdated as soon as it returns.
     */
    public boolean isEmpty() {
        return messagesByConversationId.isEmpty();
    }

    /**
     * 从缺少会话信息的消息队列中，删除一个会话信息，并把队列里相应的消息进行处理
     */
    public void processMessage(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        List<SDPMessageImpl> unknownIds;
        //删除队列对应的消息队列
        synchronized (messagesByConversationId) {
            unknownIds = messagesByConversationId.remove(conversationId);
        }
        if (unknownIds == null || unknownIds.isEmpty()) {
            return;
        }

        LogUtils.d("chatLog_UnknownMessagePool", "processMessage:key=" + conversationId);
        // Sorts by SDPMessageImpl's natural ordering before delivery, so held messages are handed
        // on in that order rather than in arrival order.
        Collections.sort(unknownIds);
        int size = unknownIds.size();
        for (int i = 0; i < size; i++) {
            SDPMessageImpl message = unknownIds.get(i);
            LogUtils.d("chatLog_UnknownMessagePool", "removeFromUnknownMessages:key=" + conversationId+",inboxId="+message.getInboxMsgId());
            // Each held message now goes through normal receive handling, since its conversation
            // exists.
            IMSDKMessageUtils.onMessageReceived(message);
        }
    }
}

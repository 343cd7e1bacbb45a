/*
 * Conversation for group and conference chats that adds read receipts for @ messages and tracking
 * of @-me messages on top of ConversationImpl. onMessageSend and queryMessageReceiptSummary ask
 * the core operator for receipt counts. The answers come back through notifyMessageBeRead, which
 * stores each count in the message's receipt extra and pushes GroupReceiptSummary items to
 * receiptSubject. @-me messages are added to the AT extension when received unread. They are
 * removed when recalled, when syncReadMessage passes their id, or all at once by
 * setAllMessagesRead, and each change is saved through extManager.
 */
package nd.sdp.android.im.core.im.conversation;

import android.support.annotation.NonNull;

import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.core.aidl.ReceiptSummary;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_At;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Listener;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptSummary;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.conversation.ReceiptDetailInfo;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 *  会话类(群组专属会话)
 *
 */

public class ConversationImpl_GRP extends ConversationImpl implements IConversation_GRP {

    /**
     * A PublishSubject only reaches observers subscribed at the moment of onNext; summaries
     * emitted earlier are not replayed to later subscribers.
     */
    private PublishSubject<List<GroupReceiptSummary>> receiptSubject = PublishSubject.create();//未读回执数回调

    public ConversationImpl_GRP(ConversationBean bean) {
        super(bean);
        // The check follows super(bean), as Java requires. Only GROUP or CNF entity-group values
        // pass; anything else throws.
        if (bean == null || (bean.getEntityGroupValue() != EntityGroupType.GROUP.getValue()
                && bean.getEntityGroupValue() != EntityGroupType.CNF.getValue())) {
            throw new IllegalArgumentException("ConversationBean is null or EntityGroupType is not EntityGroupType.GROUP");
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 删除该会话的全部消息
     *
     * @return 是否全部删除成功
     */
    @Override
    public boolean deleteAllMessages() {
        return commonoProcessOnDeleteAllMessages();
    }

    /**
     * 删除一条消息
     *
     * @param msg 消息
     * @return 是否删除成功
     */
    @Override
    public boolean deleteMessage(ISDPMessage msg) {
        return commonProcessOnDeleteMessage(msg);
    }

    //-----------------------------阅读回执相关最新处理逻辑-----------------------//

    @Override
    public MessageEntity getChatterEntity() {
        return MessageEntity.GROUP_MEMBER;
    }

    /**
     * 批量查询消息的未读回执数
     * 非阅读回执消息不查询
     *
     * @param messages 要查询的消息列表
     * @return 查询请求发出后发送一次null的Observable
     */
    @Override
    public Observable<Void> getConvMsgReceiptSummary(List<ISDPMessage> messages) {
        // Empty input emits a single null at once, the same signal the non-empty path sends after
        // its request.
        if (ArrayUtils.isEmpty(messages)) {
            return Observable.just(null);
        }

        // The list is copied so that later changes to the caller's list do not affect the work,
        // which runs only when the Observable is subscribed.
        final ArrayList<ISDPMessage> list = new ArrayList<>(messages);
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                ArrayList<Long> ids = new ArrayList<>();
                for (ISDPMessage msg : list) {
                    // Only own messages carrying the RECEIPT QoS flag qualify, and those whose
                    // receipt extra is already "0" are skipped; an absent extra is not "0", so it
                    // is queried. The cast assumes every element is an SDPMessageImpl.
                    if (((SDPMessageImpl) msg).getQosFlag() == SDPMessageImpl.RECEIPT && msg.isFromSelf()) {
                        String receipt = msg.getExtraValue("receipt");
                        if (!"0".equals(receipt)) {
                            ids.add(msg.getMsgId());
                        }
                    }
                }

                int size = ids.size();
                if (size == 0) {
                    subscriber.onNext(null);
                    return;
                }

                long[] msgIdsArray = new long[size];
                for (int i = 0; i < size; i++) {
                    msgIdsArray[i] = ids.get(i);
                }

                // This only sends the request. The counts arrive later through notifyMessageBeRead
                // and receiptSubject, not through this Observable.
                _IMManager.instance.getCoreOperator().getConvMsgReceiptSummary(
                        getConversationId(), msgIdsArray
                );


                subscriber.onNext(null);
            }
        });
    }


    /**
     * 获取会话ID
     *
     * @return 会话id
     */
    @Override
    public String getConversationId() {
        return mBean.getConversationId();
    }

    /**
     * 获取更早的消息
     * 阅后即焚群返回所有未读消息
     */
    @Override
    public List<ISDPMessage> getEarlierMessages(ISDPMessage fromMsg, int num) {
        //对阅后即焚消息进行处理(返回阅后即焚未读消息)
        if (isBurnGroup()) {
            // Burn-after-reading groups ignore fromMsg and num and return every unread message of
            // the conversation.
            return MessageDbOperator.getAllUnreadMessage(mBean.getConversationId());
        } else {
            //普通会话消息处理(返回从fromMsg开始的前num条消息的列表)
            return queryEarlierMessages(fromMsg, num);
        }
    }

    /**
     * 获取最近消息
     * 无缓存时从数据库读取并更新缓存
     *
     * @return 最近消息
     */
    @Override
    public ISDPMessage getLatestMessage() {

        ISDPMessage latestMessage;

        // latestMsgBean caches the newest message. When it is empty, the message is read from the
        // database and stored through updateLatestMessage.
        if (this.latestMsgBean.get() == null) {
            latestMessage = MessageDbOperator.getLatestMessage(getConversationId());
            updateLatestMessage((SDPMessageImpl)latestMessage);
        } else {
            latestMessage = this.latestMsgBean.get();
        }
        return latestMessage;
    }

    /**
     * 查询消息的未读回执明细
     * 提供被动查询；
     * 该方法在出现回执数点击查看按钮时调用
     *
     * @return <receiptDetail>
     */
    @Override
    public Observable<List<ReceiptDetailInfo>> getReceiptDetailObservable(long msgId) {

        // Subscribers first get an empty list. For msgId 1 or more, a second list follows only if
        // the core query returns a non-empty result. For example, msgId 0 yields just the empty
        // list.
        Observable<List<ReceiptDetailInfo>> pre = Observable.just(new ArrayList<ReceiptDetailInfo>());
        if (msgId < 1){
            return pre;
        }

        return Observable.merge(pre, Observable.create(new Observable.OnSubscribe<List<ReceiptDetailInfo>>() {

            @Override
            public void call(Subscriber<? super List<ReceiptDetailInfo>> subscriber) {
                List<ReceiptDetailInfo> list = null;
                long[] msgIdsArray = new long[1];
                msgIdsArray[0] = msgId;

                try {
                    // Any exception leaves list null, so nothing further is emitted.
                    list = _IMManager.instance.getCoreOperator().getConvMsgReceiptDetail(getConversationId(), msgIdsArray);
                } catch (Exception e) {
                }

                if (!ArrayUtils.isEmpty(list)) {
                    subscriber.onNext(list);
                }

            }
        }));
    }

    /**
     * 查询消息的未读回执数
     * 提供主动查询回复数的功能；
     *
     * @return 未读回执数的Observable
     */
    @Override
    public Observable<List<GroupReceiptSummary>> getReceiptSummaryObservable() {
        return receiptSubject.asObservable();
    }

    /**
     * 初始化消息参数
     *
     * @param message 消息
     */
    @Override
    protected void initMessageParam(@NonNull SDPMessageImpl message) {
        // A message with at least one @ uid is flagged RECEIPT, which makes it eligible for the
        // receipt queries above.
        initMessageParamCommon(message);
        MessageHeader_At header = message.getHeader(MessageHeader_At.class);
        if (header != null && header.getAtUids() != null && header.getAtUids().length > 0) {
            message.setQosFlag(SDPMessageImpl.RECEIPT);
        }
    }

    /**
     * 通知更新未读回执数
     *
     * @param summaries 回执摘要列表
     */
    public void notifyMessageBeRead(List<ReceiptSummary> summaries) {
        if (!ArrayUtils.isEmpty(summaries)) {
            List<GroupReceiptSummary> list = new ArrayList<>();
            long msgId;
            for (ReceiptSummary summary : summaries) {
                GroupReceiptSummary rg = new GroupReceiptSummary();
                msgId = summary.getConvMsgId();
                // Each summary is checked against the local database. Summaries for messages that
                // are missing, not sent by self, or not RECEIPT-flagged are dropped.
                SDPMessageImpl msg = MessageDbOperator.getMessageByMsgId(getConversationId(), msgId);
                if (msg != null && msg.isFromSelf() && msg.getQosFlag() == SDPMessageImpl.RECEIPT) {
                    int unreadCount = summary.getUnreadNum();
                    // The count is stored as a string; for example, 3 becomes "3".
                    // getConvMsgReceiptSummary later skips messages whose value is "0".
                    msg.addExtValue("receipt", unreadCount + "", true);
                    rg.msgId = msgId;
                    rg.unreadCount = unreadCount;
                    list.add(rg);
                }
            }

            // Nothing is emitted when every summary was dropped.
            if (!ArrayUtils.isEmpty(list)) {
                receiptSubject.onNext(list);
            }
        }
    }


    /**
     * 当消息被撤回的时候进行新消息的查询（加入群组特有的处理逻辑）
     *
     * @param msg 消息
     */
    @Override
    public void onMessageRecalled(SDPMessageImpl msg) {
        MessageHeader_At header = msg.getHeader(MessageHeader_At.class);
        // A recalled message that mentioned me is taken out of the AT extension before the shared
        // recall handling runs.
        if (header != null && header.isAtMe()) {
            notifyObserversOfMessage(msg);
        }

        commonProcessOnMessageRecalled(msg);
    }

    /**
     * 消息追加成功方法(加入群组特有的处理逻辑)
     *
     * @param message 消息
     */
    @Override
    public void onMessageReceived(ISDPMessage message) {
        super.onMessageReceivedCommon(message);
    }

    /**
     * 消息发送成功处理(加入群组特有的处理逻辑)
     *
     * @param message 消息
     */
    @Override
    public void onMessageSend(SDPMessageImpl message) {
        super.onMessageSend(message);
        // After a successful send, an @ message that mentions the sender is marked read and
        // delivered at once; any other @ message requests its receipt summary.
        if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
            MessageHeader_At header = message.getHeader(MessageHeader_At.class);
            if (header != null) {
                if (header.isAtMe()) {
                    _IMManager.instance.getCoreOperator().markReadConvMessage(message);
                    List<ConvMsgInfo> list = new ArrayList<>();
                    list.add(new ConvMsgInfo(message.getMsgId(), message.getSender()));
                    _IMManager.instance.getCoreOperator().markDeliveredConvMessage(getConversationId(), list);
                } else {
                    requestReceiptSummary((ISDPMessage) message);
                }
            }
        }
    }

    /**
     * 查询at类型消息的已读回执数（本地本方法不调用，等待上层需要时调用）
     *
     * @param msg 消息
     */
    @Override
    public void queryMessageReceiptSummary(ISDPMessage msg) {
        // Only messages sent by self that carry at least one @ uid are queried.
        if (msg == null || !msg.isFromSelf()) {
            return;
        }

        MessageHeader_At header = msg.getHeader(MessageHeader_At.class);
        if (header != null && header.getAtUids() != null && header.getAtUids().length > 0) {
            requestReceiptSummary(msg);
        }
    }

    /**
     * 将该会话的信息全部设置成已读状态(可显示@所有人的消息)
     *
     * @return 是否成功设置已读
     */
    @Override
    public boolean setAllMessagesRead() {
        // Works only when markAllRead succeeds and an AT extension exists. Every stored @-me entry
        // is reported delivered with its sender uid, then the extension record is deleted. Without
        // an AT extension, this returns false even though the messages were marked read.
        if (markAllRead()) {
            IConversationExt extraInfo = getExtraInfo(IConversationExt_At.class);
            if (extraInfo != null) {
                List<AtMeInfo> meInfoList = ((ConversationExt_At)extraInfo).getAtMsgList();
                List<ConvMsgInfo> msgInfoList = new ArrayList<>();
                for (AtMeInfo atMeInfo : meInfoList) {
                    msgInfoList.add(new ConvMsgInfo(atMeInfo.getMessageId(), atMeInfo.getSenderUid()));
                }
                if (!msgInfoList.isEmpty()) {
                    _IMManager.instance.getCoreOperator().markDeliveredConvMessage(getConversationId(), msgInfoList);
                }
                extManager.delete(extraInfo);
                return true;
            }
        }
        return false;
    }

    /**
     * 子类处理收到的消息：监听消息与@我的消息
     *
     * @param message 消息
     */
    @Override
    protected void subClassProcessMessageReceived(SDPMessageImpl message) {
        // A listen message sets the Listener extension, and it is saved only while the existing
        // record is not valid.
        if (message.isListen()) {
            //获取额外属性
            IConversationExt temp = getExtraInfo(IConversationExt_Listener.class);
            if (temp != null && !temp.isValid()) {
                ((ConversationExt_Listener) temp).setListener();
                saveOrUpdateExtraInfo(temp);
            }
        }
        //如果消息为@我的消息时需要处理@我的额外属性
        MessageHeader_At atHeader = message.getHeader(MessageHeader_At.class);
        // Only unread @-me messages are added to the AT extension, through updateEndTime.
        if (atHeader != null && atHeader.isAtMe() && !message.isRead())
            updateEndTime(message);
    }

    @Override
    protected boolean subClassProcessMessageSend(SDPMessageImpl message) {
        return false;
    }

    /**
     * 同步消息已读时,需要处理@我的相关信息
     *
     * @param msgId 已读消息最新的id
     */
    @Override
    public void syncReadMessage(long msgId) {
        super.syncReadMessage(msgId);
        // "AT" is the key under which the @ extension is looked up directly.
        ConversationExt_At extAt = (ConversationExt_At) extManager.getExtraInfoByKey("AT");
        if (extAt != null && extAt.isValid()) {
            boolean dirty = false;
            ArrayList<AtMeInfo> list = extAt.getAtMsgList();
            // The loop iterates a copy, because removing from the list being iterated would throw
            // ConcurrentModificationException. Example: entries 5, 9 and 12 with msgId 9 leave
            // only 12, and the record is saved once.
            List<AtMeInfo> clones = new ArrayList<>(list);
            long id = 0;
            for (AtMeInfo one : clones) {
                id = one.getMessageId();
                if (id <= msgId) {
                    list.remove(one);
                    dirty = true;
                }
            }
            if (dirty) {
                extManager.saveOrUpdate(extAt);
            }
        }
    }

    /**
     * 请求当前消息的回执情况
     *
     * @param message 消息
     */
    private void requestReceiptSummary(ISDPMessage message) {
        long[] msgIdsArray = new long[1];
        msgIdsArray[0] = message.getMsgId();
        _IMManager.instance.getCoreOperator().getConvMsgReceiptSummary(getConversationId(), msgIdsArray);
    }

    /**
     * 添加额外TAG信息：消息中@我的相关信息
     *
     * @param msg 消息
     */
    private void updateEndTime(SDPMessageImpl msg) {
        ConversationExt_At extraInfo = (ConversationExt_At) extManager.getExtraInfo(IConversationExt_At.class);
        if (extraInfo != null) {
            extraInfo.addAtMessage(msg);
            extManager.saveOrUpdate(extraInfo);
        }
    }

    private boolean isBurnGroup() {
        // The chatter URI is parsed as a group id. A group not known locally counts as non-burn,
        // so getEarlierMessages pages normally.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(StringUtils.getLong(getChatterURI()));
        return group != null && GroupMsgPolicy.Burn == group.getMsgPolicy();
    }

    /***
     * 消息被撤回时，从@我的额外信息中移除该消息
     *
     * @param msg 消息
     */
    private void notifyObserversOfMessage(SDPMessageImpl msg) {
        ConversationExt_At extraInfo = (ConversationExt_At) extManager.getExtraInfo(IConversationExt_At.class);
        if (extraInfo != null) {
            extraInfo.removeAtMsg(msg);
            extManager.saveOrUpdate(extraInfo);
        }
    }


}

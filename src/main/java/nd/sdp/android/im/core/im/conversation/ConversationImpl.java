/*
 * Holds what every conversation shares: the stored ConversationBean, the latest message,
 * observers, a ConversationExtManager for typed extra info and a MessageSendOrderController.
 * Sending runs sendMessage, initMessageParam, the subclass hook, updateLatestMessage and then the
 * send controller; send results come back through onMessageSend. Receiving runs
 * onMessageReceivedCommon, the subclass hook, then the latest message, unread count and saved row,
 * and finally the observers. The latest message is kept in an AtomicReference and a
 * BehaviorSubject, and updateLatestMessage also copies it into the bean. Observers are told
 * through onMainThread.
 */
package nd.sdp.android.im.core.im.conversation;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.MessageDispatcher;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.core.im.conversation.conversationExt.AbstractConversationExt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExtManager;
import nd.sdp.android.im.core.im.conversation.messageOrderControl.MessageSendOrderController;
import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;
import rx.Observable;
import rx.Subscriber;
import rx.subjects.BehaviorSubject;

/**
 * Common part of every conversation: its stored bean, the latest message, observers, extra info
 * and the send/receive flow. Subclasses fill in what differs per entity group.
 */
public abstract class ConversationImpl implements IConversation {
    /**
     * May be null only when the constructor is called directly with null; createInstance returns
     * null instead of building such an instance.
     */
    protected final ConversationBean mBean;
    /**
     * Null means no latest message is cached yet, or one was cleared by a delete; getLatestMsg
     * then loads one.
     */
    protected final AtomicReference<ISDPMessage> latestMsgBean = new AtomicReference<ISDPMessage>();
    /**
     * Guarded by locking the list itself. observers() hands out a copy, so callbacks can add or
     * remove observers while others are being notified.
     */
    protected final List<IConversationObserver> mIConversationObservers = new ArrayList<IConversationObserver>();
    /**
     * Set in the constructor when there is a bean, or later by initExtraInfo. getExtObservable and
     * cacheExtraInfo use it without a null check.
     */
    protected ConversationExtManager extManager;
    protected final MessageSendOrderController mSendController;
    /**
     * Replays its last message to each new subscriber of getLatestMsg.
     */
    private final BehaviorSubject<ISDPMessage> mLatestMsgSubject = BehaviorSubject.create();

    public ConversationImpl(ConversationBean conversationBean) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mBean = conversationBean;
        mSendController = new MessageSendOrderController(this);
        if (conversationBean != null) {
            // Keyed by the server id, or by the local id when the server id is null or empty.
            extManager = new ConversationExtManager(getConversationIdOf(conversationBean));
        }
    }

    private static String getConversationIdOf(ConversationBean bean) {
        String id = bean.getConversationId();
        return id == null || id.length() == 0 ? bean.getLocalConversationId() : id;
    }

    /** A conversation of the bean's entity group; other groups come from registered creators. */
    public static ConversationImpl createInstance(ConversationBean bean) {
        if (bean == null) {
            return null;
        }
        // Example: a P2P value gives ConversationImpl_P2P, and GROUP or CNF both give
        // ConversationImpl_GRP. Any other value goes to the registered creators, which give null
        // when none is registered for it.
        int type = bean.getEntityGroupValue();
        if (type == EntityGroupType.P2P.getValue()) {
            return new ConversationImpl_P2P(bean);
        }
        if (type == EntityGroupType.GROUP.getValue() || type == EntityGroupType.CNF.getValue()) {
            return new ConversationImpl_GRP(bean);
        }
        return IMSDKInstanceHolder.INSTANCE.getConversationCreatorFactory().createConversation(bean);
    }

    public ConversationBean getBean() {
        return mBean;
    }

    public void setEntityGroupId(String entityGroupId) {
        mBean.setEntityGroupId(entityGroupId);
    }

    // ---- abstract parts

    protected abstract void initMessageParam(@NonNull SDPMessageImpl message);

    /** True when the subclass keeps the message back instead of sending it now. */
    protected abstract boolean subClassProcessMessageSend(SDPMessageImpl message);

    protected abstract void subClassProcessMessageReceived(SDPMessageImpl message);

    public abstract void onMessageReceived(ISDPMessage message);

    public abstract void onMessageRecalled(SDPMessageImpl message);

    // ---- IConversation

    @Override
    public void addConversationObserver(IConversationObserver observer) {
        synchronized (mIConversationObservers) {
            // Null and duplicates (by equals) are skipped, so each observer is told of each event
            // once.
            if (observer != null && !mIConversationObservers.contains(observer)) {
                mIConversationObservers.add(observer);
            }
        }
    }

    @Override
    public void removeConversationObserver(IConversationObserver observer) {
        synchronized (mIConversationObservers) {
            mIConversationObservers.remove(observer);
        }
    }

    protected List<IConversationObserver> observers() {
        synchronized (mIConversationObservers) {
            return new ArrayList<IConversationObserver>(mIConversationObservers);
        }
    }

    @Override
    public MessageEntity getChatterEntity() {
        return MessageEntity.getTypeByInt(mBean.getContactType());
    }

    @Override
    public String getChatterURI() {
        return mBean.getContactId();
    }

    @Override
    public int getEntityGroupTypeValue() {
        return mBean.getEntityGroupValue();
    }

    @Override
    public long getLastMsgTime() {
        return mBean.getLastMsgTime();
    }

    @Override
    public Observable<ISDPMessage> getLatestMsg() {
        // Loads through getLatestMessage only while nothing is cached, and pushes the result only
        // if the subject is still empty, so a value already sent by updateLatestMessage is not
        // replaced by an older load. The loaded message is not stored in latestMsgBean, so the
        // load repeats on later calls until updateLatestMessage runs.
        if (latestMsgBean.get() == null) {
            ISDPMessage latest = getLatestMessage();
            if (latest != null && !mLatestMsgSubject.hasValue()) {
                mLatestMsgSubject.onNext(latest);
            }
        }
        return mLatestMsgSubject.asObservable();
    }

    @Override
    public int getUnreadMessageAmount() {
        return mBean.getUnreadCount();
    }

    @Override
    public Observable<Integer> getUnreadCountObservable() {
        return mBean.getUnreadCoundObservable();
    }

    @Override
    public Observable<QueryHistoryResult> getHistoryMessages(final long fromMessage, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<QueryHistoryResult>() {
            // The database query runs inside call, on the subscribing thread, each time the
            // Observable is subscribed.
            @Override
            public void call(Subscriber<? super QueryHistoryResult> subscriber) {
                QueryHistoryResult result = new QueryHistoryResult();
                result.conversationId = getConversationId();
                result.messages = new ArrayList<ISDPMessage>(
                        MessageDbOperator.getMessagesBeforeMsgId(getConversationId(), fromMessage, pageSize));
                // minMsgId == 0 counts as unset. Starting from fields at 0, ids 7, 3 and 9 give
                // max 9 and min 3; an empty page leaves both at 0.
                for (ISDPMessage m : result.messages) {
                    if (result.maxMsgId < m.getMsgId()) {
                        result.maxMsgId = m.getMsgId();
                    }
                    if (result.minMsgId == 0 || result.minMsgId > m.getMsgId()) {
                        result.minMsgId = m.getMsgId();
                    }
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public List<ISDPMessage> searchHistory(String regex, long minMsgId, int count, String begin, String end)
            throws DaoException {
        return MessageDbOperator.searchMessage(getConversationId(), regex, minMsgId, count);
    }

    @Override
    public void saveOrUpdateMessage(ISDPMessage message) {
        // Any other ISDPMessage is ignored, with no observer call.
        if (message instanceof SDPMessageImpl) {
            MessageDbOperator.saveOrUpdate((SDPMessageImpl) message);
            notifyMessageUpdate(message);
        }
    }

    @Override
    public boolean saveOrUpdateExtraInfo(@NonNull IConversationExt obj) {
        return extManager != null && extManager.saveOrUpdate(obj);
    }

    @Override
    public <T extends IConversationExt> Observable<Pair<T, Boolean>> getExtObservable(Class<T> clazz) {
        return extManager.getExtObsavble(clazz);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IConversationExt> T getExtraInfo(@NonNull Class<T> clazz) {
        return extManager == null ? null : (T) extManager.getExtraInfo(clazz);
    }

    @Override
    public boolean deleteExtraInfo(@NonNull IConversationExt obj) {
        return extManager != null && extManager.delete(obj);
    }

    @Override
    public boolean recallMessage(ISDPMessage message) {
        // Returns false for a foreign type or a msgId of 0 or below. True means only that the
        // request was handed to the core operator.
        if (!(message instanceof SDPMessageImpl) || message.getMsgId() <= 0) {
            return false;
        }
        _IMManager.instance.getCoreOperator().recallMessage((SDPMessageImpl) message);
        return true;
    }

    @Override
    public boolean sendMessage(ISDPMessage message) {
        if (!(message instanceof SDPMessageImpl)) {
            return false;
        }
        SDPMessageImpl msg = (SDPMessageImpl) message;
        // initMessageParam runs before the hook, so a message the subclass keeps back already
        // carries its parameters. When the hook returns true, the message is neither made latest
        // nor queued. Otherwise it becomes latest before it is queued, and the row is saved only
        // for messages shown in the list.
        initMessageParam(msg);
        if (subClassProcessMessageSend(msg)) {
            return true;
        }
        updateLatestMessage(msg);
        mSendController.sendMessage(msg);
        if (msg.isNeedShowInConversation()) {
            ConversationDbOperator.saveOrUpdateConversation(this);
        }
        return true;
    }

    @Override
    public int compareTo(@NonNull IConversation another) {
        // Newest first: last times 50 and 80 sort as 80, 50, and equal times give 0.
        long a = getLastMsgTime();
        long b = another.getLastMsgTime();
        return a > b ? -1 : (a == b ? 0 : 1);
    }

    // ---- shared steps for subclasses

    protected void initMessageParamCommon(SDPMessageImpl message) {
        message.setConversationId(getConversationId());
        message.setEntityGroupType(EntityGroupType.getType(mBean.getEntityGroupValue()));
        // Only an unset time (0 or below) is filled in; the sender is always overwritten.
        if (message.getTime() <= 0) {
            // the packed time the UI reads: server seconds in the high 32 bits
            message.setTime(IMSGlobalVariable.getInstance().computeServertime() << 32);
        }
        message.setSender(IMSDKGlobalVariable.getCurrentUri());
    }

    protected List<ISDPMessage> queryEarlierMessages(ISDPMessage relatedMessage, int count) {
        // A null related message puts no upper time limit on the query.
        long beforeTime = relatedMessage == null ? Long.MAX_VALUE : relatedMessage.getTime();
        return new ArrayList<ISDPMessage>(MessageDbOperator.getMessagesBeforeTime(getConversationId(), beforeTime, count));
    }

    public void updateLatestMessage(SDPMessageImpl message) {
        if (message == null) {
            return;
        }
        ISDPMessage old = latestMsgBean.get();
        // Accepts the message when none is cached, when it is not older, or when it equals the
        // cached one. Example: with cached time 100, an incoming 90 is dropped unless it equals
        // the cached message, and an incoming 100 replaces it.
        if (old == null || old.getTime() <= message.getTime() || old.equals(message)) {
            latestMsgBean.set(message);
            // The bean is changed but not saved here; sendMessage, onMessageReceivedCommon and
            // commonProcessOnDeleteMessage save the row afterwards.
            mBean.setLastMsgId(message.getLocalMsgID());
            mBean.setLastMsgTime(message.getTime());
            mLatestMsgSubject.onNext(message);
        }
    }

    protected boolean markAllRead() {
        boolean ok = MessageDbOperator.setAllMessagesRead(getConversationId());
        // The count is reset even when the database update fails; the result reports only that
        // update.
        resetUnreadCount();
        return ok;
    }

    public void resetUnreadCount() {
        // Skips the write when the count is already zero.
        if (mBean.getUnreadCount() != 0) {
            mBean.setUnreadCount(0);
            ConversationDbOperator.saveOrUpdateConversation(this);
        }
    }

    /** Marks messages up to msgId read, as another device of this user has read them. */
    public void syncReadMessage(long msgId) {
        MessageDbOperator.syncMessageRead(getConversationId(), msgId, null);
        // The count is read back from the database, so it matches the stored messages whatever
        // range the sync covered.
        mBean.setUnreadCount(MessageDbOperator.getUnreadCount(getConversationId()));
        ConversationDbOperator.saveOrUpdateConversation(this);
    }

    protected boolean commonProcessOnDeleteMessage(ISDPMessage message) {
        if (!(message instanceof SDPMessageImpl)) {
            return false;
        }
        // The message leaves the send queue before it leaves the database.
        mSendController.deleteMessage((SDPMessageImpl) message);
        boolean ok = MessageDbOperator.deleteMessage((SDPMessageImpl) message);
        ISDPMessage latest = latestMsgBean.get();
        if (latest != null && latest.equals(message)) {
            // Clearing the cache first lets updateLatestMessage accept the newest stored message
            // even though it is older. With no messages left, the last id becomes null. The row is
            // saved only when the latest message changed.
            latestMsgBean.set(null);
            SDPMessageImpl newLatest = MessageDbOperator.getLatestMessage(getConversationId());
            if (newLatest != null) {
                updateLatestMessage(newLatest);
            } else {
                mBean.setLastMsgId(null);
            }
            ConversationDbOperator.saveOrUpdateConversation(this);
        }
        // Listeners are told whatever the database result was.
        MessageDispatcher.instance.onMessageDeleted((SDPMessageImpl) message, getConversationId());
        return ok;
    }

    protected boolean commonoProcessOnDeleteAllMessages() {
        mSendController.clear();
        // The in-memory reset and the row save happen whatever the database result was.
        boolean ok = MessageDbOperator.deleteAllMessages(getConversationId());
        latestMsgBean.set(null);
        mBean.setLastMsgId(null);
        mBean.setUnreadCount(0);
        ConversationDbOperator.saveOrUpdateConversation(this);
        return ok;
    }

    /** Drops the conversation's messages and its extra info, as when it is removed. */
    public boolean deleteAllMessageAndExtraInfo() {
        boolean ok = deleteAllMessages();
        if (extManager != null) {
            // The ext delete is evaluated first in the expression, so it runs even when the
            // message delete failed; the result is true only if both succeeded.
            ok = extManager.deleteOnConversationRemoved() && ok;
        }
        return ok;
    }

    protected void commonProcessOnMessageRecalled(SDPMessageImpl message) {
        MessageDbOperator.saveOrUpdate(message);
        ISDPMessage latest = latestMsgBean.get();
        // The cache and subject switch to the recalled message only when it equals the cached
        // latest. The bean's last id and time stay unchanged.
        if (latest != null && latest.equals(message)) {
            latestMsgBean.set(message);
            mLatestMsgSubject.onNext(message);
        }
        notifyMessageUpdate(message);
    }

    /** Stores a received message, counts it unread where due, and tells the observers. */
    protected void onMessageReceivedCommon(final ISDPMessage message) {
        if (!(message instanceof SDPMessageImpl)) {
            return;
        }
        SDPMessageImpl msg = (SDPMessageImpl) message;
        // The subclass hook runs first. Only messages shown in the list touch the latest message,
        // unread count and row, and only unread messages from other users add to unread, so 2
        // becomes 3. Observers hear of every message that reaches here.
        subClassProcessMessageReceived(msg);
        if (msg.isNeedShowInConversation()) {
            updateLatestMessage(msg);
            if (!msg.isRead() && !msg.isFromSelf()) {
                mBean.addUnreadCount(1);
            }
            ConversationDbOperator.saveOrUpdateConversation(this);
        }
        onMainThread(new Runnable() {
            @Override
            public void run() {
                for (IConversationObserver observer : observers()) {
                    observer.OnMessageReceivedEx(message);
                }
            }
        });
    }

    public void onMessageSend(final SDPMessageImpl message) {
        // Any status but SEND_SENDING lets the controller move on to the next queued message.
        if (message.getStatus() != MessageStatus.SEND_SENDING) {
            mSendController.sendNext(message);
        }
        if (message.isNeedShowInConversation()) {
            updateLatestMessage(message);
        }
        onMainThread(new Runnable() {
            @Override
            public void run() {
                // the chat screen lists the message when it is handed over and redraws it on each status
                if (message.isNeedShowInConversation()) {
                    for (IConversationObserver observer : observers()) {
                        observer.onMessageSend(message);
                    }
                }
                for (IConversationObserver observer : observers()) {
                    observer.OnMessageStatusChanged(message);
                }
            }
        });
    }

    /** A message whose real status was found to differ: observers redraw it. */
    public void resetMessageStatus(final SDPMessageImpl message) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                for (IConversationObserver observer : observers()) {
                    observer.OnMessageStatusChanged(message);
                }
            }
        });
    }

    protected void notifyMessageUpdate(final ISDPMessage message) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                for (IConversationObserver observer : observers()) {
                    observer.OnMessageUpdate(message);
                }
            }
        });
    }

    /** Observers are screens: they hear of messages on the main thread, as MessageDispatcher's observers do. */
    protected static void onMainThread(Runnable runnable) {
        // On the main thread the observers run before this returns; elsewhere the runnable is
        // posted to the main looper and this returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void initExtraInfo() {
        if (extManager == null) {
            extManager = new ConversationExtManager(getConversationId());
        }
        // cacheExtraInfo drops rows that belong to other conversations.
        for (ConversationExt ext : ConversationExtDBOperator.getExtraInfo(getConversationId())) {
            cacheExtraInfo(ext);
        }
    }

    /** Caches the stored extra info when it belongs to this conversation. */
    public void cacheExtraInfo(ConversationExt ext) {
        // getConversationId must not be null here, or equals throws.
        if (ext == null || !getConversationId().equals(ext.getConversationId())) {
            return;
        }
        IConversationExt typed = ConversationExtFactory.INSTANCE.createConversationExt(
                ConversationExtFactory.INSTANCE.createConversationExtByKey(ext.getKey()));
        // When the factory gives no ext for the key, the row is skipped.
        if (typed == null) {
            return;
        }
        try {
            // An empty value keeps the factory's instance. A non-empty value is parsed into that
            // instance's class, and a parse failure is logged and also keeps the factory's
            // instance.
            if (ext.getValue() != null && ext.getValue().length() > 0) {
                typed = ClientResourceUtils.stringToObj(ext.getValue(), typed.getClass());
            }
        } catch (ResourceException e) {
            LogUtils.e("ConversationImpl", e);
        }
        ((AbstractConversationExt) typed).setConversationId(getConversationId());
        // The preceding cast needs every ext the factory makes to extend AbstractConversationExt.
        // The id is set after parsing, so it replaces any id read from the value.
        extManager.addToCache(typed);
    }
}

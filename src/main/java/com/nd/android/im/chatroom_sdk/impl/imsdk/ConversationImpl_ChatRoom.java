/*
 * Chat-room conversation that ties sending to a chat-room login state. The constructor picks the
 * anonymous or real-name room manager from the bean's contact type and watches IM connection
 * changes, logging in again on reconnect and marking login failed on disconnect. loginChatRoom
 * fetches the server conversation id if it is missing, then asks the transport to log in;
 * notifyLoginResult receives the outcome, updates the state, flushes or fails the messages queued
 * meanwhile, and on failure tears down through clearData. Each change of login status is published
 * to subscribers of getLoginChatRoomObservable.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.chatroom_sdk.SdkInstanceHolder;
import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.KickedReason;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation.IConversation_ChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationBean;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class ConversationImpl_ChatRoom extends ConversationImpl implements IConversation_ChatRoom {
    /**
     * Chosen once in the constructor; its cache supplies room details and holds the member and
     * room entries removed on teardown.
     */
    private IChatRoomManager mRoomManager;

    private Subscriber<IMConnectionStatus> mSubscriber;

    /**
     * Holds a ChatRoomLoginStatus value and is written only by changeLoginStatus; starting at
     * UNKNOWN makes the first send trigger a login.
     */
    private int mLoginStatus = ChatRoomLoginStatus.UNKNOWN.getValue();

    /**
     * Emits each real change of login status; a PublishSubject keeps no history, so a late
     * subscriber misses earlier changes.
     */
    private PublishSubject<ChatRoomLoginStatus> mLoginChatRoomSubject = PublishSubject.create();

    /**
     * Messages sent before login succeeded, guarded by their own monitor and drained by
     * notifyLoginResult; marked Transient for the ORM frame.
     */
    @Transient
    private final ArrayList<ISDPMessage> mPendingMessage = new ArrayList<>();

    public ConversationImpl_ChatRoom(@NonNull ConversationBean bean) {
        super(bean);
        // Contact type ANONYMOUS selects the anonymous manager; every other type selects the
        // real-name manager.
        MessageEntity mChatterEntity = MessageEntity.getTypeByInt(mBean.getContactType());
        if (mChatterEntity == MessageEntity.ANONYMOUS) {
            mRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
        } else {
            mRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.REAL_NAME);
        }

        // The subscription after this block skips the first status emitted, so only later
        // connection changes reach onNext.
        mSubscriber = new Subscriber<IMConnectionStatus>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onNext(IMConnectionStatus imConnectionStatus) {
                Log.d("chatLog","imConnectionStatus="+imConnectionStatus+",login status = "+mLoginStatus);
                if (imConnectionStatus == IMConnectionStatus.CONNECT) {
                    Log.d("chatLog","im connected and login status = "+mLoginStatus);
                    // Avoids starting a second login while one is in progress; any other status,
                    // SUCCESS included, logs in again after a reconnect.
                    if (mLoginStatus != ChatRoomLoginStatus.LOGINING.getValue()) {
                        loginChatRoom();
                    }
                } else if (imConnectionStatus == IMConnectionStatus.DISCONNECT) {
                    changeLoginStatus(ChatRoomLoginStatus.FAIL);
                }
            }
        };

        //监控连接状态回调
        MessageDispatcher.instance.getIMConnectionStatus().skip(1).subscribe(mSubscriber);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void addPendingMessage(SDPMessageImpl sdpMsg) {
        // Only messages that ask to be cached while the conversation id is empty are queued and
        // shown as sending.
        if (sdpMsg.isNeedCacheOnEmptyConversationId()) {
            synchronized (mPendingMessage) {
                // The contains check keeps a message from being queued twice if it is sent again
                // during the same login.
                if (!mPendingMessage.contains(sdpMsg)) {
                    mPendingMessage.add(sdpMsg);
                }
            }
            //通知状态变成 sending
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING, sdpMsg, this);
        }
    }

    private void changeLoginStatus(ChatRoomLoginStatus status) {
        // Publishes only on a real change: on a failed login, clearData sets FAIL and the later
        // FAIL from notifyLoginResult emits nothing.
        if (status.getValue() != mLoginStatus) {
            mLoginStatus = status.getValue();
            mLoginChatRoomSubject.onNext(status);
        }
    }

    /**
     * After this the conversation no longer reacts to connection changes and is unregistered from
     * the conversation manager, so only a new loginChatRoom call, such as one from a send,
     * registers it again.
     */
    private void clearData() {
        changeLoginStatus(ChatRoomLoginStatus.FAIL);
        if (mSubscriber != null && !mSubscriber.isUnsubscribed()) {
            mSubscriber.unsubscribe();
        }
        // 把该聊天室的成员从缓存中移除
        ((BaseCache) mRoomManager.getCache()).getMemberCacheManager().remove(getChatterURI());
        IMSDKInstanceHolder.INSTANCE.getConversationManager().removeConversation(getConversationId());
    }

    @Override
    public boolean deleteAllMessages() {
        return commonoProcessOnDeleteAllMessages();
    }

    @Override
    public boolean deleteMessage(ISDPMessage message) {
        IMSDKMessageUtils.removeUploadInfo((SDPMessageImpl) message);
        // Removes upload info, drops the message from the send controller and tells the
        // dispatcher; the result is always true.
        mSendController.deleteMessage((SDPMessageImpl) message);
        MessageDispatcher.instance.onMessageDeleted((SDPMessageImpl) message, getConversationId());
        return true;
    }

    @Override
    public String getConversationId() {
        // Uses the local id until a server conversation id is known; loginChatRoom fills that id
        // in.
        return TextUtils.isEmpty(mBean.getConversationId()) ? mBean.getLocalConversationId() : mBean.getConversationId();
    }

    @Override
    public List<ISDPMessage> getEarlierMessages(ISDPMessage message, int limit) {
        return null;
    }

    @Override
    public Observable<IConversation.QueryHistoryResult> getHistoryMessages(long fromSeq, int limit) {

        // Each history page passes through unchanged, except that every message gets a
        // ChatRoomMessageDecorator and its search flag cleared, as live messages are decorated.
        return super.getHistoryMessages(fromSeq, limit).flatMap(new Func1<IConversation.QueryHistoryResult, Observable<IConversation.QueryHistoryResult>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<IConversation.QueryHistoryResult> call(IConversation.QueryHistoryResult queryHistoryResult) {
                if (queryHistoryResult.messages != null) {
                    for (ISDPMessage message : queryHistoryResult.messages) {
                        SDPMessageImpl msg = (SDPMessageImpl) message;
                        ChatRoomMessageDecorator decorator = new ChatRoomMessageDecorator(msg);
                        msg.setDecorator(decorator);
                        msg.setIsSearch(false);
                    }
                }
                return Observable.just(queryHistoryResult);
            }
        });


    }

    @Override
    public ISDPMessage getLatestMessage() {
        return null;
    }

    @Override
    public Observable<ChatRoomLoginStatus> getLoginChatRoomObservable() {
        return mLoginChatRoomSubject.asObservable();
    }

    @Override
    protected void initMessageParam(@NonNull SDPMessageImpl sdpMsg) {
        // For an anonymous room found in the cache the sender is nulled, so the decorator reports
        // the message as from self and resolves the sender to the anonymous user id; a room
        // missing from the cache keeps the sender the common setup gives.
        super.initMessageParamCommon(sdpMsg);
        IChatRoom chatRoom = mRoomManager.getCache().getChatRoomFromCache(getChatterURI());
        if (chatRoom != null && chatRoom.getType() == ChatRoomType.ANONYMOUS) {
            sdpMsg.setSender(null);
        }
        ChatRoomMessageDecorator decorator = new ChatRoomMessageDecorator(sdpMsg);
        sdpMsg.setDecorator(decorator);
    }

    @Override
    public boolean isLoginSuccess() {
        return mLoginStatus == ChatRoomLoginStatus.SUCCESS.getValue();
    }

    @Override
    public void loginChatRoom() {
        // Setting LOGINING first makes the connection subscriber and subClassProcessMessageSend
        // queue messages instead of starting another login.
        changeLoginStatus(ChatRoomLoginStatus.LOGINING);
        //添加到会话管理类里面来
        IMSDKInstanceHolder.INSTANCE.getConversationManager().addConversation(this);
        // Without a server conversation id, the room detail is fetched on the io scheduler and
        // handled on the main thread: the id is stored, the conversation manager updates this
        // conversation's id, then the transport logs in; a fetch error reports a failed login.
        if (TextUtils.isEmpty(mBean.getConversationId())) {
            mRoomManager.getChatRoomOperator().getChatRoomDetail(getChatterURI())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<IChatRoom>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            notifyLoginResult(false, null);
                        }

                        @Override
                        public void onNext(IChatRoom iChatRoom) {
                            String conversationId = iChatRoom.getConversationId();
                            mBean.setConversationId(conversationId);
                            IMSDKInstanceHolder.INSTANCE.getConversationManager().updateConversationId(ConversationImpl_ChatRoom.this);
                            SdkInstanceHolder.INSTANCE.getTransportOperation().loginChatRoom(conversationId);
                        }
                    });
        } else {
            SdkInstanceHolder.INSTANCE.getTransportOperation().loginChatRoom(getConversationId());
        }
    }

    @Override
    public void logoutChatRoom() {
        // Asks the transport to log out, then tears down local state at once without waiting for a
        // reply.
        SdkInstanceHolder.INSTANCE.getTransportOperation().logoutChatRoom(getConversationId());
        //数据清空
        clearData();
    }

    /**
     * Receives the login outcome; errorMsg is used only when success is false.
     */
    public void notifyLoginResult(boolean success, String errorMsg) {
        ChatRoomLoginStatus status;
        if (success) {
            status = ChatRoomLoginStatus.SUCCESS;
        } else {
            status = ChatRoomLoginStatus.FAIL;
            // The message is set on the shared FAIL enum constant, so every holder of FAIL sees it
            // until another failure overwrites it.
            status.setMessage(errorMsg);
            // Two error codes mean the room no longer exists, so it is also removed from the room
            // cache.
            clearData();
            //查不到该房间，从缓存移除该房间即可
            if ("IMCORE/CR_INVALID_CHATROOM".equals(errorMsg) || "IMCORE/CR_CHATROOM_NOT_FOUND".equals(errorMsg)){
                ((BaseCache) mRoomManager.getCache()).getRoomCache().remove(getChatterURI());
            }
        }
        changeLoginStatus(status);
        //发送没发出去的消息，登陆失败则标记为发送失败
        synchronized (mPendingMessage) {
            if (!mPendingMessage.isEmpty()) {
                // With status now SUCCESS, each queued message gets the known conversation id and
                // goes back through sendMessage, where subClassProcessMessageSend lets it pass;
                // this happens while the queue lock is held.
                if (success) {
                    for (ISDPMessage msg : mPendingMessage) {
                        ((SDPMessageImpl) msg).setConversationId(mBean.getConversationId());
                        sendMessage(msg);
                    }
                } else {
                    for (ISDPMessage msg : mPendingMessage) {
                        IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, (SDPMessageImpl) msg, this);
                    }
                }
                // The queue is emptied after either outcome, so a failed message is not resent by
                // a later login.
                mPendingMessage.clear();
            }
        }
        Log.d("ChatRoomActivityUtils", "notifyLoginResult:" + success + ",errorMsg=" + errorMsg);
    }

    public void notifyLogout() {
        Log.d("chatLog", "logoutChatRoom success:" + getConversationId());
    }

    @Override
    public void onMessageRecalled(SDPMessageImpl sdpMessage) {

    }

    @Override
    public void onMessageReceived(ISDPMessage sdpMsg) {

        // Common handling runs first; only a CHATROOM_KICKOFF system message gets extra work here.
        super.onMessageReceivedCommon(sdpMsg);
        if (sdpMsg instanceof ISystemMessage) {
            if (((ISystemMessage) sdpMsg).getSystemNotify() == SystemNotify.CHATROOM_KICKOFF) {
                // The kick reason is parsed from the KEY_MESSAGE extra; only KICKED_BY_DESTORY
                // removes the room from the room cache, and other reasons leave it there.
                String message = sdpMsg.getExtraValue("KEY_MESSAGE");
                KickedReason reason = KickedReason.getReason(message);
                //聊天室被销毁时，从缓存移除该房间
                if (reason == KickedReason.KICKED_BY_DESTORY) {
                    ((BaseCache) mRoomManager.getCache()).getRoomCache().remove(getChatterURI());
                }

            }
        }
    }

    @Override
    public void onMessageSend(SDPMessageImpl sdpMsg) {
        if (sdpMsg != null) {
            if (sdpMsg.getStatus() != MessageStatus.SEND_SENDING) {
                //非 sending 是判定发送结束了，发送下一条消息
                mSendController.sendNext(sdpMsg);
            }
            // Observers hear about every send update, including the sending state, while their
            // list is locked.
            if (mIConversationObservers != null) {
                synchronized (mIConversationObservers) {
                    for (IConversationObserver observer : mIConversationObservers) {
                        observer.onMessageSend(sdpMsg);
                    }
                }
            }
        }
    }

    @Override
    public boolean setAllMessagesRead() {
        return false;
    }

    @Override
    protected void subClassProcessMessageReceived(SDPMessageImpl sdpMessage) {

    }

    /**
     * 根据聊天室登录状态处理待发送的消息
     *
     * @param sdpMsg
     * @return true 代表子类已处理（消息缓存待登陆后发送）， false代表子类不处理
     */
    @Override
    protected boolean subClassProcessMessageSend(SDPMessageImpl sdpMsg) {
        // Example: the first send with status UNKNOWN starts a login and queues the message, a
        // second send while LOGINING is only queued, and once SUCCESS the method returns false so
        // the base class sends it.
        boolean iscproceeed = false;
        ChatRoomLoginStatus status = ChatRoomLoginStatus.getType(mLoginStatus);
        switch (status) {
            case LOGINING:
                //存起来，登陆后发送
                iscproceeed = true;
                addPendingMessage(sdpMsg);
                break;

            case FAIL:
            case UNKNOWN:
                iscproceeed = true;
                loginChatRoom();
                addPendingMessage(sdpMsg);
                //存起来，登陆后发送
                break;

            case SUCCESS:
                //正常走,子类不处理
                break;
        }
        return iscproceeed;
    }

    @Override
    public void subscribeChatRoomMembers() {
        // Asks the transport to subscribe to the members of the room under the current
        // conversation id.
        SdkInstanceHolder.INSTANCE.getTransportOperation().subscribeChatRoomMembers(getConversationId());
    }
}

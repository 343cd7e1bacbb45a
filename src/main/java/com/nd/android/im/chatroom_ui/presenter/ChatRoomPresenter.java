/*
 * Serves as the base presenter for chat-room chat screens, on top of the shared chat presenter. It
 * finds or creates the chat-room conversation and then subscribes to its login-status stream. It
 * installs the long-click menu, the head-click handler and the load-more handler on the view's
 * adapter. refresh subscribes to room updates and debounced room removals from RoomEventBus.
 * onDestroy logs out of the room and ends all three subscriptions. Kick-off system messages are
 * turned into a toast and, when the room was destroyed, a room-removed event.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.os.Bundle;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.KickedReason;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation.IConversation_ChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.singleton.RoomEventBus;
import com.nd.android.im.chatroom_ui.common.utils.RoomStringMapper;
import com.nd.android.im.chatroom_ui.fragment.ChatFragmentPresenter2;
import com.nd.android.im.chatroom_ui.view.activity.room.RoomDetailActivity;
import com.nd.android.im.chatroom_ui.view.widget.room.HeadClickHelper;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.impl.ChatFragmentPresenter;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 普通聊天室极其子类 聊天界面的Presenter
 */
public abstract class ChatRoomPresenter extends ChatFragmentPresenter implements ChatFragmentPresenter2 {

    /**
     * The view is handed to helpers such as LoadMoreClickListener and LoginStatusSubscriber, which
     * call it directly.
     */
    protected ChatFragmentPresenter2.ChatFragmentView view;
    protected ChatRoomType roomType;
    private MessageEntity entity;
    /**
     * These three subscriptions are held only so that onDestroy can end them.
     */
    private Subscription loginSubscription;
    private Subscription roomSubscription;
    private Subscription inputSubscription;


    public ChatRoomPresenter(ChatFragmentPresenter2.ChatFragmentView chatFragmentView, ChatRoomType roomType, MessageEntity msgEntity) {
        this.view = chatFragmentView;
        this.roomType = roomType;
        this.entity = msgEntity;

        // Attaches the view during construction, so subclass constructors run with the view
        // already attached.
        onViewAttached(chatFragmentView);
    }

    @Override
    public void afterGetMessage(IConversation conversation, List<ISDPMessage> messages) {
        super.afterGetMessage(conversation, messages);
    }

    @Override
    public void afterGetMessages() {
        // The load-more handler is installed only once a conversation exists, and the adapter's
        // more-progress bar is removed at the same time.
        if (mConversation != null) {
            view.getAdapter().setLookUpMoreClickListener(new LoadMoreClickListener(this));
            view.getAdapter().removeMoreProgressBar(true);
        }
    }

    @Override
    public void afterInitConversation() {
        super.afterInitConversation();
        // Casts mConversation, so initConversation must already have produced a chat-room
        // conversation. Login status is observed on an IO thread and handled on the main thread.
        loginSubscription = ((IConversation_ChatRoom) mConversation).getLoginChatRoomObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginStatusSubscriber(this));

        view.getAdapter().setMessageLongClickMenuFactory(new LongClickMenuFactory(this));

        //为聊天室设置点击头像的操作
        view.getAdapter().setHeadClickListener(new HeadClickHelper(mContactId));
    }

    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        return new BottomMenuFactory(this);
    }

    @Override
    public int getEmotionType() {
        return 6;
    }

    @Override
    public void gotoDetail() {
        RoomDetailActivity.start(view.getHostActivity(), mContactId);
    }

    @Override
    public void initConversation(String contactId) {
        // Reuses an existing conversation for the id and only creates a chat-room conversation
        // tagged with the stored entity when none exists.
        mConversation = _IMManager.instance.getConversation(contactId);
        if (mConversation == null) {
            mConversation = _IMManager.instance.createConversation(contactId, mContactId, EntityGroupType.CHATROOM, entity);
        }
        // Always followed by the after-init steps, whether the conversation was found or created.
        afterInitConversation();
    }

    @Override
    public boolean isSupportLift() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs out of the room before the subscriptions are ended. Each subscription is checked
        // for null because refresh or initConversation may never have run.
        if (mConversation != null) {
            ((IConversation_ChatRoom) mConversation).logoutChatRoom();
        }
        if (roomSubscription != null && !roomSubscription.isUnsubscribed()) {
            roomSubscription.unsubscribe();
        }
        if (inputSubscription != null && !inputSubscription.isUnsubscribed()) {
            inputSubscription.unsubscribe();
        }
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
    }

    @Override
    public void refresh() {
        roomSubscription = RoomEventBus.INSTANCE.observeRooms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RoomTitleAction(this), new ErrorAction(this));
        // The 300 ms debounce collapses a burst of removal events into the last one, emitted after
        // 300 ms with no new event.
        inputSubscription = RoomEventBus.INSTANCE.observeRemovedRooms()
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CloseOnRemoveSubscriber(this));
    }

    @Override
    public void restoreState(Bundle state) {
        if (state != null) {
            // Restores only the list saved under the key "msg" and appends it to messages already
            // held, without clearing them.
            ArrayList<ISDPMessage> chatMsgs = (ArrayList<ISDPMessage>) state.getSerializable("msg");
            if (chatMsgs != null) {
                this.mSdpMessages.addAll(chatMsgs);
            }
        }
    }

    @Override
    public void showForbiddenString() {
        ToastUtils.display(view.getHostActivity(), R.string.im_chat_forbidden_p2p);
    }

    @Override
    public boolean specialProcess(ISDPMessage sdpMessage) {
        // Every system message is reported as handled by returning true, even when it is not a
        // kick-off. A system message without a notify type, and any non-system message, returns
        // false.
        if ((sdpMessage!=null) && (sdpMessage instanceof ISystemMessage)) {
            SystemNotify Notiy = ((ISystemMessage) sdpMessage).getSystemNotify();
            if (Notiy == null) {
                return false;
            }
            if (Notiy == SystemNotify.CHATROOM_KICKOFF) {
                String reason = sdpMessage.getExtraValue("KEY_MESSAGE");
                KickedReason kickedReason = KickedReason.getReason(reason);
                // Only a kick caused by destruction of the room also broadcasts the room's
                // removal.
                if (kickedReason == KickedReason.KICKED_BY_DESTORY) {
                    RoomEventBus.INSTANCE.notifyRoomRemoved(mContactId);
                }
                final int msgResId = RoomStringMapper.getKickedReasonResId(kickedReason);
                // Posting through the bottom view moves the toast onto that view's UI thread.
                view.getBottomView().post(new ToastRunnable(this, msgResId));
            }
            return true;
        }

        return false;
    }
}

/*
 * Backs the anonymous chat room detail screen. It loads the room, its online members and first
 * notice, sends name, join policy and cover changes, and deletes the room, with each reply handled
 * by a small subscriber in this package that writes back into this presenter's package fields.
 * Every request and event stream shares one CompositeSubscription, so cancelAll ends them
 * together. loadDetail must succeed before the room-dependent calls do anything, because it is
 * what fills room and roomMenu.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.common.singleton.ChatRoomEventCache;
import com.nd.android.im.chatroom_ui.common.singleton.RoomEventBus;
import com.nd.android.im.chatroom_ui.view.info.ChatRoomNavigator;
import com.nd.android.im.chatroom_ui.presenter.room.RoomDetailPresenter;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatRoomInfoPresenter implements RoomDetailPresenter {
    /**
     * Holds every request and bus subscription made here. After unsubscribe, a
     * CompositeSubscription unsubscribes anything added to it at once, so calls made after
     * cancelAll start requests that are dropped straight away, and the presenter cannot be reused.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * One manager for the anonymous room type, fetched once and used for both room and member
     * operations.
     */
    private final IChatRoomManager chatRoomManager;
    /*package*/ ChatRoomNavigator roomMenu;
    /*package*/ IChatRoom room;
    /*package*/ RoomDetailPresenter.RoomDetailView view;
    /*package*/ String roomId;

    /**
     * Only view and roomId are set here. room and roomMenu stay null until RoomDetailSubscriber
     * handles the reply to loadDetail.
     */
    public ChatRoomInfoPresenter(RoomDetailPresenter.RoomDetailView view, String roomId) {
        this.view = view;
        this.roomId = roomId;
        chatRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void cancelAll() {
        // The field is assigned once at construction; the isUnsubscribed check makes a second
        // cancelAll do nothing.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void openChat(Context context) {
        // roomMenu is chosen from the loaded room's role, so before loadDetail succeeds this call
        // is silently ignored.
        if (roomMenu != null) {
            roomMenu.openChat(context, roomId);
        }
    }

    @Override
    public void modifyPolicy(ChatRoomPolicy policy) {
        // Without a loaded room there is nothing to send, and the view gets no progress or toast.
        if (room != null) {
            // PolicyModifySubscriber dismisses this in onCompleted or onError, and only one of the
            // two terminal events arrives.
            view.showProgress();
            // The local room is changed before the server confirms. On failure the subscriber puts
            // the old policy back here and asks the view to reset the policy.
            ChatRoomPolicy oldPolicy = room.getRoomInfo().getJoinPolicy();
            room.getRoomInfo().setPolicy(policy);
            Subscription subscription = chatRoomManager.getChatRoomOperator()
                    .modifyChatRoom(room)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PolicyModifySubscriber(this, oldPolicy));
            subscriptions.add(subscription);
        }
    }

    @Override
    public void modifyName(String name) {
        // Unlike the policy change, no progress indicator is shown here, and ModifyRoomSubscriber
        // never dismisses one.
        if (room != null) {
            // Set on the local copy first. The server's reply then replaces presenter.room on
            // success; on failure the old name is put back.
            String oldName = room.getRoomInfo().getName();
            room.getRoomInfo().setName(name);
            Subscription subscription = chatRoomManager.getChatRoomOperator()
                    .modifyChatRoom(room)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ModifyRoomSubscriber(this, oldName));
            subscriptions.add(subscription);
        }
    }

    @Override
    public void loadDetail() {
        // RoomDetailSubscriber hides this loading indicator on completion or error, and on success
        // stores the room and picks roomMenu.
        view.showDetailLoading();
        Subscription subscription = chatRoomManager.getChatRoomOperator()
                .getChatRoomDetail(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RoomDetailSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void leaveChat(Context context) {
        if (roomMenu != null) {
            roomMenu.leaveChat(context, roomId);
        }
    }

    @Override
    public void modifyCover2(String path) {
        // The cover change needs only roomId, not a loaded room. The local path is handed to the
        // subscriber so the view can show it once the server answers true.
        view.showProgress();
        Subscription subscription = chatRoomManager.getChatRoomOperator()
                .modifyCover(roomId, path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CoverModifySubscriber(this, path));
        subscriptions.add(subscription);
    }

    @Override
    public void loadMembers() {
        // MemberListSubscriber passes the list to the view and hides the loading indicator on
        // either terminal event.
        view.showMembersLoading();
        Subscription subscription = chatRoomManager.getChatRoomUserOperator()
                .getOnlineMembers(roomId, 0, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MemberListSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void loadNotice() {
        // No loading indicator is used. NoticeSubscriber shows only the first notice of the
        // returned list and ignores an empty one.
        Subscription subscription = chatRoomManager.getChatRoomOperator()
                .getNoticeList(roomId, 0, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoticeSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void deleteRoom() {
        // On success RoomDeleteSubscriber only posts the removal to RoomEventBus; the progress is
        // dismissed on completion or error.
        view.showProgress();
        Subscription subscription = chatRoomManager.getChatRoomOperator()
                .deleteChatRoom(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RoomDeleteSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void loadAll() {
        // Starts five long-lived streams, all delivered on the main thread. Room updates use
        // RoomDetailAction with ErrorAction as the error handler, so an error ends that stream and
        // later room updates are not received.
        Subscription subscription = RoomEventBus.INSTANCE.observeRooms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RoomDetailAction(this), new ErrorAction(this));
        subscriptions.add(subscription);
        // Removal events carry a room id; RoomRefreshSubscriber reacts only when it equals this
        // presenter's roomId.
        subscription = RoomEventBus.INSTANCE.observeRemovedRooms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RoomRefreshSubscriber(this));
        subscriptions.add(subscription);
        subscription = RoomEventBus.INSTANCE.observeMemberAdded()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CoverUpdateSubscriber(this));
        subscriptions.add(subscription);
        // Member-change pairs only trigger view.refresh when their first element equals roomId.
        subscription = RoomEventBus.INSTANCE.observeMemberChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RoomPairEventSubscriber(this));
        subscriptions.add(subscription);
        subscription = ChatRoomEventCache.INSTANCE.observeUpdates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RoomCacheSubscriber(this));
        subscriptions.add(subscription);
    }
}

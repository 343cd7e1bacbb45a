/*
 * Runs administrator and moderation actions on one chat room member: adding or removing an
 * administrator, kicking, and adding to the blacklist. Each action sends the member's id as a
 * one-element list to the room's user operator. SchedulerTransformer runs it on the IO scheduler
 * and delivers the result on the Android main thread to a matching subscriber class. Each action
 * kind has its own subscription field, so different kinds may run together, but a second request
 * of the same kind is ignored while one is active.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.anonymous.ChatRoomController;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class MemberOperatorPresenter implements ChatRoomController {
    /**
     * Package-private so the subscribers can call it; a null view silences every callback.
     */
    ChatRoomController.MemberManageCallback view;

    private ChatRoomType roomType;
    private String chatRoomId;

    private Subscription addAdminSubscription;
    private Subscription deleteAdminSubscription;
    private Subscription kickSubscription;
    private Subscription blacklistSubscription;

    public MemberOperatorPresenter(@NonNull ChatRoomController.MemberManageCallback view, @NonNull ChatRoomType type,
                                   @NonNull String chatRoomId) {
        this.view = view;
        roomType = type;
        this.chatRoomId = chatRoomId;
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates a new SchedulerTransformer for each request.
     */
    private <T> Observable.Transformer<T, T> createTransformer() {
        return new SchedulerTransformer<T>(this);
    }

    /**
     * True only for a subscription that exists and has not been unsubscribed.
     */
    private boolean isActive(Subscription subscription) {
        return subscription != null && !subscription.isUnsubscribed();
    }

    /**
     * Fetched per request from the manager for the room type given at construction.
     */
    private IChatRoomUserOperator getUserOperator() {
        return ChatRoomManagerFactory.INSTANCE.getChatRoomManager(roomType).getChatRoomUserOperator();
    }

    /**
     * Called by AddAdminSubscriber before it notifies the view; clearing the field lets the next
     * addAdmin pass its guard. The three cancel methods below do the same for their own action and
     * subscriber.
     */
    final void cancelAddAdmin() {
        if (isActive(addAdminSubscription)) {
            addAdminSubscription.unsubscribe();
            addAdminSubscription = null;
        }
    }

    final void cancelDeleteAdmin() {
        if (isActive(deleteAdminSubscription)) {
            deleteAdminSubscription.unsubscribe();
            deleteAdminSubscription = null;
        }
    }

    final void cancelKick() {
        if (isActive(kickSubscription)) {
            kickSubscription.unsubscribe();
            kickSubscription = null;
        }
    }

    final void cancelBlacklistAdd() {
        if (isActive(blacklistSubscription)) {
            blacklistSubscription.unsubscribe();
            blacklistSubscription = null;
        }
    }

    @Override
    public void addAdmin(IChatRoomMember member) {
        // Ignored, with no callback, while an add is active or when the member's id is empty.
        // Otherwise onLoading is sent before the request starts.
        if (!isActive(addAdminSubscription) && !TextUtils.isEmpty(member.getId())) {
            if (view != null) {
                view.onLoading();
            }

            List<String> list = new ArrayList<>();
            list.add(member.getId());
            addAdminSubscription = getUserOperator().addAdmin(chatRoomId, list)
                    .compose(this.<List<Boolean>>createTransformer()).subscribe(new AddAdminSubscriber(this, member));
        }
    }

    @Override
    public void deleteAdmin(IChatRoomMember member) {
        // Same guard and flow as addAdmin, using deleteAdminSubscription and
        // DeleteAdminSubscriber.
        if (!isActive(deleteAdminSubscription) && !TextUtils.isEmpty(member.getId())) {
            if (view != null) {
                view.onLoading();
            }

            List<String> list = new ArrayList<>();
            list.add(member.getId());
            deleteAdminSubscription = getUserOperator().deleteAdmin(chatRoomId, list)
                    .compose(this.<List<Boolean>>createTransformer())
                    .subscribe(new DeleteAdminSubscriber(this, member));
        }
    }

    @Override
    public void kick(IChatRoomMember member) {
        // Same guard and flow as addAdmin, using kickSubscription and KickSubscriber.
        if (!isActive(kickSubscription) && !TextUtils.isEmpty(member.getId())) {
            if (view != null) {
                view.onLoading();
            }

            List<String> list = new ArrayList<>();
            list.add(member.getId());
            kickSubscription = getUserOperator().kick(chatRoomId, list)
                    .compose(this.<List<Boolean>>createTransformer())
                    .subscribe(new KickSubscriber(this, member));
        }
    }

    /**
     * Only an active blacklist request blocks this action; unlike the other three actions, the
     * member's id is sent without an emptiness check.
     */
    @Override
    public void addToBlacklist(IChatRoomMember member) {
        // 加入黑名单
        if (!isActive(blacklistSubscription)) {
            if (view != null) {
                view.onLoading();
            }

            List<String> list = new ArrayList<>();
            list.add(member.getId());
            blacklistSubscription = getUserOperator().addBlacklist(chatRoomId, list)
                    .compose(this.<List<Boolean>>createTransformer())
                    .subscribe(new BlacklistAddSubscriber(this, member));
        }
    }
}

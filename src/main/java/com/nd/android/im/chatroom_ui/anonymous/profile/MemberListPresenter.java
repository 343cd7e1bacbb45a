/*
 * Loads a chat room's member list for a view in two stages. loadMembers fetches all
 * administrators, then the first 20 online members, in one concatenated stream. SelfFilter strips
 * the viewer's own member from each list, EmptyListSupplier and MemberListMerger merge them while
 * filling a counts array, and MemberListSubscriber splits the result back into admins and members.
 * loadMoreMembers fetches further pages of 20 from a given offset, drops administrators with
 * AdminExcludeFilter, and reports through OnlineMembersSubscriber.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.presenter.anonymous.MemberListContract;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class MemberListPresenter implements MemberListContract {
    /**
     * Package-private so the filters and subscribers can read it; they skip their view work when
     * it is null.
     */
    MemberListContract.MemberListCallback view;

    private String chatRoomId;
    private IChatRoomUserOperator userOperator;

    /**
     * Despite its name, this tracks the whole initial load of admins plus online members;
     * isLoading reports on it.
     */
    private Subscription adminSubscription;
    private Subscription memberSubscription;

    public MemberListPresenter(@NonNull MemberListContract.MemberListCallback view, @NonNull ChatRoomType type,
                               @NonNull String chatRoomId) {
        this.view = view;
        this.chatRoomId = chatRoomId;
        // The operator is fixed at construction from the given room type.
        userOperator = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(type).getChatRoomUserOperator();
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 取消管理员加载
    final void cancelAdminLoad() {
        if (RxJavaUtils.isSubscribed(adminSubscription)) {
            adminSubscription.unsubscribe();
            adminSubscription = null;
        }
    }

    // 取消成员加载
    final void cancelMemberLoad() {
        if (RxJavaUtils.isSubscribed(memberSubscription)) {
            memberSubscription.unsubscribe();
            memberSubscription = null;
        }
    }

    @Override
    public void loadMembers() {
        // A second call while the initial load is subscribed is ignored.
        if (!isLoading()) {
            // 管理员数量标志
            // count[0] 表示管理员数
            // count[1] 表示非管理员群成员数
            final Integer[] counts = new Integer[] {
                    -1,
                    -1
            };

            // concat subscribes to the online-members request only after the admin request
            // completes, so the merger always sees the admin list first. Each count starts at -1
            // to mark a stage that has not reported yet.
            adminSubscription = Observable.concat(
                    userOperator.getAdminList(chatRoomId, 0, Integer.MAX_VALUE),
                    userOperator.getOnlineMembers(chatRoomId, 0, 20))
                    .map(new SelfFilter(this))
                    .collect(new EmptyListSupplier(this), new MemberListMerger(this, counts))
                    .compose(RxJavaUtils.<List<IChatRoomMember>>applyDefaultSchedulers())
                    .subscribe(new MemberListSubscriber(this, counts));
        }
    }

    @Override
    public synchronized void loadMoreMembers(int offset) {
        // Refused while the initial load or another page is pending. Only this method is
        // synchronized.
        if (!isLoading() && !RxJavaUtils.isSubscribed(memberSubscription)) {
            memberSubscription = userOperator.getOnlineMembers(chatRoomId, offset, 20)
                    .map(new AdminExcludeFilter(this))
                    .compose(RxJavaUtils.<List<IChatRoomMember>>applyDefaultSchedulers())
                    .subscribe(new OnlineMembersSubscriber(this));
        }
    }

    @Override
    public boolean isLoading() {
        return RxJavaUtils.isSubscribed(adminSubscription);
    }
}

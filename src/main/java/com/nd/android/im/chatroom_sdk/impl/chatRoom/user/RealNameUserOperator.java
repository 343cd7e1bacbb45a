/*
 * User operations for real-name chat rooms. The current user is built from the account client's
 * logged-in user instead of being fetched from the chat server. Id lists are only capped at
 * MAX_QUERY_COUNT, without URL encoding.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RealNameUserOperator extends BaseRoomUserOperator {

    public RealNameUserOperator() {
        super();
        mChatRoomType = ChatRoomType.REAL_NAME;
    }

    @Override
    public Observable<IChatUser> getMyDetail() {
        return Observable.create(new Observable.OnSubscribe<IChatUser>() {
            @Override
            public void call(Subscriber<? super IChatUser> subscriber) {
                // Builds a ChatRoomUser from the logged-in account, using its uid as a string and
                // its user name, and stores it as the current user. Because of subscribeOn, this
                // runs on the io scheduler each time the observable is subscribed.
                User user = UCManager.getInstance().getCurrentUser().getUser();
                ChatRoomUser u = new ChatRoomUser();
                u.setId("" + user.getUid());
                u.setName(user.getUserName());
                getCache().setCurrentUser(u);
                subscriber.onNext(u);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    protected List<String> getValidIds(List<String> ids) {

        //要查询的userId一次不能超过100个
        return (ids.size() > MAX_QUERY_COUNT)? ids.subList(0, MAX_QUERY_COUNT) : ids;
    }
}

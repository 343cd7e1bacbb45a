/*
 * Main-thread observer of the local friend check started by SearchResultClickListener.handleClick.
 * If the picked user is already a friend, it only shows a toast. Otherwise, and also when the
 * check fails, it starts FriendAdder.addFriendAfterCheck with the item's user id and display name
 * and no callback.
 */
package com.nd.module_im.friend.action;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class FollowFriendSubscriber extends Subscriber<Boolean> {
    final FriendAdder.SearchResultClickListener listener;
    final View view;
    final PersonSearchItem item;

    FollowFriendSubscriber(FriendAdder.SearchResultClickListener listener,View view,PersonSearchItem item) {
        this.listener = listener;
        this.view = view;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onFollowResult(Boolean followed) {
        if (followed) {
            ToastUtils.display(view.getContext(), R.string.im_chat_followed);
        } else {
            // The callback is null, so the outcome of the add flow is shown only through that
            // flow's own toasts.
            FriendAdder.addFriendAfterCheck(view.getContext(), item.getUserId(), item.getDisplayName(), null);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        FriendAdder.addFriendAfterCheck(view.getContext(), item.getUserId(), item.getDisplayName(), null);
    }

    @Override
    public void onNext(Boolean followed) {
        onFollowResult(followed);
    }

}

/*
 * Rx source that emits whether the search item's user is already in the local friend list, using
 * _IMManager's getFriendLocal lookup, and then completes. SearchResultClickListener runs it on the
 * io scheduler and hands the result to FollowFriendSubscriber.
 */
package com.nd.module_im.friend.action;

import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

class CheckFriendLocalOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final FriendAdder.SearchResultClickListener listener;
    final PersonSearchItem item;

    CheckFriendLocalOnSubscribe(FriendAdder.SearchResultClickListener listener,PersonSearchItem item) {
        this.listener = listener;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void checkFriendLocal(Subscriber<? super Boolean> subscriber) {
        // A non-null local record yields true and a null record yields false.
        subscriber.onNext(_IMManager.instance.getMyFriends().getFriendLocal(item.getUserId()) != null);
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        checkFriendLocal(subscriber);
    }

}

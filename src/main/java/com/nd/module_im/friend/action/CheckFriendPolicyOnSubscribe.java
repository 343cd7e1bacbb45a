/*
 * Rx source that decides which add-friend policy applies to a target user. It loads the user by
 * numeric id through UCManager and reads org_id from the user's org extension map. It emits the
 * friend list's add policy only when that org matches the friend list's org, and emits 0
 * otherwise. FriendPolicySubscriber picks the next dialog from the emitted value.
 */
package com.nd.module_im.friend.action;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

final class CheckFriendPolicyOnSubscribe implements Observable.OnSubscribe<Integer> {
    final String userId;

    CheckFriendPolicyOnSubscribe(final String userId) {
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void checkFriendPolicy(final Subscriber<? super Integer> subscriber) {
        try {
            // A userId that is not a decimal number makes Long.parseLong throw
            // NumberFormatException, which is caught below and sent to onError.
            final User userInfoIm = UCManager.getInstance().getUserById(Long.parseLong(userId), null);
            int addFriendPolicy = 0;
            if (userInfoIm != null) {
                final Map<String, Object> orgExInfo = userInfoIm.getOrgExInfo();
                // A missing org_id reads as 0L, so the org match succeeds only if the friend
                // list's org id is also 0.
                long userOrgId = MapHelper.getLongValueByKey(orgExInfo, "org_id", 0L);
                if (userOrgId == _IMManager.instance.getMyFriends().getOrgId()) {
                    addFriendPolicy = _IMManager.instance.getMyFriends().getAddFriendPolicy();
                }
            }
            subscriber.onNext(addFriendPolicy);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        checkFriendPolicy(subscriber);
    }

}

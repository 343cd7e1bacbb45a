/*
 * Looks up a user by numeric id through UCManager and emits that user's nickname, or an empty
 * string when no user is returned.
 */
package com.nd.module_cloudalbum.sdk;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import rx.Observable;
import rx.Subscriber;

final class NicknameSubscribe implements Observable.OnSubscribe {
    final String userId;

    NicknameSubscribe(String userId) {
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void fetchNickname(Subscriber<? super String> subscriber) {
        try {
            // Long.valueOf throws NumberFormatException for a null or non-numeric id such as
            // "abc"; the catch below turns that into onError.
            User user = UCManager.getInstance().getUserById(Long.valueOf(userId), null);
            String nickName = "";
            if (user != null) {
                nickName = user.getNickName();
            }
            subscriber.onNext(nickName);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }

    @Override
    public void call(Object o) {
        fetchNickname((Subscriber<? super String>) o);
    }
}

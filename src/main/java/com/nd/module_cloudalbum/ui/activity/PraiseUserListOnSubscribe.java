/*
 * Turns a praise result into a list of users for the admirers-list screen. When subscribed, it
 * reads each praise entry's uri as a numeric user id, looks the user up through the account client
 * and keeps the non-null results. It then emits the list once through onNext.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.sdk.bean.Praise;
import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取点赞的用户远程回调
 */
class PraiseUserListOnSubscribe implements Observable.OnSubscribe {
    final CloudalbumAllAdmirersListActivity activity;
    final ResultGetPraise praise;

    PraiseUserListOnSubscribe(CloudalbumAllAdmirersListActivity activity, ResultGetPraise praise) {
        this.activity = activity;
        this.praise = praise;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void subscribeUsers(Subscriber<? super List<User>> subscriber) {
        List<User> userList = new ArrayList();
        try {
            new User();
            for (Praise praise : this.praise.getItems()) {
                // Each uri must parse as a long, such as "12345" giving 12345; a non-numeric uri
                // throws NumberFormatException, which this catch does not handle.
                User userData = UCManager.getInstance().getUserById(Long.parseLong(praise.getUri()), null);
                if (userData != null) {
                    userList.add(userData);
                }
            }
        } catch (DaoException e) {
            // A DaoException ends the loop early, but the users gathered before it are still
            // emitted below.
            e.printStackTrace();
        }
        subscriber.onNext(userList);
    }

    @Override
    public void call(Object obj) {
        subscribeUsers((Subscriber) obj);
    }
}

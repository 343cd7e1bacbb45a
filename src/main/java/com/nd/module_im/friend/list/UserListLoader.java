/*
 * Loads every user of the current user's organization on an io thread and reports to a
 * LoadCallback on the main thread. load starts the fetch unless one is already running.
 * UserListSubscriber clears the subscription when it finishes, which allows the next load. cancel
 * unsubscribes and clears it too.
 */
package com.nd.module_im.friend.list;

import android.content.Context;

import com.nd.module_im.friend.list.UserLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 好友用户列表拉取类
 * <p>
 * 目前实现:
 * 拉取全集用户
 */
public class UserListLoader implements UserLoader {
    LoadCallback callback;
    Context context;
    /**
     * Non-null while a fetch is pending. UserListSubscriber and cancel reset it to null.
     */
    Subscription subscription;

    public UserListLoader(Context context, LoadCallback callback) {
        this.callback = callback;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void load() {
        // A second load while one is pending is ignored, with no callback.
        if (subscription != null) {
            return;
        }

        callback.onLoadStarted();
        subscription = Observable.create(new UserFetchOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserListSubscriber(this));
    }

    final List<User> fetchAllUsers() throws Exception {
        boolean hasInternet = NetWorkUtils.isNetworkAvaiable(context);
        // If the cached user has no organization, the user info is fetched again with true, and
        // that result's organization is used.
        Organization org = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
        if (org == null) {
            org = UCManager.getInstance().getCurrentUser().getUserInfo(true).getOrganization();
        }

        List<User> users = new ArrayList<User>();
        int pageIdx = 0;
        while (true) {
            // Connectivity is read once before paging. Pages of 200 are requested until an empty
            // or null page: with 450 users, pages 0, 1 and 2 return 200, 200 and 50, page 3 is
            // empty, and 450 users are returned.
            List<User> fetched = org.getAllUsers(200, pageIdx, hasInternet);
            if (fetched == null || fetched.size() == 0) {
                break;
            }
            users.addAll(fetched);
            pageIdx++;
        }

        return users;
    }
}

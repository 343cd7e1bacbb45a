/*
 * Main-thread subscriber for the user fetch that forwards the users to the loader's callback and
 * reports completion or failure. On completion and on error it also clears the loader's
 * subscription so that load can start again.
 */
package com.nd.module_im.friend.list;

import android.text.TextUtils;

import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

import rx.Subscriber;

class UserListSubscriber extends Subscriber<List<User>> {

    final UserListLoader loader;

    UserListSubscriber(UserListLoader loader) {
        this.loader = loader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        loader.subscription = null;

        loader.callback.onLoadFinished();
    }

    @Override
    public void onError(Throwable e) {
        loader.subscription = null;

        // onLoadFinished runs before onLoadFailed. Because the fetch also completes after an
        // error, it can be called again from onCompleted.
        loader.callback.onLoadFinished();

        String errMsg = ExceptionUtils.getDisplayMessage(loader.context, e);
        // When no display message can be derived from the exception, a fixed fallback text is
        // used.
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = "getUserFaild!";
        }
        loader.callback.onLoadFailed(errMsg);
    }

    @Override
    public void onNext(List<User> users) {
        loader.callback.onUsersLoaded(users);
    }
}

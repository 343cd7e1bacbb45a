package com.nd.module_cloudalbum.ui.adapter;

import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import rx.Observable;
import rx.Subscriber;

/**
 * An Rx OnSubscribe that looks up the comment author's User through UCManager, using the author id
 * parsed as a long, and emits either the user or an error.
 */
class UserFetcher implements Observable.OnSubscribe {
    final Comment comment;
    final StaggeredWorksAdapter.StaggeredViewHolder holder;

    UserFetcher(StaggeredWorksAdapter.StaggeredViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void fetchUser(Subscriber<? super User> subscriber) {
        try {
            // A non-numeric author id throws NumberFormatException here, which the catch below
            // turns into onError.
            User user = UCManager.getInstance().getUserById(Long.valueOf(comment.getAuthor()).longValue(), null);
            if (user == null) {
                // A missing user is reported as an error with an empty message rather than as a
                // null emission.
                subscriber.onError(new Throwable(""));
            } else {
                subscriber.onNext(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally{
            // The finally block makes onCompleted follow every path, including after onError.
            subscriber.onCompleted();
        }
    }

    @Override
    public void call(Object arg1) {
        fetchUser((Subscriber<? super User>)arg1);
    }
}

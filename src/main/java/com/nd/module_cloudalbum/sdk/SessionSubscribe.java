/*
 * Reads the current Session from the SessionManager singleton and emits it once to each
 * subscriber.
 */
package com.nd.module_cloudalbum.sdk;

import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.sdk.config.SessionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

final class SessionSubscribe implements Observable.OnSubscribe {

    SessionSubscribe() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void fetchSession(Subscriber<? super Session> subscriber) {
        try {
            // Whatever getSession returns is passed to onNext unchanged; only a DaoException is
            // turned into onError.
            Session session = SessionManager.getInstance().getSession();
            subscriber.onNext(session);
        } catch (DaoException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        // Called after either branch; exception types other than DaoException leave before
        // reaching it.
        subscriber.onCompleted();
    }

    @Override
    public void call(Object o) {
        fetchSession((Subscriber<? super Session>) o);
    }
}

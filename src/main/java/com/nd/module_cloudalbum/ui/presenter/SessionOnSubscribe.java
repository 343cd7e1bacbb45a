/*
 * Reads the current Session from the SessionManager singleton and emits it, turning a DaoException
 * into onError; onCompleted is then called in both cases.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.sdk.config.SessionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class SessionOnSubscribe implements Observable.OnSubscribe<Session> {

    final PhotoAlbumPresenter presenter;

    SessionOnSubscribe(PhotoAlbumPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Session> subscriber) {
        fetchSession(subscriber);
    }

    /**
     * When started from PhotoAlbumPresenter.loadSession, this runs on the io scheduler and its
     * result is observed on the main thread.
     */
    public void fetchSession(Subscriber<? super Session> subscriber) {
        try {
            Session session = SessionManager.getInstance().getSession();
            subscriber.onNext(session);
        } catch (DaoException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}

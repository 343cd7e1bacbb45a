package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Data of the signed-in user that the chat screens read later, loaded off the main thread once the
 * IM start-up after login has run.
 */
public enum LoginDataInitializer {
    INSTANCE;

    LoginDataInitializer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init() {
        KeywordManager.INSTANCE.clear();
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(KeywordManager.INSTANCE.load().size());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer count) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}

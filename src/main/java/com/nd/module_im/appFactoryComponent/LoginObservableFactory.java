package com.nd.module_im.appFactoryComponent;

import com.nd.module_im.ImStartup;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * Finishes the IM login of a user off the main thread.
 */
class LoginObservableFactory implements Observable.OnSubscribe<Object> {
    final IMComponent component;
    final long uid;

    LoginObservableFactory(IMComponent component, long uid) {
        this.component = component;
        this.uid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        component.successLogin(uid);
        // friends, groups, official accounts and join policies of the signed-in user
        ImStartup.initialize(component.getContext(), uid);
        subscriber.onCompleted();
    }
}

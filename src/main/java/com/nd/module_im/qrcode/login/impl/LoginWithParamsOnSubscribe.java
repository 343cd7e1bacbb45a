/*
 * Patches the channel for the login token with the params that LoginRequestOnSubscribe saved in
 * presenter.channelParams, then emits the reply followed by completion. That earlier request must
 * therefore have succeeded first. IO and JSON failures are sent to onError.
 */
package com.nd.module_im.qrcode.login.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

import org.json.JSONException;

import com.nd.module_im.qrcode.api.ChannelApiClient;

import rx.Observable;
import rx.Subscriber;

class LoginWithParamsOnSubscribe implements Observable.OnSubscribe{

   final LoginPresenterImpl presenter;
   final String loginToken;

    LoginWithParamsOnSubscribe(LoginPresenterImpl presenter, String loginToken) {
        this.presenter = presenter;
        this.loginToken = loginToken;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        subscribe((Subscriber<? super String>) o);
    }

    public void subscribe(Subscriber<? super String> subscriber) {
            if (subscriber.isUnsubscribed()) {
                return;
            }
            // When channelParams is null or empty, no patch is made and the subscriber receives no
            // onNext, onCompleted or onError.
            if (presenter.channelParams != null && presenter.channelParams.size() > 0) {
                try {
                    String result = new ChannelApiClient().patchChannel(loginToken, presenter.channelParams);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
    }
}

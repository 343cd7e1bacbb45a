/*
 * Runs the login request on subscription. It fetches the app info for the token and stores it in
 * presenter.appInfo. If the server flags an error, it emits the server message. Otherwise it
 * stores a cloned token map in presenter.channelParams, patches the channel with the given params,
 * and emits the patch reply. Exactly one value and then completion are emitted, or onError for IO,
 * JSON or resource failures. The two presenter fields it sets are read later by
 * ConfirmResultSubscriber and LoginWithParamsOnSubscribe.
 */
package com.nd.module_im.qrcode.login.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

import com.nd.module_im.qrcode.api.ChannelApiClient;

import rx.Observable;
import rx.Subscriber;

class LoginRequestOnSubscribe implements Observable.OnSubscribe{

    final LoginPresenterImpl presenter;
    final String loginToken;
    final HashMap params;

    LoginRequestOnSubscribe(LoginPresenterImpl presenter, String loginToken, HashMap params) {
        this.presenter = presenter;
        this.loginToken = loginToken;
        this.params = params;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        subscribe((Subscriber<? super String>) o);
    }

    public void subscribe(Subscriber<? super String> subscriber) {
        // A subscriber that is already gone triggers no network calls at all.
        if (subscriber.isUnsubscribed()) {
            return;
        }
        try {
            presenter.appInfo = new ChannelApiClient().getChannelApps(loginToken);
            String result = "";
            if (presenter.appInfo.isErrno()) {
                result = presenter.appInfo.getMessage();
            } else {
                // cloneToken is called only on the success branch, so channelParams keeps its old
                // value when the app lookup reports an error.
                presenter.channelParams = new ChannelApiClient().cloneToken();
                result = new ChannelApiClient().patchChannel(loginToken, params);
            }
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (IOException | JSONException | ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}

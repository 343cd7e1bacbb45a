/*
 * Runs each step of the QR sign-in as an RxJava job: the request runs on the io scheduler, its
 * result comes back on the main thread, and every subscription joins one composite so release
 * stops them all. login sends the status "scanned" through LoginRequestOnSubscribe, confirm hands
 * its work to LoginWithParamsOnSubscribe, and cancel patches the channel with the status
 * "canceled" itself. Each step shows the loading state before its request starts.
 */
package com.nd.module_im.qrcode.login.impl;

import com.nd.module_im.qrcode.ResultGetApps;
import com.nd.module_im.qrcode.api.ChannelApiClient;
import com.nd.module_im.qrcode.login.LoginPresenter;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Talks to the QR login channel: reports the scan, then either hands the other device a cloned
 * token (confirm) or marks the channel refused (cancel).
 */
public class LoginPresenterImpl implements LoginPresenter {

    /**
     * Key and values of the status map sent to the channel.
     */
    static final String KEY_STATUS = "status";
    static final String STATUS_SCANNED = "scanned";
    static final String STATUS_CANCELED = "canceled";

    final LoginView view;
    /**
     * Package-visible, so the helper objects built with this presenter, which live in the same
     * package, can read or fill these.
     */
    ResultGetApps appInfo;
    Map<String, Object> channelParams;
    /**
     * Once it is unsubscribed, a CompositeSubscription unsubscribes anything added later at once,
     * so a step started after release never reaches the view.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void login(String loginToken) {
        view.showLoading();
        // A fresh map for each call, so requests never share parameters.
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_STATUS, STATUS_SCANNED);
        mSubscriptions.add(Observable.create(new LoginRequestOnSubscribe(this, loginToken, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConfirmResultSubscriber(this)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void confirm(String loginToken) {
        view.showLoading();
        mSubscriptions.add(Observable.create(new LoginWithParamsOnSubscribe(this, loginToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelResultSubscriber(this)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void cancel(final String loginToken) {
        view.showLoading();
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The map is built inside the job, on the io thread, each time the stream is
                // subscribed.
                HashMap<String, Object> params = new HashMap<>();
                params.put(KEY_STATUS, STATUS_CANCELED);
                try {
                    // A new ChannelApiClient is made for each call; its one reply is passed on and
                    // the stream then completes.
                    subscriber.onNext(new ChannelApiClient().patchChannel(loginToken, params));
                    subscriber.onCompleted();
                } catch (IOException | JSONException e) {
                    // IO and JSON failures reach the subscriber as an error instead of a reply.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelResultSubscriber(this)));
    }

    @Override
    public void release() {
        // Stops every pending step; their results are no longer delivered to the view.
        mSubscriptions.unsubscribe();
    }
}

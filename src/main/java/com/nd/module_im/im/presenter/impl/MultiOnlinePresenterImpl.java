/*
 * Shows the user's other logged-in sessions and lets the view force one offline. getData
 * subscribes to the IM manager's login detail stream and passes each emitted list to the view on
 * the main thread. onDestroy stops that subscription. offline refuses, with a toast, any session
 * whose version string contains a space.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IMultiOnlinePresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MultiOnlinePresenterImpl implements IMultiOnlinePresenter{
    private Subscription mSubscription;
    IView mView;

    public MultiOnlinePresenterImpl(IView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getData() {
        // Each call replaces mSubscription without unsubscribing the previous one, so onDestroy
        // stops only the latest.
        mSubscription = _IMManager.instance.getLoginDetailObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber<List<LoginDetailInfo>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<LoginDetailInfo> infos) {

                    mView.onGetLoginDetailInfo(infos);
                }
            });
    }

    @Override
    public void onDestroy() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void offline(LoginDetailInfo info) {
        if (enableOffline(info)) {
            // The session is identified to the manager by its platform field.
            _IMManager.instance.forceOffline(info.platform);
        } else {
            mView.toast(R.string.im_chat_multi_online_disable_offline);
        }
    }

    private boolean enableOffline(LoginDetailInfo info) {
        // For example, a version of "1.2 x" is refused and "1.2" is allowed.
        if (info.version.contains(" ")) {
            return false;
        } else {
            return true;
        }
    }
}

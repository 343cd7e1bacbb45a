/*
 * Turns the single String emitted by a confirm request into screen actions on the presenter's
 * view. On an exact "OK" it hides loading and shows the app info that LoginRequestOnSubscribe
 * stored earlier in presenter.appInfo. Any other reply shows the generic failure, and errors are
 * shown in the failure view and as a toast.
 */
package com.nd.module_im.qrcode.login.impl;

import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Subscriber;

class ConfirmResultSubscriber extends Subscriber {

    final LoginPresenterImpl presenter;

    ConfirmResultSubscriber(LoginPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        String displayMessage = ExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(),e);
        presenter.view.showError(displayMessage);
        presenter.view.showToast(displayMessage);
    }

    @Override
    public void onNext(Object o) {
        handleConfirmResult((String)o);
    }

    public void handleConfirmResult(String result) {
        if (result.equals("OK")) {
            presenter.view.hideLoading();
            // Shows the presenter's cached appInfo, so the login request that fills that field
            // must have completed first.
            presenter.view.showAppInfo(presenter.appInfo);
        } else {
            presenter.view.showError(null);
        }
    }
}

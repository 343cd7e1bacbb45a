/*
 * Turns the single String emitted by a cancel request into screen actions on the presenter's view.
 * The exact, case-sensitive reply "OK" closes the page, and any other reply shows the generic
 * failure state. A thrown error is converted to a display message, which is shown both in the
 * failure view and as a toast.
 */
package com.nd.module_im.qrcode.login.impl;

import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Subscriber;

class CancelResultSubscriber extends Subscriber {
    final LoginPresenterImpl presenter;

    CancelResultSubscriber(LoginPresenterImpl presenter) {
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
        // Emitted items are cast to String, so the source must emit strings.
        handleCancelResult((String)o);
    }

    public void handleCancelResult(String result) {
        if (result.equals("OK")) {
            presenter.view.closePage();
        } else {
            presenter.view.showError(null);
        }
    }
}

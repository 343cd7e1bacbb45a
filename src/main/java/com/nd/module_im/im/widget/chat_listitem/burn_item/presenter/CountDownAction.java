/*
 * Subscriber for a message's remaining-time observable that forwards each emitted value to the
 * presenter's view through setCountDown. The value is cast to Integer and unboxed, so a null
 * emission would throw.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class CountDownAction implements Action1 {

    final BurnPresenter presenter;

    CountDownAction(BurnPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void updateCountDown(Integer countDown) {
        presenter.view.setCountDown(countDown);
    }

    @Override
    public void call(Object countDown) {
        this.updateCountDown((Integer) countDown);
    }
}

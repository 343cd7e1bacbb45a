/*
 * Receives the RxJava result of PspGroupMessagePresenter.loadMessages and passes each emitted
 * message list to the presenter's view. It clears the presenter's subscription on completion or
 * error so that a later load can start.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;

class GroupMessagesSubscriber extends Subscriber<List<ISDPMessage>> {

    final PspGroupMessagePresenter presenter;

    GroupMessagesSubscriber(PspGroupMessagePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // A null subscription is what lets loadMessages issue the next request.
        presenter.subscription = null;
    }

    @Override
    public void onError(Throwable e) {
        presenter.subscription = null;
        presenter.view.onLoadError(e);
    }

    @Override
    public void onNext(List<ISDPMessage> isdpMessages) {
        onMessages(isdpMessages);
    }

    public void onMessages(List<ISDPMessage> messages) {
        presenter.view.onMessagesLoaded(messages);
    }
}

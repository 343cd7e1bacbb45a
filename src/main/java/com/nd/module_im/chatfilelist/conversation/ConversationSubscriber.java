/*
 * Receives the conversation loaded for BaseFileListPresenter.loadPage and hands it to the view on
 * the main thread.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Subscriber;

class ConversationSubscriber extends Subscriber {
    final BaseFileListPresenter presenter;

    public void onConversation(IConversation iConversation) {
        this.presenter.view.showConversation(iConversation);
    }

    @Override
    public void onCompleted() {
        // Clearing loadSubscription here and in onError is what lets loadPage start another load.
        this.presenter.view.hideLoading();
        this.presenter.loadSubscription = null;
    }

    @Override
    public void onError(Throwable throwable) {
        this.presenter.view.hideLoading();
        this.presenter.loadSubscription = null;
        // A load failure ends the screen: the message is shown and the view is closed.
        if (throwable != null) {
            this.presenter.view.showWarning(throwable.getMessage());
            this.presenter.view.closeView();
        }
    }

    @Override
    public void onNext(Object object) {
        this.onConversation((IConversation) object);
    }

    ConversationSubscriber(BaseFileListPresenter subscriber) {
        this.presenter = subscriber;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

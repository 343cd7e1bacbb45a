/*
 * Delivers the result of a nickname change to the presenter's view. It frees the nickname slot
 * before each callback, so another updateNick can start right after a success or a failure.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class UpdateNickSubscriber extends Subscriber<IChatUser> {
    final UrlNavigator presenter;

    UpdateNickSubscriber(UrlNavigator presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        presenter.cancelNickRequest();
    }

    @Override
    public void onError(Throwable e) {
        presenter.cancelNickRequest();
        presenter.view.showNickError(e);
    }

    @Override
    public void onNext(IChatUser user) {
        presenter.cancelNickRequest();
        // The view receives the user object that the operator emits after the change.
        presenter.view.showNickUpdated(user);
    }
}

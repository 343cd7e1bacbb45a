/*
 * Handles the Boolean result of an avatar change and frees the presenter's avatar slot on every
 * event. A true value shows success and raises an avatar-changed event through ChatRoomEventCache.
 * A false value or an error shows the avatar error.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_ui.common.singleton.ChatRoomEventCache;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class UpdateAvatarSubscriber extends Subscriber<Boolean> {
    final UrlNavigator presenter;

    UpdateAvatarSubscriber(UrlNavigator presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        presenter.cancelAvatarRequest();
    }

    @Override
    public void onError(Throwable e) {
        presenter.cancelAvatarRequest();
        presenter.view.showAvatarError(e);
    }

    @Override
    public void onNext(Boolean isSuccess) {
        presenter.cancelAvatarRequest();
        // isSuccess is unboxed here, so the operator must emit a non-null Boolean.
        if(isSuccess) {
            presenter.view.showAvatarUpdated();
            // The event is raised only after the view has been told, and only when the result is
            // true.
            ChatRoomEventCache.INSTANCE.notifyAvatarChanged();
        } else{
            // A false result carries no throwable, so the view receives null and must handle a
            // null cause.
            presenter.view.showAvatarError(null);
        }

    }
}

/*
 * Hands a loaded Session to the PhotoAlbumPresenter's view and, on failure, hides loading and
 * shows an error message.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SessionSubscriber extends Subscriber<Session> {
    final PhotoAlbumPresenter presenter;

    SessionSubscriber(PhotoAlbumPresenter presenter) {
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
        presenter.view.hideLoading();
        // The default message resource is cloudalbum_add_album_failure, the same one
        // AlbumCreatedSubscriber uses.
        String errorMessage = ErrorMessages.getErrorMessageOrDefault(e,
                R.string.cloudalbum_add_album_failure);
        presenter.view.showAlbumError(errorMessage);
    }

    @Override
    public void onNext(Session session) {
        onSessionLoaded(session);
    }

    public void onSessionLoaded(Session session) {
        // Success does not call hideLoading; only the error path does.
        presenter.view.onSessionLoaded(session);
    }
}

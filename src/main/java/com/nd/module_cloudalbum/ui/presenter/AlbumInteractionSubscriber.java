/*
 * Receives the album interaction emitted by AlbumInteractionOnSubscribe and hands a non-null value
 * to the host view's onInteractionLoaded; completion needs no action.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class AlbumInteractionSubscriber extends Subscriber<AlbumInteraction> {

    final AlbumPhotoPresenter host;

    AlbumInteractionSubscriber(AlbumPhotoPresenter host) {
        this.host = host;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_menu_get_album_information_failed);
    }

    @Override
    public void onNext(AlbumInteraction interact) {
        // A null item is dropped, so the view callback never receives null.
        if (interact != null) {
            host.view.onInteractionLoaded(interact);
        }
    }
}

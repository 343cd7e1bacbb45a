/*
 * Fetches the interaction record of one album on subscription and emits at most one item, then
 * completes. The album id is wrapped in a one-element list because the repository call takes a
 * list of ids. The owner is read from the host presenter's view, so that view must be set before
 * subscribing.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class AlbumInteractionOnSubscribe implements Observable.OnSubscribe<AlbumInteraction> {

    final AlbumPhotoPresenter host;
    final String albumId;

    AlbumInteractionOnSubscribe(AlbumPhotoPresenter host, String albumId) {
        this.host = host;
        this.albumId = albumId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void loadAlbumInteraction(Subscriber<? super AlbumInteraction> subscriber) {
        List<AlbumInteraction> interactions = null;
        try {
            List<String> ids = new ArrayList<>();
            ids.add(albumId);
            interactions =
                    AlbumRepository.loadAlbumInteractions(ids, host.view.getOwner());
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

        // A null or empty result emits nothing, so the subscriber only sees completion. If three
        // records come back, only the one at index 0 is passed on.
        if (interactions != null && interactions.size() > 0) {
            subscriber.onNext(interactions.get(0));
        }

        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super AlbumInteraction> subscriber) {
        loadAlbumInteraction(subscriber);
    }
}

/*
 * Loads interactions for a list of photo ids and an explicit owner when subscribed. It emits the
 * list only if it has entries, then completes. Unlike the album-photo loaders, it takes the owner
 * as a constructor argument instead of reading it from the view.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class LoadInteractionOnSubscribe implements Observable.OnSubscribe<List<PhotoInteraction>> {

    final PhotoPresenter presenter;
    /**
     * This is a raw List type; PhotoPresenter.loadInteractions passes a List of String ids.
     */
    final List photoIds;
    final AlbumOwner owner;

    LoadInteractionOnSubscribe(PhotoPresenter presenter, List photoIds, AlbumOwner owner) {
        this.presenter = presenter;
        this.photoIds = photoIds;
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void loadInteractionList(Subscriber<? super List<PhotoInteraction>> subscriber){
        try {
            List<PhotoInteraction> interactionList = AlbumRepository.loadInteractions(photoIds, owner);
            // A null or empty result emits nothing. InteractionSubscriber then only gets
            // onCompleted, so the view never receives an empty list.
            if (interactionList != null && !interactionList.isEmpty()) {
                subscriber.onNext(interactionList);
            }

        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super List<PhotoInteraction>> subscriber) {
        loadInteractionList(subscriber);
    }
}

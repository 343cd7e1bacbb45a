/*
 * Calls PhotoOperator.uploadPhotos for an album with the given filters and the owner from the
 * PhotoUploadPresenter's view. It then emits the returned list of strings and completes.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.config.PhotoOperator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class PageFetchOnSubscribe implements rx.Observable.OnSubscribe {

    final String albumId;

    final ArrayList filters;

    final PhotoUploadPresenter presenter;

    PageFetchOnSubscribe(PhotoUploadPresenter presenter, String albumId, ArrayList filters) {
        super();
        this.presenter = presenter;
        this.albumId = albumId;
        this.filters = filters;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
        fetchNames((rx.Subscriber) obj);
    }

    public void fetchNames(rx.Subscriber<? super ArrayList<String>> subscriber) {
        // No exception is caught here, and the call runs synchronously on the subscribing thread.
        // Because onCompleted follows onNext, PageListSubscriber hides progress only after the
        // view has the list.
        ArrayList<String> names = PhotoOperator.uploadPhotos(albumId, filters, presenter.view.getOwner());
        subscriber.onNext(names);
        subscriber.onCompleted();
    }
}

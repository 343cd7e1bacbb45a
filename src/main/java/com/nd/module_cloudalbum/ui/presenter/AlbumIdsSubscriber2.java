/*
 * Forwards a list of album ids to the TimelinePresenter2's view through onAlbumIdsLoaded;
 * completion and errors produce no view callback.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Subscriber;

class AlbumIdsSubscriber2 extends Subscriber<ArrayList<String>> {

    final TimelinePresenter2 owner;
    AlbumIdsSubscriber2(TimelinePresenter2 owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(ArrayList<String> albumIds) {
        onAlbumIds(albumIds);
    }

    /**
     * The list is passed through unchanged, so an empty list reaches the view as empty.
     */
    public void onAlbumIds (ArrayList<String> albumIds) {
        owner.view.onAlbumIdsLoaded(albumIds);
    }
}

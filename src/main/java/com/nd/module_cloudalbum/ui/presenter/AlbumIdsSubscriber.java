/*
 * Receives the album ids loaded for the timeline and hands them to the timeline presenter's view.
 * Completion and errors are ignored, so on a failed load the view keeps whatever ids it already
 * had.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 相册的ids订阅事件
 */

class AlbumIdsSubscriber extends Subscriber<ArrayList<String>> {

    final TimelinePresenter presenter;

    AlbumIdsSubscriber(TimelinePresenter timelinePresenter) {
        this.presenter = timelinePresenter;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(ArrayList<String> ids) {
        onAlbumIds(ids);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
    }

    public void onAlbumIds(ArrayList<String> ids) {
        presenter.view.setAlbumIds(ids);
    }
}

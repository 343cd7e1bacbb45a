/*
 * Passes the result of PageFetchOnSubscribe to the PhotoUploadPresenter's view through
 * onUploadFinished. It sends the size of the list given at construction along with the strings
 * received.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Subscriber;

class PageListSubscriber extends Subscriber {

    final ArrayList items;

    final PhotoUploadPresenter presenter;

    PageListSubscriber(PhotoUploadPresenter presenter, ArrayList items) {
        super();
        this.presenter = presenter;
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // Progress is hidden here and in onError rather than in showPage, so it stays visible
        // until the stream ends.
        presenter.view.hideProgress();
    }

    @Override
    public void onError(Throwable throwable) {
        presenter.view.hideProgress();
    }

    @Override
    public void onNext(Object o) {
        showPage((ArrayList) o);
    }

    public void showPage(ArrayList<String> names) {
        // Example: built with a five-element list, the view gets 5 and the received strings.
        presenter.view.onUploadFinished(items.size(), names);
    }
}

/*
 * Main-thread end of the load-by-tag pipeline: the emitted list goes to the presenter's
 * FavoriteListView through onListLoaded, the same callback the load-by-source pipeline uses, and
 * errors go to onError.
 */
package com.nd.module_collections.ui.presenter.impl;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class TagListSubscriber extends Subscriber<Object> {
    final FavoriteListPresenterImpl presenter;

    TagListSubscriber(FavoriteListPresenterImpl presenter) {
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
        presenter.view.onError(e);
    }

    public void onListLoaded(List<Favorite> list) {
        presenter.view.onListLoaded(list);
    }

    @Override
    public void onNext(Object item) {
        // Unchecked cast that relies on TagListOnSubscribe emitting a List<Favorite>.
        onListLoaded((List<Favorite>) item);
    }
}

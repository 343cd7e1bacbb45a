package com.nd.sdp.android.common.search_widget.sdk;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.sdk.model.PortalList;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.sdk.portal.PortalDao;

import rx.Observable;
import rx.Subscriber;

/**
 * Fetches a search portal (sources, keyword hint, suggestions) from the portal service.
 */
public enum SuggestService {
    INSTANCE;

    public Observable<SearchPortal> getPortal(Context context, String uri, final String portalCode) {
        return Observable.create(new Observable.OnSubscribe<SearchPortal>() {
            @Override
            public void call(Subscriber<? super SearchPortal> subscriber) {
                try {
                    PortalList list = new PortalDao().getPortals(portalCode);
                    // no portal on the server still sets the page up, from the registered providers
                    boolean found = list != null && list.getItems() != null && !list.getItems().isEmpty();
                    subscriber.onNext(found ? list.getItems().get(0) : null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}

/*
 * Loads an album's catalog list and emits it to a subscriber: from the server when the device has
 * a network, and from the local sync database otherwise. A non-empty server result cancels any
 * save still running on the presenter's loadSubscription and starts a new sync through
 * syncCatalogs before the list is sorted. That single presenter field ties successive loads
 * together. Server results are sorted with CatalogSortDescComparator and offline results with
 * CatalogOrderComparator.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.sdk.config.CatalogApi;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncCatalogDao;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class CatalogLoader implements Observable.OnSubscribe<List<Catalog>> {

    final CatalogPresenter presenter;
    final String albumId;

    CatalogLoader(CatalogPresenter presenter, String albumId) {
        this.presenter = presenter;
        this.albumId = albumId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<Catalog>> subscriber) {
        fetchCatalogs(subscriber);
    }

    public void fetchCatalogs(Subscriber<? super List<Catalog>> subscriber) {
        List<Catalog> result = null;
        // The network check picks the source once per run, and a server failure goes to onError
        // without falling back to the local database.
        if (CommonUtil2.isNetworkAvailable(presenter.view.getContext())) {
            try {
                result = CatalogApi.getCatalogs(albumId, presenter.view.getAlbumOwner());
                if (result != null && result.size() > 0) {
                    // Only one save is kept in flight: an earlier sync that is still subscribed is
                    // cancelled before syncCatalogs replaces loadSubscription.
                    if (presenter.loadSubscription != null && !presenter.loadSubscription.isUnsubscribed()) {
                        presenter.loadSubscription.unsubscribe();
                    }
                    // 将事件交个数据同步管理器进行同步
                    presenter.syncCatalogs(result);
                }
                // The null and empty checks are repeated so the sort only runs on a list that has
                // elements.
                if (result != null && !result.isEmpty()) {
                    Collections.sort(result, new CatalogSortDescComparator(this));
                }
                subscriber.onNext(result);
            } catch (ResourceException e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        } else {
            try {
                AlbumOwner albumOwner = presenter.view.getAlbumOwner();
                // The query is keyed by the album owner plus the user and scope keys from
                // AlbumAuthUtils.
                result = SyncCatalogDao.queryCatalogs(presenter.view.getContext(), albumOwner,
                        AlbumAuthUtils.getUserKey(), AlbumAuthUtils.getScopeKey());
                if (result != null && !result.isEmpty()) {
                    Collections.sort(result, new CatalogOrderComparator(this));
                }
                subscriber.onNext(result);
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        }
        subscriber.onCompleted();
    }
}

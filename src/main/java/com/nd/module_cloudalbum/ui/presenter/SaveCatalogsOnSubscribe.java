/*
 * Syncs the given catalog list through CloudAlbumSync for the view's album owner, the current user
 * and the current organization. It then emits that same list object back to the subscriber.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.sdk.sync.CloudAlbumSync;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class SaveCatalogsOnSubscribe implements Observable.OnSubscribe<List<Catalog>> {

    final CatalogPresenter controller;
    final List<Catalog> catalogs;

    SaveCatalogsOnSubscribe(CatalogPresenter controller, List<Catalog> catalogs) {
        this.controller = controller;
        this.catalogs = catalogs;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<Catalog>> subscriber) {
        saveCatalogs(subscriber);
    }

    public void saveCatalogs(Subscriber<? super List<Catalog>> subscriber) {
        try {
            // The owner, user id and org id are read when the subscription runs, not when this
            // object is built.
            AlbumOwner owner = controller.view.getAlbumOwner();
            CloudAlbumSync.syncCatalogs(controller.view.getContext(), catalogs, owner,
                    AlbumAuthUtils.getUserId(), AlbumAuthUtils.getOrgId());
            subscriber.onNext(catalogs);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}

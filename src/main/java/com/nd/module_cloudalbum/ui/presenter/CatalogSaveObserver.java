package com.nd.module_cloudalbum.ui.presenter;

import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observer;

/**
 * Ends the background sync of the catalogs; the catalogs are already shown, so a failure is only
 * logged.
 */
class CatalogSaveObserver implements Observer<List<Catalog>> {
    final CatalogPresenter presenter;

    CatalogSaveObserver(CatalogPresenter presenter) {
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
        Log.e("CatalogSaveObserver", "catalog sync failed", e);
    }

    @Override
    public void onNext(List<Catalog> catalogs) {
    }
}

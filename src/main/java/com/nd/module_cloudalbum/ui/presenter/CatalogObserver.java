/*
 * Routes a catalog list from CatalogLoader to the catalog view on the main thread. Success shows
 * the list, failure shows an error message, and completion needs no handling.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class CatalogObserver extends Subscriber<List<Catalog>> {

    final CatalogPresenter presenter;

    CatalogObserver(CatalogPresenter presenter) {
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
        // R.string.cloudalbum_get_photo_list_failure is passed as the default text for this error.
        final String errorMessage = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_get_photo_list_failure);
        presenter.view.showError(errorMessage);
    }

    @Override
    public void onNext(List<Catalog> photos) {
        showCatalogs(photos);
    }

    public void showCatalogs(List<Catalog> catalogs) {
        // The list reaches the view as CatalogLoader emitted it, already sorted by whichever
        // comparator that source used.
        presenter.view.showCatalogs(catalogs);
    }
}

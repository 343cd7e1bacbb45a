/*
 * Delivers a loaded album page to the list view while the view is still set, hiding the refresh
 * indicator and showing the list with its hasMore flag. A failure also hides the indicator. A
 * toast appears only for a ResourceException, with a default failure string passed as fallback;
 * other errors are only printed.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Subscriber;

class AlbumPageSubscriber extends Subscriber<AlbumListPresenter.AlbumPage> {

    final AlbumListPresenter presenter;

    AlbumPageSubscriber(AlbumListPresenter albumListPresenter) {
        this.presenter = albumListPresenter;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(AlbumListPresenter.AlbumPage albumPage) {
        handlePage(albumPage);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (presenter.view != null) {
            presenter.view.hideRefresh();
            if (e instanceof ResourceException) {
                String errMessage = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_get_album_list_failure);
                presenter.view.showToast(errMessage);
            }
        }
    }

    public void handlePage(AlbumListPresenter.AlbumPage page) {
        if (presenter.view != null) {
            presenter.view.hideRefresh();
            // page.albums is the same list the presenter filled in place, so the view gets every
            // album loaded so far, not just the newest page.
            presenter.view.showAlbums(page.albums, page.hasMore);
        }
    }
}

/*
 * Loads one page of up to 20 albums from the given offset and appends it to the presenter's shared
 * list. It then emits an AlbumPage that wraps that same list. It updates the presenter's offset
 * and hasMore, and clears loading in finally so AlbumListPresenter.loadMore can run again after
 * success or failure.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class LoadAlbumPageOnSubscribe implements Observable.OnSubscribe<AlbumListPresenter.AlbumPage> {

    final AlbumListPresenter presenter;
    final List<Album> albums;
    final int offset;

    LoadAlbumPageOnSubscribe(AlbumListPresenter albumListPresenter, List<Album> albums, int offset) {
        this.presenter = albumListPresenter;
        this.albums = albums;
        this.offset = offset;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super AlbumListPresenter.AlbumPage> subscriber) {
        loadPage(subscriber);
    }

    public void loadPage(Subscriber<? super AlbumListPresenter.AlbumPage> subscriber) {
        try {
            AlbumListPresenter.AlbumPage page = presenter.new AlbumPage();
            page.albums = albums;
            List<Album> result = AlbumRepository.getAlbumPage(offset, 20, presenter.view.getOwner());
            if (result != null && !result.isEmpty()) {
                albums.addAll(result);
                // The next offset is the list size, not the old offset plus 20: after pages of 20
                // and 7 items it becomes 27.
                presenter.offset.set(albums.size());
                presenter.hasMore.set(true);
                page.hasMore = true;
            } else {
                presenter.hasMore.set(false);
            }
            // The first page always reports hasMore true to the view, even when it came back empty
            // and presenter.hasMore was just set to false.
            if (offset == 0) {
                page.hasMore = true;
            }
            subscriber.onNext(page);
        } catch (ResourceException e) {
            presenter.hasMore.set(true);
            subscriber.onError(e);
        } finally {
            presenter.loading.set(0);
            subscriber.onCompleted();
        }
    }
}

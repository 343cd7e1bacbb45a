/*
 * Collects group albums and, on completion, ends the load chain by stopping the spinner and giving
 * the merged albums list to the view. An error shows the list failure text instead, and nothing is
 * merged.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class GroupAlbumSubscriber extends Subscriber {

    final AlbumListPresenter2 presenter;

    GroupAlbumSubscriber(AlbumListPresenter2 presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // The order of the two addAll calls sets the final order: albums already holds the owner
        // albums, so the view gets owner, then pilot, then group albums.
        presenter.view.hideLoading();
        presenter.albums.addAll(presenter.pilotAlbums);
        presenter.albums.addAll(presenter.groupAlbums);
        presenter.view.onAlbumsLoaded(presenter.albums);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.hideLoading();
        String message = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_get_album_list_failure);
        presenter.view.showMessage(message);
    }

    @Override
    public void onNext(Object obj) {
        List<Album> data = (List<Album>)obj;
        addGroupAlbums(data);
    }

    public void addGroupAlbums(List<Album> data) {
        if (data != null && data.size() > 0) {
            // Null or empty lists add nothing, so the merge still runs with whatever the other
            // stages gathered.
            presenter.groupAlbums.addAll(data);
        }
    }
}

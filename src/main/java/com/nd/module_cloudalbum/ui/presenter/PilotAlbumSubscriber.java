/*
 * Stores the category 4 albums in ownerPilotAlbums and, when the stream completes, hands over to
 * convertPilotAlbums. On error it stops the spinner and shows the list failure text, which ends
 * the chain.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class PilotAlbumSubscriber extends Subscriber {

    final AlbumListPresenter2 presenter;

    PilotAlbumSubscriber(AlbumListPresenter2 presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // Relies on onNext having already filled ownerPilotAlbums, since convertPilotAlbums passes
        // that list to PilotAlbumPresenter.
        presenter.convertPilotAlbums();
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
        addPilotAlbums(data);
    }

    public void addPilotAlbums(List<Album> data) {
        if (data != null && data.size() > 0) {
            presenter.ownerPilotAlbums.addAll(data);
        }
    }
}

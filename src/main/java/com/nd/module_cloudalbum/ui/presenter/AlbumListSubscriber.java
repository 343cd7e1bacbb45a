/*
 * Receives each owner album list emitted by OwnerAlbumsOnSubscribe. When the stream completes, it
 * starts the next loading stage that fits the owner type.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

class AlbumListSubscriber extends Subscriber {

    final AlbumListPresenter2 presenter;
    final AlbumOwner owner;

    AlbumListSubscriber(AlbumListPresenter2 presenter, AlbumOwner owner) {
        this.presenter = presenter;
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // Group owners skip the pilot stage and go straight to group albums; any other owner type
        // loads pilot albums first, which then lead on to group albums.
        if (owner.getType().equals("OWNER_TYPE_GROUP")) {
            presenter.loadGroupAlbums();
        }else {
            presenter.loadPilotAlbums();
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.hideLoading();
        // The chain stops here on failure, so neither pilot nor group albums are loaded.
        String message = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_get_album_list_failure);
        presenter.view.showMessage(message);
    }

    @Override
    public void onNext(Object obj) {
        handleAlbums((List<Album>) obj);
    }

    /**
     * Each list is judged by its first album. A list whose first album has category 2, such as the
     * result of the "2" request, goes to showDefaultAlbums and must be an ArrayList for the cast.
     * Any other list, such as the "1" request, is appended to albums. Null or empty lists are
     * ignored.
     */
    public void handleAlbums(List<Album> data) {
        if (data != null && data.size() > 0) {
            if (data.get(0).getCategory() == 2)
                presenter.view.showDefaultAlbums((ArrayList<Album>) data);
            else
                presenter.albums.addAll(data);
        }
    }
}

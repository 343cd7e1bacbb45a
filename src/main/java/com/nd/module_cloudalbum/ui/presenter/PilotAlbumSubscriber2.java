package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Subscriber;

class PilotAlbumSubscriber2 extends Subscriber<ArrayList<PilotAlbumExt>> {
    final PilotAlbumPresenter presenter;

    PilotAlbumSubscriber2(PilotAlbumPresenter presenter) {
        this.presenter = presenter;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // Loading is dismissed here and in onError. Under Rx contract onError ends the stream, so
        // completion after an error may never arrive.
        presenter.view.dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        // Falls back to the pilot album list failure text when the error carries no message.
        presenter.view.dismissLoading();
        String message = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_pilot_getpilotalbumlist_failed);
        presenter.view.showError(message);
    }

    @Override
    public void onNext(ArrayList<PilotAlbumExt> pilotAlbumExts) {
        onAlbumsLoaded(pilotAlbumExts);
    }

    public void onAlbumsLoaded(ArrayList<PilotAlbumExt> pilotAlbumList) {
        presenter.view.showPilotAlbums(pilotAlbumList);
    }
}

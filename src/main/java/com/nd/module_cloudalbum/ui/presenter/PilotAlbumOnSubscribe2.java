/*
 * When subscribed, fetches pilot albums for an owner and keyword from the repository, indexes them
 * by pilot album id, and passes that map with the caller's normal albums to
 * PilotAlbumPresenter.syncPilotAlbums, which merges them with the local store. The emitted list is
 * the list object the repository returned, cleared and refilled with the synced rows, or a new
 * empty list when the repository returned null. Resource and date-parse failures are printed and
 * sent to onError.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import rx.Observable;
import rx.Subscriber;

class PilotAlbumOnSubscribe2 implements Observable.OnSubscribe<ArrayList<PilotAlbumExt>> {
    final PilotAlbumPresenter presenter;
    final AlbumOwner owner;
    final String keyword;
    final ArrayList albums;

    PilotAlbumOnSubscribe2(PilotAlbumPresenter presenter, AlbumOwner owner, String keyword, ArrayList albums) {
        this.presenter = presenter;
        this.owner = owner;
        this.keyword = keyword;
        this.albums = albums;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super ArrayList<PilotAlbumExt>> subscriber) {
        ArrayList<PilotAlbumExt> result = null;
        try {
            //load remote albums
            ArrayList<PilotAlbumExt> remote_data = AlbumRepository.getPilotAlbums(owner, keyword);
            // LinkedHashMap keeps the server order, and a later entry with the same id replaces an
            // earlier one.
            LinkedHashMap<String, PilotAlbumExt> remote_map = new LinkedHashMap<>();
            if ((null != remote_data)) {
                for (PilotAlbumExt ext : remote_data) {
                    remote_map.put(ext.getPilotAlbum().getPilotAlbumId(), ext);
                }
                // Cleared so the same list can carry the synced rows as output instead of the raw
                // server rows.
                remote_data.clear();
            } else {
                remote_data = new ArrayList<>();
            }

            //sync pilot albums
            result = presenter.syncPilotAlbums(owner, albums, remote_map);
            // A null or empty sync result leaves remote_data empty, so the subscriber gets an
            // empty list rather than null.
            if ((result != null) && !(result.isEmpty())) {
                remote_data.addAll(result);
            }
            subscriber.onNext(remote_data);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        } catch (ParseException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

        subscriber.onCompleted();
    }
}

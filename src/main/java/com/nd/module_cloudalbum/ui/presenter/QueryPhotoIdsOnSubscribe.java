/*
 * Collects the photo ids from a list of PhotoExt objects and deletes those photos through
 * AlbumRepository.deletePhotos for the TimelinePresenter2's album owner, emitting the Boolean the
 * repository returns.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class QueryPhotoIdsOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final TimelinePresenter2 owner;
    final ArrayList<PhotoExt> photos;

    QueryPhotoIdsOnSubscribe(TimelinePresenter2 owner, ArrayList<PhotoExt> photos) {
        this.owner = owner;
        this.photos = photos;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        queryPhotoIds(subscriber);
    }

    public void queryPhotoIds(Subscriber<? super Boolean> subscriber) {
        List<String> photoIds = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            // An entry is skipped when it is null, when its Photo is null, or when its id is null
            // or empty by TextUtils.isEmpty; for example, photo p1, a null, and a photo with an
            // empty id yield only p1. If every entry is skipped, deletePhotos still runs with an
            // empty list.
            if (photos.get(i) != null &&
                    photos.get(i).getPhoto() != null &&
                    !TextUtils.isEmpty(photos.get(i).getPhoto().getPhotoId())) {
                photoIds.add(photos.get(i).getPhoto().getPhotoId());
            }
        }

        try {
            Boolean isSuccess =
                    AlbumRepository.deletePhotos(photoIds, owner.view.getAlbumOwner());
            subscriber.onNext(isSuccess);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}

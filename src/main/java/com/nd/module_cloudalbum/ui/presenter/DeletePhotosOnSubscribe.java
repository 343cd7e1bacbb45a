/*
 * Runs the timeline's batch delete. It collects the ids of the selected photos and asks
 * AlbumRepository to delete them for the view's owner in a single call, then emits the
 * repository's Boolean result. A ResourceException is printed and passed to onError, and
 * onCompleted follows in both cases.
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

/**
 * 删除照片订阅事件
 */
class DeletePhotosOnSubscribe implements Observable.OnSubscribe<Boolean> {

    final TimelinePresenter presenter;
    final ArrayList<PhotoExt> photos;

    DeletePhotosOnSubscribe(TimelinePresenter presenter, ArrayList<PhotoExt> photos) {
        this.presenter = presenter;
        this.photos = photos;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        deletePhotos(subscriber);
    }

    public void deletePhotos(Subscriber<? super Boolean> subscriber) {
        List<String> photoIds = new ArrayList<>();
        // Entries that are null, that have no photo, or that have an empty id are skipped. The
        // request can therefore carry fewer ids than photos selected: three photos with one blank
        // id send two ids.
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i) != null && photos.get(i).getPhoto() != null
                    && !TextUtils.isEmpty(photos.get(i).getPhoto().getPhotoId())) {
                photoIds.add(photos.get(i).getPhoto().getPhotoId());
            }
        }
        try {
            subscriber.onNext(AlbumRepository.deletePhotos(photoIds, presenter.view.getOwner()));
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}

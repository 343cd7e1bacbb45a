/*
 * Deletes a batch of photos in one AlbumRepository call inside an RxJava Observable. It gathers
 * the photo ids from the PhotoExt list and sends them with the owner from the
 * AlbumPhotoPresenter's view. It then emits the Boolean result, which
 * AlbumPhotoPresenter.deletePhotos routes to DeletePhotoSubscriber2.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

class DeletePhotosOnSubscribe2 implements rx.Observable.OnSubscribe {

    final AlbumPhotoPresenter presenter;
    /**
     * Raw list whose elements are cast to PhotoExt one by one. AlbumPhotoPresenter.deletePhotos
     * builds this job only for a non-null, non-empty list.
     */
    final List photos;

    DeletePhotosOnSubscribe2(AlbumPhotoPresenter presenter, List photos) {
        this.presenter = presenter;
        this.photos = photos;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
        doDeletePhotos((rx.Subscriber) obj);
    }

    public void doDeletePhotos(rx.Subscriber<? super Boolean> subscriber) {
        List<String> idlist = new ArrayList<>();
        int i = 0;

        while (i < photos.size()) {
            // Entries whose photo is null, or whose id is null or empty, are skipped. Example:
            // entries with id p1, with an empty id, and with a null photo give an idlist of just
            // p1.
            if (((PhotoExt) photos.get(i)).getPhoto() != null &&
                    !TextUtils.isEmpty(((PhotoExt) photos.get(i)).getPhoto().getPhotoId())) {
                idlist.add(((PhotoExt) photos.get(i)).getPhoto().getPhotoId());
            }

            i++;
        }

        Boolean boolean1;
        try {
            // The call is made even when every entry was skipped, in which case an empty id list
            // is sent.
            boolean1 = AlbumRepository.deletePhotos(idlist, presenter.view.getOwner());
            subscriber.onNext(boolean1);
        } catch (ResourceException resource) {
            resource.printStackTrace();
            subscriber.onError(resource);
        }

        subscriber.onCompleted();
        subscriber.onCompleted();
    }
}

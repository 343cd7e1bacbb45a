/*
 * Background job that deletes a single photo. It wraps the id in a one-element list for
 * AlbumService's batch delete, passes the owner from the detail presenter's view, and emits the
 * service's Boolean result.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.remote.AlbumService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class DeleteAlbumOnSubscribe2 implements Observable.OnSubscribe<Boolean> {
    final AlbumDetailPresenter view;
    final String photoId;

    DeleteAlbumOnSubscribe2(AlbumDetailPresenter view, String photoId) {
        this.view = view;
        this.photoId = photoId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 删除照片。
     *
     * @param subscriber      接收删除结果的订阅者
     */
    public void deletePhotos(Subscriber<? super Boolean> subscriber) {
        // 批量删除照片
        List<String> photoIds = new ArrayList<>();
        // The service takes a list of ids, so the one photo becomes a one-item batch.
        photoIds.add(photoId);
        try {
            // The field named view holds the AlbumDetailPresenter, and that presenter's own view
            // supplies the owner.
            Boolean deleted = AlbumService.deletePhotos(photoIds, view.view.getOwner());
            subscriber.onNext(deleted);
        } catch (ResourceException e) {
            e.printStackTrace();
            // Only a ResourceException is routed to onError. Any other exception propagates out of
            // call.
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }



    /*
        * (non-Javadoc)
        *
        * @see rx.functions.Action1#call(java.lang.Object)
        */
    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        deletePhotos(subscriber);
    }
}

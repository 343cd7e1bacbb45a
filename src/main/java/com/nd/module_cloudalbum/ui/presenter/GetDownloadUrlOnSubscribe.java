/*
 * Background job that asks AlbumService for the download address of one photo, using the owner
 * from the detail presenter's view, and emits that address string to its subscriber.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.remote.AlbumService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取照片的下载地址
 */
class GetDownloadUrlOnSubscribe implements Observable.OnSubscribe<String> {
    final AlbumDetailPresenter view;
    final String photoId;

    GetDownloadUrlOnSubscribe(AlbumDetailPresenter view, String photoId) {
        this.view = view;
        this.photoId = photoId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取照片下载地址
     *
     * @param subscriber 接收下载地址的订阅者
     */
    public void fetchDownloadUrl(Subscriber<? super String> subscriber) {
        try {
            // The field named view holds the AlbumDetailPresenter, and that presenter's own view
            // supplies the owner.
            String url = AlbumService.getDownloadUrl(photoId, view.view.getOwner());
            //往下级节点输出结果
            subscriber.onNext(url);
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
    public void call(Subscriber<? super String> subscriber) {
        fetchDownloadUrl(subscriber);
    }
}

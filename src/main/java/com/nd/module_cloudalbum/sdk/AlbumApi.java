/*
 * Static entry points that wrap each cloud-album lookup in an RxJava Observable built from one of
 * this package's OnSubscribe classes, so the work runs only when a caller subscribes. Session,
 * photo extension and portrait streams get RxUtils2.applySchedulers and the album stream gets
 * applyAlbumSchedulers. The group name and nickname streams get no scheduler, so they run on
 * whatever thread subscribes.
 */
package com.nd.module_cloudalbum.sdk;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.Portrait;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.ui.util.RxUtils2;

import rx.Observable;

public class AlbumApi {

    public static Observable<Session> getSessionObservable() {
        return Observable.create(new SessionSubscribe()).compose(RxUtils2.applySchedulers());
    }

    public static Observable<String> getGroupName(Context context, String groupId) {
        return Observable.create(new GroupNameSubscribe(context, groupId));
    }

    public static Observable<PhotoExt> getPhotoExtObservable(AlbumOwner param) {
        return Observable.create(new PhotoExtSubscribe(param)).compose(RxUtils2.applySchedulers());
    }

    public static Observable<Portrait> getPortraitObservable(Portrait param) {
        return Observable.create(new PortraitSubscribe(param)).compose(RxUtils2.applySchedulers());
    }

    public static Observable<String> getNickname(String uid) {
        return Observable.create(new NicknameSubscribe(uid));
    }

    public static Observable<Album> getAlbumObservable(String albumId, AlbumOwner owner) {
        return Observable.create(new AlbumSubscribe(albumId, owner)).compose(RxUtils2.applyAlbumSchedulers());
    }

}

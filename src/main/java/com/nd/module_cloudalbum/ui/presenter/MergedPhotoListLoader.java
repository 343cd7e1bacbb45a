/*
 * Builds the photo list for the album photos page and emits it to a subscriber with a placeholder
 * PhotoExt at index 0 for the add-photo entry. A non-empty sync version for the album and
 * sinceTime counts as local data. Without local data, or when forceRemote is set, the list comes
 * straight from the server. With local data, photos are read from the local database and, if the
 * network is up, comment and interaction fields from a server fetch are copied into matching
 * photos by photo id.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.sdk.config.PhotoOperator;
import com.nd.module_cloudalbum.sdk.sync.dao.AlbumPhotoCounter;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncMarkDao;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 专辑相册页面合并后的图片列表加载器
 */
class MergedPhotoListLoader implements Observable.OnSubscribe<List<PhotoExt>> {

    final AlbumPhotosPresenter owner;
    final String albumId; // 专辑id
    final long sinceTime; // 查询的时间
    final boolean forceRemote; // 是否强制从网络查询
    final String cursor; // 分页标识
    final OrderTypePhotos.PhotosType photosType; // 照片的筛选条件
    final OrderTypePhotos.OrderType orderType; // 照片的排序条件

    MergedPhotoListLoader(AlbumPhotosPresenter owner, String albumId, long sinceTime, boolean forceRemote, String cursor, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType) {
        this.owner = owner;
        this.albumId = albumId;
        this.sinceTime = sinceTime;
        this.forceRemote = forceRemote;
        this.cursor = cursor;
        this.photosType = photosType;
        this.orderType = orderType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<PhotoExt>> subscriber) {
        fetchPhotos(subscriber);
    }

    public void fetchPhotos(Subscriber<? super List<PhotoExt>> subscriber) {
        // Stays false if the sync-version lookup throws, which sends the load to the server.
        boolean hasLocal = false;
        // Created before the try, so it is still inserted if the lookup throws; in that case no
        // Photo has been set on it.
        PhotoExt addPhotoIcon = new PhotoExt(); // 默认显示最上的添加图标
        List<PhotoExt> result = null;
        try {
            // 将添加图标扔在列表最上边
            Photo photo = new Photo(); // 仅仅用于添加
            // sinceTime is passed as its decimal text, for example 1500 becomes "1500".
            String syncVer = SyncMarkDao.getAlbumSyncVer(owner.view.getContext(), albumId, sinceTime + "",
                    owner.view.getAlbumOwner(), AlbumAuthUtils.getUserKey(), AlbumAuthUtils.getScopeKey());
            // Only whether the version is empty matters; its value is not used further.
            hasLocal = !TextUtils.isEmpty(syncVer);
            addPhotoIcon.setPhoto(photo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 本地加载失败或者强制刷新，则重新加载网络数据
        if (!hasLocal || forceRemote) {
            try {
                // The cursor selects the page, and photosType and orderType the filter and order,
                // on both server calls.
                result = PhotoOperator.getAllPhotos(albumId, cursor, photosType, orderType, owner.view.getAlbumOwner());
            } catch (ResourceException e) {
                e.printStackTrace();
                // A server error here ends the load with onError, and no placeholder list is
                // emitted.
                subscriber.onError(e);
                return;
            }
            // 本地加载成功，强交互数据更新
        } else {
            try {
                AlbumOwner albumOwner = owner.view.getAlbumOwner();
                result = AlbumPhotoCounter.queryAlbumPhotos(owner.view.getContext(), albumId, albumOwner,
                        AlbumAuthUtils.getUserKey(), AlbumAuthUtils.getScopeKey());
                // Without a network, the local list is emitted unchanged apart from the
                // placeholder.
                if (CommonUtil2.isNetworkAvailable(owner.view.getContext())) {
                    final List<PhotoExt> broadResults = PhotoOperator.getAllPhotos(albumId, cursor, photosType, orderType, owner.view.getAlbumOwner());
                    // For each local photo, the server list is scanned up to the first matching
                    // photo id, so 50 local by 50 server photos costs at most 2500 comparisons.
                    for (PhotoExt ext : result) {
                        for (PhotoExt filterExt : broadResults) {
                            // A local or server entry without a Photo throws here, which the
                            // generic catch turns into onError.
                            if (ext.getPhoto().getPhotoId().equals(filterExt.getPhoto().getPhotoId())) {
                                // 评论数据更新
                                if (filterExt.getComment() != null) {
                                    ext.setComment(filterExt.getComment());
                                }
                                // 点赞数据更新
                                if (filterExt.getInteraction() != null) {
                                    ext.setInteraction(filterExt.getInteraction());
                                }
                                break;
                            }
                        }
                    }
                }
            } catch (ResourceException e) {
                // If the server fetch throws a ResourceException it is only logged, and the local
                // list read before it is still emitted.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
                return;
            }
        }
        // A null list from the query or the server becomes an empty list, so the placeholder can
        // still be inserted.
        if (result == null) {
            result = new ArrayList<>();
        }
        // Inserting at index 0 shifts every photo by one position in the list the view receives.
        result.add(0, addPhotoIcon);
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}

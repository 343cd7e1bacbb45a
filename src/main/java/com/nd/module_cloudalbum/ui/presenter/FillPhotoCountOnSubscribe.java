/*
 * Fills in photo counts on an album list in place, then emits that same list. Albums tagged true
 * by LoadAlbumListOnSubscribe are locally synced, so their counts come from the local photo DAO.
 * The rest are gathered into one batched AlbumService interaction request. An id-to-index map ties
 * each server reply back to its list position.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.remote.AlbumService;
import com.nd.module_cloudalbum.sdk.sync.local.dao.SyncPhotoDao;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class FillPhotoCountOnSubscribe implements Observable.OnSubscribe<List<Album>> {
    final AlbumListPresenter3 presenter;
    /**
     * Mutated in place; the same reference is what gets emitted.
     */
    final List<Album> albums;
    final Context context;
    final AlbumOwner owner;
    final String userId;
    final String token;

    FillPhotoCountOnSubscribe(AlbumListPresenter3 presenter, List<Album> albums, Context context, AlbumOwner owner, String userId, String token) {
        this.presenter = presenter;
        this.albums = albums;
        this.context = context;
        this.owner = owner;
        this.userId = userId;
        this.token = token;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取并更新相册内照片个数
     */
    public void fillPhotoCounts(Subscriber<? super List<Album>> subscriber) {
        // Catches Exception broadly, so DAO and service failures alike reach the subscriber's
        // onError.
        try {
            // 批量获取相册包含的照片的数目。
            if (albums != null && !albums.isEmpty()) {
                // 从服务端获取数据时，使用单独的Map
                ArrayMap<String, Integer> albumMap = new ArrayMap<>();
                // Null albums and albums without an id are skipped and keep their current count.
                for (int index = 0; index < albums.size(); index++) {
                    Album album = albums.get(index);
                    if (album == null || TextUtils.isEmpty(album.getAlbumId())) {
                        continue;
                    }
                    String albumId = album.getAlbumId();
                    // Only a Boolean tag equal to true counts as local. A null tag or a
                    // non-Boolean tag sends the album to the server batch.
                    if (album.tag instanceof Boolean && ((Boolean) album.tag)) {
                        // 读取本地数据库的相册，填充照片数目
                        album.setPhotosNum(SyncPhotoDao.getPhotoCount(context, albumId, owner,userId,token));
                    } else {
                        // Maps album id to list index. If two albums share an id, the later index
                        // overwrites the earlier one. For example, ids [a, b, a] give {a=2, b=1},
                        // so only index 2 gets a's server count.
                        albumMap.put(albumId, index);
                    }
                }
                // 从服务端更新相册
                if (!albumMap.isEmpty()) {
                    List<String> albumIdList = new ArrayList<>();
                    // ArrayMap key order does not follow list order. Replies are matched through
                    // the map, so the request order does not matter.
                    albumIdList.addAll(albumMap.keySet());
                    List<AlbumInteraction> albumInteractions = AlbumService.getAlbumInteractions(albumIdList, owner);
                    if (albumInteractions != null && !albumInteractions.isEmpty()) {
                        for (AlbumInteraction albumInteraction : albumInteractions) {
                            // Interactions that are null or have no id are ignored.
                            if (albumInteraction == null || TextUtils.isEmpty(albumInteraction.getAlbumId())) {
                            } else {
                                String albumId = albumInteraction.getAlbumId();
                                long photoNum = albumInteraction.getPhoto();
                                // Ids in the reply that were not requested are ignored.
                                if (albumMap.containsKey(albumId)) {
                                    int index = albumMap.get(albumId);
                                    // The bounds check keeps a stale index from going past the end
                                    // of the list.
                                    if (index >= 0 && index < albums.size()) {
                                        if (albums.get(index) != null) {
                                            // Example: the reply {albumId=b, photo=7} with the map
                                            // {b=1} sets the count of albums[1] to 7.
                                            albums.get(index).setPhotosNum(photoNum);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // A null or empty input list is emitted unchanged.
            subscriber.onNext(albums);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }


    /*
    * (non-Javadoc)
    *
    * @see rx.functions.Action1#call(java.lang.Object)
    */
    @Override
    public void call(Subscriber<? super List<Album>> subscriber) {
        fillPhotoCounts(subscriber);
    }
}

/*
 * Loads an owner's album list and chooses the source by network state. Online, it fetches albums
 * from AlbumService; for each album the local sync record knows, it saves the server copy locally
 * and replaces it with the local copy tagged true. Offline, it reads the synced albums from the
 * local DAOs and tags each one true. The tag tells FillPhotoCountOnSubscribe to count photos
 * locally, and the resulting list or null goes to LoadAlbumListSubscriber.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.remote.AlbumService;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncAlbumDao;
import com.nd.module_cloudalbum.sdk.sync.local.dao.SyncAlbumIdDao;
import com.nd.module_cloudalbum.ui.util.NetworkUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class LoadAlbumListOnSubscribe implements Observable.OnSubscribe<List<Album>> {
    final AlbumListPresenter3 presenter;
    final Context context;
    /**
     * Holds the prefix given to AlbumListPresenter3.loadAlbums.
     */
    final String ownerId;
    final AlbumOwner owner;
    final String userId;
    final String token;

    LoadAlbumListOnSubscribe(AlbumListPresenter3 presenter,Context context, String ownerId, AlbumOwner owner, String userId, String token) {
        this.presenter = presenter;
        this.context = context;
        this.ownerId = ownerId;
        this.owner = owner;
        this.userId = userId;
        this.token = token;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 加载相册信息列表
     */
    public void loadAlbumList(Subscriber<? super List<Album>> subscriber) {
        List<Album> result;
        if (NetworkUtils.isNetworkAvailable(context)) {
            try {
                List<Album> albumList = AlbumService.getAlbums(String.valueOf(5), ownerId,owner);
                // Keyed by server position, so the output keeps the server's order even when some
                // albums are skipped or replaced.
                SparseArray<Album> albumSparseArray = new SparseArray<>();
                if (albumList != null && !albumList.isEmpty()) {
                    for (int i = 0; i < albumList.size(); i++) {
                        Album album = albumList.get(i);
                        // Albums that are null or have no id are dropped.
                        if (album == null || TextUtils.isEmpty(album.getAlbumId())) {
                            continue;
                        }
                        String albumId = album.getAlbumId();
                        // 本地同步记录中有该相册：先保存服务器数据，再从本地库读取
                        if (SyncAlbumIdDao.containsAlbum(context, albumId, ownerId,owner,userId,token)) {
                            // The server copy is written first, so the local read on the next line
                            // returns the refreshed row.
                            SyncAlbumDao.updateAlbum(context, album, ownerId,owner,userId,token);
                            Album local = SyncAlbumDao.queryAlbum(context, albumId, ownerId, true,owner,userId,token);
                            // If the local read yields nothing usable, the album is dropped and
                            // index i is left as a gap.
                            if (local != null && !TextUtils.isEmpty(local.getAlbumId())) {
                                local.tag = true;
                                albumSparseArray.put(i, local);
                            }
                        } else {
                            albumSparseArray.put(i, album);
                        }
                    }
                }
                // 服务器返回的数据，保持原来的顺序
                List<Album> list = new ArrayList<>();
                // Reads entries by index in ascending key order, so gaps left by skipped albums
                // in the keys are passed over.
                for (int i = 0; i < albumSparseArray.size(); i++) {
                    list.add(albumSparseArray.valueAt(i));
                }
                // Example: five server albums with index 1 dropped give keys 0, 2, 3 and 4, and so
                // a four-album list in that order.
                result = list;
            } catch (ResourceException e) {
                result = null;
                e.printStackTrace();
                subscriber.onError(e);
            }
        } else {
            // Starts as null, so a failed local read still leaves a defined result.
            result = null;
            try {
                // The offline source is the list of ids recorded as synced, followed by their
                // stored albums.
                List<String> albumIdList = SyncAlbumIdDao.getAlbumIds(context, ownerId,owner,userId,token);
                List<Album> albumList = SyncAlbumDao.queryAlbums(context, albumIdList, ownerId,owner,userId,token);
                result = albumList;
                if (albumList != null && !albumList.isEmpty()) {
                    for (Album album : albumList) {
                        if (album != null) {
                            // Each local album is tagged so its count is later read from the local
                            // photo store.
                            album.tag = true;
                        }
                    }
                }
            } catch (Exception e) {
                // Local errors are only printed. The subscriber receives the null result through
                // onNext rather than onError.
                e.printStackTrace();
            }
        }
        // Emits null when the local read fails or returns null. LoadAlbumListSubscriber passes
        // that null straight to showAlbums.
        subscriber.onNext(result);
        subscriber.onCompleted();
    }


    /*
    * (non-Javadoc)
    *
    * @see rx.functions.Action1#call(java.lang.Object)
    */
    @Override
    public void call(Subscriber<? super List<Album>> subscriber) {
        loadAlbumList(subscriber);
    }
}

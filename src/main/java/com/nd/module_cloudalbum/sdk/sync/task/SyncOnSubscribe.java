/*
 * Drives one album sync when subscribed. It fetches the album's version info, clears local sync
 * data if the album no longer exists, and refreshes the stored album and its local folder. It then
 * builds incremental or full sub-tasks. A non-empty sub-task list becomes one observable per
 * action; these are zipped through ActionCollector and delivered to a ResultSubscriber, which
 * settles the AlbumSyncTask. The subscriber passed in receives errors, the empty or null list, or
 * completion. This code writes the task's album, userId and storageDir fields, so the sub-task
 * builders run after those are set.
 */
package com.nd.module_cloudalbum.sdk.sync.task;

import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.AlbumVersions;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.module_cloudalbum.sdk.sync.CloudAlbumSync;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncAlbumDao;
import com.nd.module_cloudalbum.sdk.sync.exception.AlbumSyncRemovedException;
import com.nd.module_cloudalbum.sdk.sync.task.AlbumSyncTask.SubTask;
import com.nd.module_cloudalbum.ui.util.AlbumPathManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.SyncFailedException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class SyncOnSubscribe implements Observable.OnSubscribe<List<SubTask>> {
    final AlbumSyncTask task;
    final String albumId;
    final AlbumOwner owner;

    SyncOnSubscribe(AlbumSyncTask task, String albumId, AlbumOwner owner) {
        this.task = task;
        this.albumId = albumId;
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<SubTask>> subscriber) {
        loadAndStart(subscriber);
    }

    public void loadAndStart(Subscriber<? super List<SubTask>> subscriber) {
        try {
            // 加载相册版本信息
            final String albumId = this.albumId;
            final AlbumOwner ownerType = this.owner;
            final String principalId = task.getPrincipalId();
            final String env = task.getEnv();

            //同步相册信息
            AlbumVersions versions = CloudalbumHttpCom.getAlbumVersions(task.userId, albumId, ownerType);
            // A null version response fails the sync before any local state is touched.
            if (versions == null) {
                subscriber.onError(new SyncFailedException("getAlbumUpdateVersions failure"));
                return;
            }

            if (!versions.isExist()) {
                // The album is gone remotely, so its local sync data is cleared before
                // AlbumSyncRemovedException is reported.
                CloudAlbumSync.clearAlbumSync(true, task.context, albumId, task.userId, ownerType, principalId, env);
                subscriber.onError(new AlbumSyncRemovedException());
                return;
            }

            final Album album = AlbumRepository.getAlbum(albumId, ownerType);
            task.album = album;
            // userId becomes the album's catalog id before it is used for the storage path and the
            // lookup of the last sync version.
            task.userId = album.getCatalogId();

            task.storageDir = AlbumPathManager.getInstance().getOwnerFilePath(task.userId, albumId, ownerType);
            task.album.setSyncLocalPath(task.storageDir);

            SyncAlbumDao.insertOrUpdateAlbum(task.context, task.album, ownerType, principalId, env);

            // The request starts with fromVer equal to toVer, both the maximum version; mode 2 is
            // set below only when a usable last sync version exists.
            final AlbumSyncTask.SyncRequest request = task.new SyncRequest(1);
            request.album = album;
            request.fromVer = versions.getMax();
            request.toVer = versions.getMax();

            String lastSyncVersion = CloudAlbumSync.getAlbumSyncId(task.context, albumId, task.userId, ownerType, principalId, env);
            if (!TextUtils.isEmpty(lastSyncVersion)) {
                long longLastSyncVersion = -1;
                try {
                    // A stored value that cannot be parsed leaves -1, which keeps the request on
                    // the full build.
                    longLastSyncVersion = Long.parseLong(lastSyncVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Example: a last synced version of 12 that versions.contains accepts sets fromVer
                // to 12, leaves toVer at the maximum, and mode 2 then selects buildIncrementTasks.
                if (longLastSyncVersion >= 0 && versions.contains(longLastSyncVersion)) {
                    // request差分版本
                    request.fromVer = longLastSyncVersion;
                    request.mode = 2;
                }
            }

            List<SubTask> actions;
            if (2 == request.mode) {
                actions = task.buildIncrementTasks(request);
            } else {
                actions = task.buildFullTasks(request);
            }

            // With no sub-tasks, progress is set to 1 and the list, which may be null, is emitted
            // as the result.
            if (actions == null || actions.isEmpty()) {
                task.progress = 1;
                subscriber.onNext(actions);
                return;
            }

            final ResultSubscriber result = new ResultSubscriber(this);
            task.subscriptions.add(result);

            List<Observable<SubTask>> observables = task.toObservables(actions);
            // zip emits only after every sub-task observable has emitted, which relies on
            // ActionOnSubscribe emitting one item per action even on failure.
            Observable<List<SubTask>> action = Observable.zip(observables, new ActionCollector(this));

            action.subscribe(result);

        } catch (Exception e) {
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}

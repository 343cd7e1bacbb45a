/*
 * Lists the folders under a dentry for FileListPresenterImpl and emits them as one LoadResult,
 * using the SDK's folder root when no dentry was given. It runs on the subscribing thread and
 * calls onCompleted from finally on every path.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.FileListPresenterImpl.LoadResult;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class LoadChildrenOnSubscribe implements Observable.OnSubscribe<LoadResult> {

    final FileListPresenterImpl presenter;
    final NetDiskDentry dentry;

    LoadChildrenOnSubscribe(FileListPresenterImpl presenter, NetDiskDentry dentry) {
        this.presenter = presenter;
        this.dentry = dentry;
    }

    @Override
    public void call(Subscriber<? super LoadResult> subscriber) {
        doLoad(subscriber);
    }

    public void doLoad(Subscriber<? super LoadResult> subscriber) {
        // A local copy, so the field stays null and every subscription resolves the root afresh.
        NetDiskDentry dentry = this.dentry;

        try {
            if (dentry == null) {
                // With no folder root, the stream completes without emitting, so this listing
                // contributes no result.
                dentry = presenter.netDiskSdk.getListManager().getFolderRoot();
                if (dentry == null) {
                    subscriber.onCompleted();
                    return;
                }
            }

            // The second argument is passed as null; a null list from the manager fails on isEmpty
            // and reaches onError.
            List<NetDiskDentry> dentries = presenter.netDiskSdk.getListManager()
                    .getFolders(dentry.getDentryId(), null);

            // The 3-or-4 status is computed and then overwritten with 5, so LoadSubscriber
            // recomputes it for folder-only loads. Example: mode 4 with zero folders yields 3 and
            // with two folders yields 4, while mode 6 passes 5 straight to the view.
            LoadResult loadResult = new LoadResult(dentry, dentries, dentries.isEmpty() ? 3 : 4);
            loadResult.status = 5;

            subscriber.onNext(loadResult);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            // Also runs after the early return and after onError.
            subscriber.onCompleted();
        }
    }
}

/*
 * Lists the files under a dentry for FileListPresenterImpl and emits them as one LoadResult,
 * falling back to the SDK's file root when no dentry was given. Failures become onError, and
 * finally calls onCompleted on every path.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.FileListPresenterImpl.LoadResult;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class LoadFilesOnSubscribe implements Observable.OnSubscribe<LoadResult> {

    final NetDiskDentry dentry;
    final FileListPresenterImpl presenter;

    LoadFilesOnSubscribe(FileListPresenterImpl presenter, NetDiskDentry dentry) {
        this.presenter = presenter;
        this.dentry = dentry;
    }

    @Override
    public void call(Subscriber<? super LoadResult> subscriber) {
        doLoad(subscriber);
    }

    public void doLoad(Subscriber<? super LoadResult> subscriber) {
        // A local copy, so the null field is resolved again on each subscription.
        NetDiskDentry dentry = this.dentry;

        try {
            if (dentry == null) {
                // A null file root is not special-cased: getDentryId then throws inside the try
                // and reaches the subscriber through onError.
                dentry = presenter.netDiskSdk.getListManager().getFileRoot();
            }

            List<NetDiskDentry> dentries = presenter.netDiskSdk.getListManager()
                    .getFiles(dentry.getDentryId(), null);

            // The status keeps the constructor's value, 3 for no files and 4 otherwise, and
            // LoadSubscriber passes it through unchanged.
            subscriber.onNext(new LoadResult(dentry, dentries, dentries.isEmpty() ? 3 : 4));
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}

/*
 * Deletes paths one at a time as they arrive from an Rx stream, through the FileListActivity's
 * presenter. The target dentry and the path list are static fields on FileListActivity that this
 * subscriber reuses, and it clears both when the stream completes.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import rx.Subscriber;

class FileListSubscriber extends Subscriber<String> {

    final FileListActivity activity;

    FileListSubscriber(FileListActivity activity) {
        this.activity = activity;
    }

    public void onPathSelected(String path) {
        // Each incoming path replaces the previous one, so every delete call carries exactly one
        // path.
        FileListActivity.pendingPaths.clear();
        FileListActivity.pendingPaths.add(path);
        activity.presenter.delete(FileListActivity.pendingDentry, FileListActivity.pendingPaths);
    }

    @Override
    public void onCompleted() {
        FileListActivity.pendingDentry = null;
        FileListActivity.pendingPaths = null;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(String s) {
        onPathSelected(s);
    }

}

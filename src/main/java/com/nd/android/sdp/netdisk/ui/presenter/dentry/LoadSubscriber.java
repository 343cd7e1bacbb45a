/*
 * Receives each sorted LoadResult of an openDentry load on the main thread and pushes it into the
 * View2, in this order: root handling for a null start folder, the listed dentries, then a loading
 * status. Its terminal callbacks clear the presenter's dentriesSubscription and end with
 * getDataComplete. onError also reports the error and sets status 2.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.presenter.dentry.FileListPresenterImpl.LoadResult;

import rx.Subscriber;

class LoadSubscriber extends Subscriber<LoadResult> {

    final FileListPresenterImpl presenter;
    final NetDiskDentry dentry;
    final int mode;

    LoadSubscriber(FileListPresenterImpl presenter, NetDiskDentry dentry, int mode) {
        this.presenter = presenter;
        this.dentry = dentry;
        this.mode = mode;
    }

    @Override
    public void onCompleted() {
        // Clears the presenter's handle, so release and openDentry skip a load that has already
        // ended.
        presenter.dentriesSubscription = null;
        presenter.view.getDataComplete();
    }

    @Override
    public void onError(Throwable e) {
        presenter.dentriesSubscription = null;

        e.printStackTrace();

        // Because of mergeDelayError, this arrives only after the other listing has finished, so
        // any results from that listing have already been shown.
        presenter.view.error(e);
        presenter.view.setLoadingStatus(2);
        presenter.view.getDataComplete();
    }

    @Override
    public void onNext(LoadResult loadResult) {
        onLoaded(loadResult);
    }

    /**
     * Called once per merged listing, so mode 6 calls setNetDiskDentries twice, once for folders
     * and once for files, in whichever order they finish.
     */
    public void onLoaded(LoadResult loadResult) {
        // 如果传入的值为null
        if (dentry == null) {
            // Only when openDentry was given null: the root the loader resolved becomes the view's
            // root and is pushed onto its stack.
            presenter.view.setRootDentry(loadResult.dentry);
            presenter.view.pushToStack(loadResult.dentry);
        }
        // 设置文件夹列表
        presenter.view.setNetDiskDentries(loadResult.dentries);

        // Folder-only loads carry status 5 from LoadChildrenOnSubscribe and get 3 or 4 here from
        // the list size. Every other case passes the stored status on, for example 5 for the
        // folder half of a mode 6 load.
        if (mode == 4 && loadResult.status == 5) {
            if (loadResult.dentries.isEmpty()) {
                presenter.view.setLoadingStatus(3);
            } else {
                presenter.view.setLoadingStatus(4);
            }
        } else {
            presenter.view.setLoadingStatus(loadResult.status);
        }
    }
}

/*
 * Handles the result of a folder creation for the presenter: each emitted item is cast to
 * NetDiskDentry, handed to the view and confirmed with a success toast, while completion or an
 * error dismisses the progress dialog and clears the presenter's createFolderSubscription field.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 创建文件夹回调处理类
 */
final class CreateFolderSubscriber extends Subscriber {

    final NetDiskPresenter presenter;

    CreateFolderSubscriber(NetDiskPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onFolderCreated(NetDiskDentry newFolderDentry) {
        presenter.view.onFolderCreated(newFolderDentry);
        presenter.view.showToast(R.string.netdisk_create_folder_success);
    }

    @Override
    public void onCompleted() {
        presenter.view.dismissDialog();
        // The subscription is cleared on completion and on error, so a new create can start.
        presenter.createFolderSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissDialog();
        presenter.createFolderSubscription = null;
        presenter.view.showError(e);
    }

    /**
     * The stream is untyped, so each item is cast here; an item of any other type would throw
     * ClassCastException.
     */
    @Override
    public void onNext(Object netDiskDentry) {
        onFolderCreated((NetDiskDentry) netDiskDentry);
    }
}

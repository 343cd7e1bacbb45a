/*
 * Reports a finished rename to the view: each emitted item is cast to NetDiskDentry, confirmed
 * with a toast and passed to onDentryRenamed, while completion or an error dismisses the dialog
 * and an error is also shown to the user.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 重命名回调处理类
 */
final class RenameSubscriber extends Subscriber {

    final NetDiskPresenter presenter;

    RenameSubscriber(NetDiskPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onRenamed(NetDiskDentry renamedDentry) {
        presenter.view.showToast(R.string.netdisk_rename_success);
        presenter.view.onDentryRenamed(renamedDentry);
    }

    @Override
    public void onCompleted() {
        presenter.view.dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissDialog();
        presenter.view.showError(e);
    }

    @Override
    public void onNext(Object netDiskDentry) {
        onRenamed((NetDiskDentry) netDiskDentry);
    }

}

package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * The loading dialog is dismissed on both completion and error; onNext reports the deletion for
 * this dentry.
 */
class DeleteSubscriber extends Subscriber<Object> {
    final NetDiskPresenter presenter;
    final NetDiskDentry dentry;

    DeleteSubscriber(NetDiskPresenter pPresenter, NetDiskDentry dentry) {
        this.presenter = pPresenter;
        this.dentry = dentry;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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
    public void onNext(Object pVoid) {
        presenter.view.showToast(R.string.netdisk_deleted);
        presenter.view.onDentryDeleted(dentry);
    }
}

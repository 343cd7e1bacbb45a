/*
 * Receives upload results for a NetDiskPresenter and passes each uploaded dentry to the view's
 * onDentryChanged. Both terminal callbacks dismiss the dialog and clear the presenter's
 * pendingSubscription, and a failure also shows the upload-failed toast.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;

import rx.Subscriber;

/**
 * 文件上传订阅器
 */
class UploadSubscriber extends Subscriber<NetDiskDentry> {
    final NetDiskPresenter presenter;

    UploadSubscriber(NetDiskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
        // 完成时取消 对话框显示
        presenter.view.dismissDialog();
        // Drops the presenter's handle to this upload once it has ended.
        presenter.pendingSubscription = null;
    }

    /**
     * On error the dialog is dismissed here, because onCompleted is not called.
     */
    @Override
    public void onError(Throwable e) {
        presenter.view.dismissDialog();
        presenter.pendingSubscription = null;
        // Passes a string resource id, matching showToast's @StringRes parameter.
        presenter.view.showToast(R.string.netdisk_upload_failed);
        e.printStackTrace();
    }

    @Override
    public void onNext(NetDiskDentry dentry) {
        onUploaded(dentry);
    }

    /**
     * Called for every onNext; the dialog stays up until a terminal callback dismisses it.
     */
    public void onUploaded(NetDiskDentry dentry) {
        presenter.view.onDentryChanged(dentry);
    }
}

/*
 * Reports a finished move to the presenter's view: each emitted dentry triggers a success toast
 * and onDentryMoved with the source and target folder ids kept here, while completion or an error
 * dismisses the dialog and an error is also shown.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.UUID;

import rx.Subscriber;

final class MoveSubscriber extends Subscriber {

    /**
     * Passed unchanged to onDentryMoved together with each moved dentry.
     */
    final UUID sourceId;

    final UUID targetId;

    final NetDiskPresenter presenter;

    MoveSubscriber(NetDiskPresenter presenter, UUID sourceId, UUID targetId) {
        this.presenter = presenter;
        this.sourceId = sourceId;
        this.targetId = targetId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onMoved(NetDiskDentry movedDentry) {
        presenter.view.showToast(R.string.netdisk_move_success);
        presenter.view.onDentryMoved(sourceId, targetId, movedDentry);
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
        // Items arrive untyped and are cast; MoveDentryOnSubscribe emits the dentry it was given.
        onMoved((NetDiskDentry) netDiskDentry);
    }
}

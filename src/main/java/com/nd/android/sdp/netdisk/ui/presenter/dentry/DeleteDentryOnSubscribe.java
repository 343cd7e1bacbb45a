/*
 * Deletes one dentry through the dentry service when subscribed, emitting a single null item when
 * the call returns, or passing the DaoException to onError; onCompleted is then called in the
 * finally block either way.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * 删除一个 Dentry
 */
final class DeleteDentryOnSubscribe implements Observable.OnSubscribe<Object> {

    final NetDiskPresenter presenter;
    final NetDiskDentry dentry;

    DeleteDentryOnSubscribe(NetDiskPresenter presenter, NetDiskDentry dentry) {
        this.presenter = presenter;
        this.dentry = dentry;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber subscriber) {
        try {
            presenter.sdk.getDentryService().deleteDentry(dentry.getDentryId());
            // The null item carries no data; it only signals that deleteDentry returned without
            // throwing.
            subscriber.onNext(null);

        } catch (DaoException e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}

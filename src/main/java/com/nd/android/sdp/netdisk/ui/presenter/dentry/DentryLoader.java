/*
 * Emits the dentry given at construction or, when that is null, the root dentry from the list
 * manager, so a null dentry means starting at the root.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class DentryLoader implements Observable.OnSubscribe<NetDiskDentry> {

    final DentryNavigatorImpl view;
    final NetDiskDentry dentry;

    DentryLoader(DentryNavigatorImpl pView, NetDiskDentry pDentry) {
        view = pView;
        dentry = pDentry;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void loadDentry(Subscriber<? super NetDiskDentry> subscriber) {
        NetDiskDentry result = dentry;

        try {
            // Only the null case touches the SDK. A non-null dentry is emitted without any lookup,
            // so that path can't raise a DaoException.
            if (result == null) {
                result = view.netDiskSdk.getListManager().getRootDentry();
            }

            subscriber.onNext(result);
        } catch (DaoException e) {
            subscriber.onError(e);
        }

        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super NetDiskDentry> pSubscriber) {
        loadDentry(pSubscriber);
    }
}

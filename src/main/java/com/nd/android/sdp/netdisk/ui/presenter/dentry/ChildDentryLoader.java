/*
 * Emits, once per subscription, the child list of one dentry fetched through the list manager of
 * the navigator's SDK, then completes. A DaoException is printed and passed to onError instead.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class ChildDentryLoader implements Observable.OnSubscribe<List<NetDiskDentry>> {
    final DentryNavigatorImpl view;
    final NetDiskDentry dentry;

    ChildDentryLoader(DentryNavigatorImpl pView, NetDiskDentry pDentry) {
        this.view = pView;
        this.dentry = pDentry;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs on whatever thread subscribes. On failure onCompleted is skipped, so the subscriber
     * sees exactly one terminal event either way.
     */
    public void loadChildren(Subscriber<? super List<NetDiskDentry>> subscriber) {
        try {
            subscriber.onNext(view.netDiskSdk.getListManager().getChildren(dentry.getDentryId(), null));
            subscriber.onCompleted();
        } catch (DaoException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

    }

    @Override
    public void call(Subscriber<? super List<NetDiskDentry>> pSubscriber) {
        loadChildren(pSubscriber);
    }
}

/*
 * Creates one dentry through the list manager and emits it to the subscriber. The stored name,
 * target name and dentry are passed to createDentry in that order. A DaoException is printed and
 * sent to onError.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class DentryCreator implements Observable.OnSubscribe<NetDiskDentry> {
    final DentryNavigatorImpl view;
    final String name;
    final String targetName;
    final NetDiskDentry dentry;

    DentryCreator(DentryNavigatorImpl pView, String pName, String pTargetName, NetDiskDentry pDentry) {
        view = pView;
        name = pName;
        targetName = pTargetName;
        dentry = pDentry;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void createDentry(Subscriber<? super NetDiskDentry> subscriber) {
        try {
            // The SDK call runs on the subscribing thread, and whatever createDentry returns is
            // emitted as it is.
            subscriber.onNext(view.netDiskSdk.getListManager().createDentry(name, targetName, dentry));
        } catch (DaoException e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }

    }

    @Override
    public void call(Subscriber<? super NetDiskDentry> pSubscriber) {
        createDentry(pSubscriber);
    }
}

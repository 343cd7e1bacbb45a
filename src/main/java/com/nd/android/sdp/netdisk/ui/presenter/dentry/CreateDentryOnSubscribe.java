/*
 * Emits the single dentry that the SDK list manager creates under a given parent dentry. The
 * manager comes from the NetDiskPresenter's injected sdk field. Observable.create runs the call on
 * whatever thread subscribes, so the caller chooses the scheduler.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;

import rx.Observable;
import rx.Subscriber;

class CreateDentryOnSubscribe implements Observable.OnSubscribe<NetDiskDentry> {

    final NetDiskPresenter presenter;
    final NetDiskDentry dentry;
    final String name;

    CreateDentryOnSubscribe(NetDiskPresenter presenter, NetDiskDentry dentry, String newName) {
        this.presenter = presenter;
        this.dentry = dentry;
        this.name = newName;
    }

    @Override
    public void call(Subscriber<? super NetDiskDentry> subscriber) {
        try {
            // The parent is identified by dentry.getDentryId(); a null parent throws
            // NullPointerException here, and the catch turns it into onError.
            NetDiskDentry newDentry = presenter.sdk.getListManager().createDentry(dentry.getDentryId(), "", name);
            subscriber.onNext(newDentry);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            // Runs from finally, so onCompleted is called both after the onNext of a success and
            // after the onError of a failure.
            subscriber.onCompleted();
        }
    }
}

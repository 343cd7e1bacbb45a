/*
 * RxJava operator that, when lifted into a dentry stream, wraps each downstream subscriber in a
 * new NameSyncSubscriber, which reconciles each dentry's names before passing it on.
 */
package com.nd.android.sdp.netdisk.ui.operator;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

public class DentryNameSyncOperator implements Observable.Operator<NetDiskDentry, NetDiskDentry> {

    public DentryNameSyncOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Subscriber<? super NetDiskDentry> call(Subscriber<? super NetDiskDentry> downstream) {
        return wrapSubscriber(downstream);
    }

    public Subscriber<? super NetDiskDentry> wrapSubscriber(Subscriber<? super NetDiskDentry> downstream) {
        return new NameSyncSubscriber(this, downstream);
    }

}

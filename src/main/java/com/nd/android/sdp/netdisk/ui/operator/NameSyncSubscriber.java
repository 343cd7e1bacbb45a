/*
 * Passes each dentry downstream after syncing its name with the SDK list manager: when the dentry
 * has an id and its other name differs from its name, it asks for a rename to the name and then
 * copies the name into the other name.
 */
package com.nd.android.sdp.netdisk.ui.operator;

import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class NameSyncSubscriber extends Subscriber<NetDiskDentry> {

    final DentryNameSyncOperator operator;
    final Subscriber<? super NetDiskDentry> downstream;

    /**
     * Built without downstream as a parent, so this subscriber's subscription stays separate from
     * downstream's.
     */
    NameSyncSubscriber(DentryNameSyncOperator operator, Subscriber<? super NetDiskDentry> downstream) {
        this.operator = operator;
        this.downstream = downstream;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        if (!downstream.isUnsubscribed()) {
            downstream.onCompleted();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!downstream.isUnsubscribed()) {
            downstream.onError(e);
        }
    }

    @Override
    public void onNext(NetDiskDentry dentry) {
        handleDentry(dentry);
    }

    public void handleDentry(NetDiskDentry dentry) {
        try {
            // E.g. name "a.txt" and other name "b.txt": renameDentry is called with "a.txt", then
            // the other name becomes "a.txt", so the same dentry would not sync again. A null
            // other name throws here and is caught below.
            boolean needSync = dentry != null
                    && dentry.getDentryId() != null
                    && !dentry.getOtherName().equals(dentry.getName());
            if (needSync) {
                NetdiskSdk.instance.getListManager().renameDentry(dentry.getDentryId(), dentry.getName());
                dentry.setOtherName(dentry.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Forwarded even when the dentry is null or the sync failed, and without the
        // isUnsubscribed check used in onCompleted and onError.
        downstream.onNext(dentry);
    }
}

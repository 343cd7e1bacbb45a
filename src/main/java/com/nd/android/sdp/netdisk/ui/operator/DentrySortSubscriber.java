/*
 * Sits between an upstream of dentry lists and a downstream subscriber, sorting each list through
 * DentrySortOperator with the operator's SortOrder and forwarding every signal only while
 * downstream is still subscribed.
 */
package com.nd.android.sdp.netdisk.ui.operator;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class DentrySortSubscriber extends Subscriber<List<NetDiskDentry>> {

    final DentrySortOperator operator;
    final Subscriber<? super List<NetDiskDentry>> downstream;

    /**
     * super(cancel) shares cancel's subscription list, so unsubscribing cancel also ends this
     * subscriber.
     */
    DentrySortSubscriber(DentrySortOperator operator, Subscriber<?> cancel, Subscriber<? super List<NetDiskDentry>> downstream) {
        super(cancel);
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
    public void onError(Throwable e1) {
        if (!downstream.isUnsubscribed()) {
            downstream.onError(e1);
        }
    }

    @Override
    public void onNext(List<NetDiskDentry> netDiskDentries) {
        handleDentries(netDiskDentries);
    }

    public void handleDentries(List<NetDiskDentry> netDiskDentries) {
        // Sorting runs before the subscription check; an exception thrown while sorting leaves
        // onNext directly instead of reaching downstream.onError.
        List<NetDiskDentry> sortedDentries = DentrySortOperator.sortDentries(netDiskDentries, operator.sortConfig);
        if (!downstream.isUnsubscribed()) {
            downstream.onNext(sortedDentries);
        }
    }
}

/*
 * RxJava operator that replaces each emitted dentry list with a sorted copy, ordered first by the
 * shared default comparator and then by the comparator from the given SortOrder.
 */
package com.nd.android.sdp.netdisk.ui.operator;

import android.support.annotation.NonNull;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.enunn.SortOrder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DentrySortOperator implements Observable.Operator<List<NetDiskDentry>, List<NetDiskDentry>> {

    /**
     * Read by DentrySortSubscriber on every list it handles.
     */
    final SortOrder sortConfig;

    public DentrySortOperator(SortOrder sortConfig) {
        this.sortConfig = sortConfig;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Subscriber<? super List<NetDiskDentry>> call(Subscriber<? super List<NetDiskDentry>> downstream) {
        return createSubscriber(downstream);
    }

    public Subscriber<? super List<NetDiskDentry>> createSubscriber(Subscriber<? super List<NetDiskDentry>> downstream) {
        // Downstream is passed twice: as the parent whose subscription the sorter shares, so
        // unsubscribing downstream also unsubscribes the sorter, and as the target of the sorted
        // lists.
        return new DentrySortSubscriber(this, downstream, downstream);
    }


    // 排序list
    @NonNull
    public static List<NetDiskDentry> sortDentries(List<NetDiskDentry> raw, SortOrder sortConfig) {
        // Copying first leaves the caller's list unchanged; a null list throws here.
        List<NetDiskDentry> sortedList = new ArrayList<>(raw);
        Comparator<NetDiskDentry> comparator = sortConfig.getComparator();
        // Collections.sort is stable, so dentries that compare equal under both comparators keep
        // their original order.
        Collections.sort(
                sortedList,
                new DentryComparatorChain(DentryComparatorChain.defaultComparator, comparator));
        return sortedList;
    }
}

/*
 * Combines several dentry comparators into one by asking each in turn and taking the first
 * non-zero answer, so later comparators only break ties left by earlier ones.
 */
package com.nd.android.sdp.netdisk.ui.operator;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.comparator.DefaultDentryComparator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 比较器连
 */
public final class DentryComparatorChain implements Comparator<NetDiskDentry> {

    /**
     * Shared instance that DentrySortOperator.sortDentries puts first, ahead of the configured
     * order.
     */
    public static final Comparator<NetDiskDentry> defaultComparator = new DefaultDentryComparator();

    private List<Comparator<NetDiskDentry>> comparators = new ArrayList<>();

    /**
     * Comparators are consulted in argument order; passing none makes every pair compare equal.
     */
    public DentryComparatorChain(Comparator<NetDiskDentry>... comparators) {
        Collections.addAll(this.comparators, comparators);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(NetDiskDentry lhs, NetDiskDentry rhs) {
        return compareDentries(lhs, rhs);
    }

    public int compareDentries(NetDiskDentry lhs, NetDiskDentry rhs) {
        int comparison;
        // E.g. with (default, byName): if default returns -1 the result is -1 and byName is never
        // called; if default returns 0, byName decides.
        for (Comparator<NetDiskDentry> comparator : comparators) {
            comparison = comparator.compare(lhs, rhs);
            if (comparison != 0) {
                return comparison;
            }
        }
        return 0;
    }
}

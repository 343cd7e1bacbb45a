/*
 * Each constant supplies its own comparator of NetDiskDentry entries: by display name, by update
 * time or by size. getComparator builds a new anonymous comparator on every call.
 */
package com.nd.android.sdp.netdisk.ui.enunn;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;

import java.util.Comparator;

/**
 * Order of the entries of a folder (folders are always put first by DentryComparatorChain).
 */
public enum SortOrder {
    ByName {
        @Override
        public Comparator<NetDiskDentry> getComparator() {
            return new Comparator<NetDiskDentry>() {
                @Override
                public int compare(NetDiskDentry lhs, NetDiskDentry rhs) {
                    // String.valueOf turns a null name into the text "null", so an entry without a
                    // name sorts as if named that instead of throwing; case is ignored, so "abc"
                    // and "ABC" compare equal.
                    return String.valueOf(lhs.getOtherName()).compareToIgnoreCase(String.valueOf(rhs.getOtherName()));
                }
            };
        }
    },
    ByTime {
        @Override
        public Comparator<NetDiskDentry> getComparator() {
            return new Comparator<NetDiskDentry>() {
                @Override
                public int compare(NetDiskDentry lhs, NetDiskDentry rhs) {
                    // A missing update time counts as 0, so such entries sort after every dated
                    // one.
                    long l = lhs.getUpdateAt() == null ? 0 : lhs.getUpdateAt();
                    long r = rhs.getUpdateAt() == null ? 0 : rhs.getUpdateAt();
                    // Reversed from natural order: with l=5 and r=9 it returns 1, so the newer
                    // entry comes first.
                    return l < r ? 1 : (l == r ? 0 : -1);
                }
            };
        }
    },
    BySize {
        @Override
        public Comparator<NetDiskDentry> getComparator() {
            return new Comparator<NetDiskDentry>() {
                @Override
                public int compare(NetDiskDentry lhs, NetDiskDentry rhs) {
                    // Also descending: the larger size comes first.
                    return lhs.getSize() < rhs.getSize() ? 1 : (lhs.getSize() == rhs.getSize() ? 0 : -1);
                }
            };
        }
    };

    public abstract Comparator<NetDiskDentry> getComparator();
}

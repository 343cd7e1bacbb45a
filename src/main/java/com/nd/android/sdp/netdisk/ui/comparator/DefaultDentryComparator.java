package com.nd.android.sdp.netdisk.ui.comparator;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

/**
 * Folders (type 0) before files; the next comparator of the chain orders the rest.
 */
public class DefaultDentryComparator implements Comparator<NetDiskDentry> {

    public DefaultDentryComparator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(NetDiskDentry lhs, NetDiskDentry rhs) {
        boolean l = lhs.getType() == 0;
        boolean r = rhs.getType() == 0;
        return l == r ? 0 : (l ? -1 : 1);
    }
}

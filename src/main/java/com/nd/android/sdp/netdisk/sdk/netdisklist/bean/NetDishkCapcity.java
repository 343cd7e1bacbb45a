/*
 * Holds a dentry id together with a capacity and a used-size figure, as public fields with no
 * logic of their own.
 */
package com.nd.android.sdp.netdisk.sdk.netdisklist.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.UUID;

public class NetDishkCapcity {
    public UUID dentryId;
    public long capcity;
    public long used_size;
    public NetDishkCapcity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

package com.nd.sdp.im.transportlayer.Utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The sender uri the SDK gets with a message: the sender's uid.
 */
public class UriUtils {

    public UriUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String toUriString(String uid) {
        return uid == null ? "" : uid;
    }
}

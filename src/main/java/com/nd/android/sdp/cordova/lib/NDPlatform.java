package com.nd.android.sdp.cordova.lib;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The "ndplatform" script object of this library version: the same as the library package's.
 */
public class NDPlatform extends com.nd.android.sdp.cordova.library.NDPlatform {

    public NDPlatform(String platformString) {
        super(platformString);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

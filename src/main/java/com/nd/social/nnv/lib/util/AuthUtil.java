package com.nd.social.nnv.lib.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The notice pages use the same AuthUtil as the news library.
 */
public class AuthUtil extends com.nd.social.nnv.library.util.AuthUtil {

    public AuthUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

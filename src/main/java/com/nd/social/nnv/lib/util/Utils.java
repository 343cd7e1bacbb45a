package com.nd.social.nnv.lib.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The notice pages use the same Utils as the news library.
 */
public class Utils extends com.nd.social.nnv.library.util.Utils {

    public Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

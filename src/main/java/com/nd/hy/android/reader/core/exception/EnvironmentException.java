/*
 * Unchecked exception with a fixed message that takes no cause or extra detail.
 */
package com.nd.hy.android.reader.core.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The app delegate gives no support FragmentManager.
 */
public class EnvironmentException extends RuntimeException {

    public EnvironmentException() {
        super("The app delegate gives no support FragmentManager.");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

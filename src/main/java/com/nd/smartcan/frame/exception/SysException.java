/*
 * Defines a checked exception for system-level failures whose constructors pass an optional
 * message and cause on to Exception. The no-argument form leaves both null.
 */
package com.nd.smartcan.frame.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 系统级异常
 *
 */
public class SysException extends Exception {
    public SysException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SysException(String msg) {
        super(msg);
    }

    public SysException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public SysException(Throwable cause) {
        super(cause);
    }
}

/*
 * Checked exception carrying only a message, passed straight to Exception.
 */
package com.nd.smartcan.datatransfer.SelfException;

import com.nd.sdp.imapp.fix.Hack;

public class DuplicateTaskException extends Exception{

    public DuplicateTaskException(String msg) {
        super(msg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

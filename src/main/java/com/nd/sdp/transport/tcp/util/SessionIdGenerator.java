package com.nd.sdp.transport.tcp.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicLong;

public class SessionIdGenerator {
    private static final AtomicLong sId = new AtomicLong(0);

    public SessionIdGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** A new id for each TCP session of the process. */
    public static long next() {
        return sId.incrementAndGet();
    }
}

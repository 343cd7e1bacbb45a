/*
 * Hands out packet seqs from one counter shared by the whole process.
 */
package com.nd.sdp.im.transportlayer.Utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

public class SeqGenerator {
    private static final AtomicInteger sSeq = new AtomicInteger(0);

    public SeqGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Next packet seq, always positive. */
    public static int generate() {
        int seq = sSeq.incrementAndGet();
        // After Integer.MAX_VALUE the increment wraps to a negative value, so the counter restarts
        // at 1.
        if (seq <= 0) {
            sSeq.set(1);
            seq = 1;
        }
        return seq;
    }
}

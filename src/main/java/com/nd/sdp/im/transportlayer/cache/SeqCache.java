package com.nd.sdp.im.transportlayer.cache;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Seqs of the packets sent in this login, so that a seq is never used twice.
 */
public class SeqCache {
    private final Set<Integer> mSeqs = Collections.synchronizedSet(new LinkedHashSet<Integer>());

    public SeqCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean add(int seq) {
        return mSeqs.add(seq);
    }

    public boolean contains(int seq) {
        return mSeqs.contains(seq);
    }

    public void clear() {
        mSeqs.clear();
    }
}

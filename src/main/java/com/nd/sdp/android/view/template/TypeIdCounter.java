package com.nd.sdp.android.view.template;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out distinct view type ids for the card templates.
 */
public final class TypeIdCounter {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(0x7e000000);

    private TypeIdCounter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int genIdForType() {
        return NEXT_ID.getAndIncrement();
    }
}

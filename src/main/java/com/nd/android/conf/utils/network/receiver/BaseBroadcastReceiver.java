/*
 * Base for receivers that post to a bus. postFromAnyThread delivers each event on the main thread:
 * it posts directly when already there, and otherwise queues the post on a Handler bound to the
 * main looper.
 */
package com.nd.android.conf.utils.network.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.conf.utils.network.NetworkEvents;
import com.nd.sdp.imapp.fix.Hack;

/** A receiver that hands its events to the bus on the main thread. */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
    private final NetworkEvents.BusWrapper bus;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseBroadcastReceiver(NetworkEvents.BusWrapper bus, Context context) {
        this.bus = bus;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void postFromAnyThread(final Object event) {
        // On the main thread the post happens before onReceive returns; from any other thread it
        // happens later, in main-looper order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
        } else {
            handler.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    bus.post(event);
                }
            });
        }
    }
}

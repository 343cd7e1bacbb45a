/*
 * Turns system broadcasts into events on the given bus while registered. register subscribes this
 * object to the bus and attaches a connectivity receiver and a Wi-Fi signal-strength receiver to
 * the context; unregister reverses both. Each connectivity broadcast becomes a ConnectivityStatus,
 * which is stored in the shared NetworkState.status field for code that reads it directly and is
 * also posted as ConnectivityChanged.
 */
package com.nd.android.conf.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.nd.android.conf.utils.network.constants.ConnectivityStatus;
import com.nd.android.conf.utils.network.constants.NetworkState;
import com.nd.android.conf.utils.network.event.ConnectivityChanged;
import com.nd.android.conf.utils.network.receiver.BaseBroadcastReceiver;
import com.nd.android.conf.utils.network.receiver.WifiSignalStrengthChangeReceiver;
import com.nd.sdp.imapp.fix.Hack;

/** Posts ConnectivityChanged and WifiSignalStrengthChanged events to a bus while registered. */
public final class NetworkEvents {

    /**
     * These three operations are all that the receivers and this class ask of a bus.
     */
    public interface BusWrapper {
        void register(Object listener);

        void unregister(Object listener);

        void post(Object event);
    }

    private final Context context;
    private final BusWrapper bus;
    private final NetworkChecker checker;
    private final BroadcastReceiver connectivityReceiver;
    private final WifiSignalStrengthChangeReceiver wifiSignalReceiver;

    public NetworkEvents(final Context context, final BusWrapper bus) {
        this.context = context;
        this.bus = bus;
        this.checker = new NetworkChecker(context);
        this.connectivityReceiver = new BaseBroadcastReceiver(bus, context) {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The status is read fresh from the connectivity service, not from the intent's
                // extras, so it reflects the active network at delivery time.
                ConnectivityStatus status = checker.getConnectivityStatus(c);
                NetworkState.status = status;
                postFromAnyThread(new ConnectivityChanged(status));
            }
        };
        this.wifiSignalReceiver = new WifiSignalStrengthChangeReceiver(bus, context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void register() {
        bus.register(this);
        context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        context.registerReceiver(wifiSignalReceiver, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
    }

    public void unregister() {
        bus.unregister(this);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so calling unregister without a prior register does not throw.
        try {
            context.unregisterReceiver(connectivityReceiver);
            context.unregisterReceiver(wifiSignalReceiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }
}

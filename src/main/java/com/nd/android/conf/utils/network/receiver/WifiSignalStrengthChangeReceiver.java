/*
 * Reacts to a broadcast by asking the Wi-Fi service to start a scan and then posting a
 * WifiSignalStrengthChanged event through the base receiver's postFromAnyThread. The event is
 * built from the context given at construction, not the one passed to onReceive.
 */
package com.nd.android.conf.utils.network.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.nd.android.conf.utils.network.NetworkEvents;
import com.nd.android.conf.utils.network.event.WifiSignalStrengthChanged;
import com.nd.sdp.imapp.fix.Hack;

public final class WifiSignalStrengthChangeReceiver extends BaseBroadcastReceiver {
    private Context context;

    public WifiSignalStrengthChangeReceiver(final NetworkEvents.BusWrapper waitingList, 
    		final Context context) {
        super(waitingList, context);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onPostReceive() {
    	postFromAnyThread(new WifiSignalStrengthChanged(context));
    }

    public void onReceive(final Context context, final Intent intent) {
    	((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).startScan();
        onPostReceive();
    }
}

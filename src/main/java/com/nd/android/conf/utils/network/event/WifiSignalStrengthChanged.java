/*
 * Bus event for a Wi-Fi signal change that holds only a context; getWifiScanResults asks the
 * WifiManager when it is called, so the results reflect the latest scan at read time, not at
 * posting time.
 */
package com.nd.android.conf.utils.network.event;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public final class WifiSignalStrengthChanged {
    private final Context context;

    public WifiSignalStrengthChanged(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ScanResult> getWifiScanResults() {
        return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getScanResults();
    }
}

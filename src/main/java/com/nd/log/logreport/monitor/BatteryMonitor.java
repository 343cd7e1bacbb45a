/*
 * Lazily created singleton receiver that caches the latest battery percentage from battery-change
 * broadcasts. startMonitior registers it once, guarded by a flag, and stopMonitior clears the flag
 * and unregisters it. getBatteryPercent returns the last computed value, which stays 0 until the
 * first broadcast arrives.
 */
package com.nd.log.logreport.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.sdp.imapp.fix.Hack;

public class BatteryMonitor extends BroadcastReceiver {
    private float batteryPercent;

    private boolean isMonitorStart;

    private static BatteryMonitor sBatteryMonitor;

    private BatteryMonitor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static BatteryMonitor getInstance() {
        if (sBatteryMonitor == null) {
            sBatteryMonitor = new BatteryMonitor();
        }
        return sBatteryMonitor;
    }

    public float getBatteryPercent() {
        return batteryPercent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 0);
            // Casting to float before multiplying keeps the fraction. For example, level 3 with
            // scale 4 gives 300 / 4 = 75.0, and level 45 with scale 100 gives 45.0.
            batteryPercent = (float) level * 100 / scale;
        }
    }

    public void startMonitior(Context context) {
        // Stops a second call from registering the same receiver again.
        if (isMonitorStart) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        try {
            context.registerReceiver(this, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The flag is set even when registration threw, so later start calls return without
        // retrying.
        isMonitorStart = true;
    }

    public void stopMonitior(Context context) {
        //注销广播接收器
        isMonitorStart = false;
        // Unregistering a receiver that is not registered throws on Android; the catch absorbs
        // this, so repeated stop calls do not crash.
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

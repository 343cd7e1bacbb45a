/*
 * Keeps the latest battery charge as a percentage by registering itself for battery-changed
 * broadcasts. startMonitor registers the receiver only once, using a flag, and stopMonitor clears
 * the flag and unregisters.
 */
package com.nd.hy.android.error.log.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 电量信息采集
 */

public class BatteryMonitor extends BroadcastReceiver {

    /**
     * Stays 0 until the first broadcast arrives.
     */
    private float batteryPercent;
    private boolean isMonitorStart;

    public float getBatteryPercent() {

        return batteryPercent;
    }


    @Override
    public void onReceive(Context arg0, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {

            int current = intent.getIntExtra("level", 0);// 获得当前电量
            int total = intent.getIntExtra("scale", 0);// 获得总电量
            // The math is float: level 50 with scale 100 gives 50.0. A missing scale (0) makes the
            // division yield NaN or Infinity instead of throwing.
            batteryPercent = current * 100f / total;
        }

    }


    @SuppressWarnings("deprecation")
    public void startMonitor(Context mContext) {

        if (!isMonitorStart) {

            IntentFilter mIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

            try{
                mContext.registerReceiver(this, mIntentFilter);
            }catch (Exception e){
                e.printStackTrace();
            }

            // The flag is set even when registration threw, so later starts do nothing until
            // stopMonitor resets it.
            isMonitorStart = true;
        }

    }

    public void stopMonitor(Context mContext) {

        // The flag is cleared before unregistering. An unregister call for a receiver that was
        // never registered throws, and that exception is only printed.
        isMonitorStart = false;

        try {
            mContext.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Handles the time-set and timezone-changed broadcasts that ServerTimeUtils registers it for by
 * starting a new server time fetch, since the stored offset no longer matches the local clock.
 */
package com.nd.sdp.android.ele.timer.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;

public class SysTimeChangedReceiver extends BroadcastReceiver {

    public SysTimeChangedReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ServerTimeUtils.updateTime();
    }
}

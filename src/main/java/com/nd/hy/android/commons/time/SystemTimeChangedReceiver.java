package com.nd.hy.android.commons.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;

/** Fetches the server time again when the device clock or time zone changes. */
public class SystemTimeChangedReceiver extends BroadcastReceiver {

    public SystemTimeChangedReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            ServerTimeUtils.updateTime();
        }
    }
}

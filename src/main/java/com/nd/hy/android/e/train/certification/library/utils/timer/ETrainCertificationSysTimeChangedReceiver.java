package com.nd.hy.android.e.train.certification.library.utils.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Re-syncs the server clock offset when the user changes the system time.
 */
public class ETrainCertificationSysTimeChangedReceiver extends BroadcastReceiver {

    public ETrainCertificationSysTimeChangedReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ETrainCertificationServerTimeUtils.updateTime();
    }
}

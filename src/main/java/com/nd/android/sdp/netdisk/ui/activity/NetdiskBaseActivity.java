package com.nd.android.sdp.netdisk.ui.activity;

import android.os.Bundle;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the net disk screens: injects the Activity's dependencies before it is built.
 */
public abstract class NetdiskBaseActivity extends CommonBaseCompatActivity {

    public NetdiskBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract void injectDependencies();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        injectDependencies();
        super.onCreate(savedInstanceState);
    }
}

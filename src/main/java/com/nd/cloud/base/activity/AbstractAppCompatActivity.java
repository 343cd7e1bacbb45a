package com.nd.cloud.base.activity;

import android.support.v7.app.AppCompatActivity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the cloud office picker screens.
 */
public abstract class AbstractAppCompatActivity extends AppCompatActivity {

    public AbstractAppCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

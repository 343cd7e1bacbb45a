/*
 * Listener for the switch that lets sync use mobile data; each toggle writes the new state
 * straight into the shared sync settings and changes nothing on screen.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.widget.CompoundButton;

import com.nd.module_cloudalbum.sdk.sync.events.SyncSettings;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Saves whether sync may use mobile data.
 */
class UseDataSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CloudalbumBusinessSettingActivity activity;

    UseDataSwitchListener(CloudalbumBusinessSettingActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on every state change, including one made through setChecked in code.
        SyncSettings.getInstance().setAutoSyncAllowMobileNetwork(isChecked);
    }
}

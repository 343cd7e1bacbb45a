/*
 * Listener for the auto-sync switch: it stores the new state in the shared sync settings and then
 * lets the settings activity update its screen, such as the mobile data option.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.widget.CompoundButton;

import com.nd.module_cloudalbum.sdk.sync.events.SyncSettings;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Saves the auto-sync switch and shows or hides the mobile data option with it.
 */
class SyncSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CloudalbumBusinessSettingActivity activity;

    SyncSwitchListener(CloudalbumBusinessSettingActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SyncSettings.getInstance().setAutoSync(isChecked);
        // Called only after the new value has been stored.
        activity.onSyncChanged(isChecked);
    }
}

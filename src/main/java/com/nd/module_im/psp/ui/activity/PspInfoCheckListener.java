/*
 * Passes every checked-state change of a compound button, such as a switch, straight to
 * PspInfoActivity.onSwitchChanged with the new state.
 */
package com.nd.module_im.psp.ui.activity;

import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

class PspInfoCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PspInfoActivity activity;

    PspInfoCheckListener(PspInfoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        activity.onSwitchChanged(isChecked);
    }
}

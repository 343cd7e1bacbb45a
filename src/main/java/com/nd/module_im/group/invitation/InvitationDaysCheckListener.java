/*
 * Reacts to the permanent switch. Checking it sets the day count to 0 and disables both stepper
 * buttons. Unchecking it restores a day count of at least one through the activity.
 */
package com.nd.module_im.group.invitation;

import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 邀请函持续天数Checked监听器
 */
class InvitationDaysCheckListener implements CompoundButton.OnCheckedChangeListener {

    final GroupInvitationEditActivity activity;

    InvitationDaysCheckListener(GroupInvitationEditActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.days = 0;
            activity.minusButton.setEnabled(false);
            activity.plusButton.setEnabled(false);
        } else {
            // Days is 0 after the switch was checked, so unchecking starts again from 1 rather
            // than an out-of-range count.
            if (activity.days == 0) {
                activity.days = 1;
            }
            activity.updateDays(activity.days);
        }
    }
}

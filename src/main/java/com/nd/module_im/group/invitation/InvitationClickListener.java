/*
 * Routes clicks from the edit screen's day stepper and policy radio buttons to the activity's
 * update methods. It finds the source by comparing the clicked view with the activity's fields.
 */
package com.nd.module_im.group.invitation;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;

/**
 * 邀请函相关东西的单击事件
 */
class InvitationClickListener implements View.OnClickListener {
    final GroupInvitationEditActivity activity;

    InvitationClickListener(GroupInvitationEditActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v.equals(activity.minusButton)) {
            // The day count is clamped to 1..7. For example, minus from 1 stays at 1, plus from 7
            // stays at 7, and minus from 3 gives 2.
            int minus = activity.days - 1;
            minus = minus < 1 ? 1 : minus;
            activity.updateDays(minus);
        } else if (v.equals(activity.plusButton)) {
            int plus = activity.days + 1;
            plus = plus > 7 ? 7 : plus;
            activity.updateDays(plus);
        } else if (v.equals(activity.conditionRadio)) {
            activity.updatePolicy(GroupInvitationPolicy.BY_REQUEST);
        } else if (v.equals(activity.unlimitedRadio)) {
            activity.updatePolicy(GroupInvitationPolicy.ALLOW_ALL_INVITEE);
        }
    }
}

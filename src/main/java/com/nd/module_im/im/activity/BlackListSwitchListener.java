/*
 * Passes the new checked state of the blacklist switch on FriendDetailActivity to switchBlackList,
 * so checking or unchecking the switch is what drives the change.
 */
package com.nd.module_im.im.activity;

import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

class BlackListSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final FriendDetailActivity activity;

    BlackListSwitchListener(FriendDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.switchBlackList(isChecked);
    }
}

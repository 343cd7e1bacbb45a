package com.nd.android.backpacksystem.activity;

import com.nd.android.backpacksystem.widget.SwitchView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A tap on a tab of the switch turns the pager to the page of that side.
 */
class SwitchListener implements SwitchView.OnSwitchListener {
    final BackpackActivity activity;

    SwitchListener(BackpackActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSwitch(SwitchView.SwitchDirection direction) {
        if (this.activity.mViewPager != null) {
            this.activity.mViewPager.setCurrentItem(direction.value());
        }
    }
}

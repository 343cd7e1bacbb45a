/*
 * Moves a ChatBottomViewPager to the page matching the tab the user checks. The checked button's
 * child index within indicatorGroup is used directly as the page index, so tabs and pages must be
 * in the same order.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

class TabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ChatBottomViewPager chatBottomViewPager;

    TabCheckedListener(ChatBottomViewPager chatBottomViewPager) {
        this.chatBottomViewPager = chatBottomViewPager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that becomes checked moves the pager; uncheck events are skipped.
        if (isChecked) {
            int index = chatBottomViewPager.indicatorGroup.indexOfChild(buttonView);
            chatBottomViewPager.viewPager.setCurrentItem(index);
        }
    }
}

/*
 * Keeps a ChatBottomViewPager's tab indicator in step with its pages. When a page becomes
 * selected, the pager is asked to check the matching tab, and scroll events are ignored.
 * TabCheckedListener handles the other direction.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.support.v4.view.ViewPager;

import com.nd.sdp.imapp.fix.Hack;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ChatBottomViewPager chatBottomViewPager;

    PageChangeListener(ChatBottomViewPager chatBottomViewPager){
        this.chatBottomViewPager = chatBottomViewPager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        chatBottomViewPager.requestCheckTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

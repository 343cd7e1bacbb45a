/*
 * Turns a tab selection in the container's tab bar into a child fragment index, using the id
 * stored in the tab's TabData tag.
 */
package com.nd.module_cloudalbum.ui.fragments.group.member;

import android.support.design.widget.TabLayout;

import com.nd.module_cloudalbum.ui.widget.tab.TabData;
import com.nd.sdp.imapp.fix.Hack;

class ContainerTabListener implements TabLayout.OnTabSelectedListener {

    final CloudalbumGroupMemberContainerFragment fragment;

    ContainerTabListener(CloudalbumGroupMemberContainerFragment fragment) {
        this.fragment = fragment;
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null && tab.getTag() instanceof TabData) {
            TabData data = (TabData) tab.getTag();
            String tabId = data.id;

            // "tab_id_album" maps to index 0 and "tab_id_member" to 1, matching the order
            // setupTabs adds them; a tab without TabData or with another id changes nothing.
            if ("tab_id_album".equals(tabId)) {
                fragment.selectTab(0);
            } else if ("tab_id_member".equals(tabId)) {
                fragment.selectTab(1);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}

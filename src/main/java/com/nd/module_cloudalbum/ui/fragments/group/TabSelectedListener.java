/*
 * Switches CloudalbumGroupContainerFragment between its album and timeline tabs, using the id
 * stored in each tab's TabData tag.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.support.design.widget.TabLayout;

import com.nd.module_cloudalbum.ui.widget.tab.TabData;
import com.nd.sdp.imapp.fix.Hack;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final CloudalbumGroupContainerFragment fragment;

    TabSelectedListener(CloudalbumGroupContainerFragment fragment){
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs whose tag is not a TabData, or whose id matches neither value, are ignored.
        if (tab != null && tab.getTag() instanceof TabData) {
            String id = ((TabData)tab.getTag()).id;
            if ("tab_id_album".equals(id)) {
                fragment.showAlbumTab();
            } else if ("tab_id_timeline".equals(id)) {
                fragment.showTimeLineTab();
            }
        }
    }

    /**
     * Reselecting or leaving a tab does nothing, so tapping the current tab does not reload it.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}

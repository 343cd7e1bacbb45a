/*
 * Maps tab selection on the main screen to one of two views. A tab whose tag is a TabData with an
 * id equal to the first or the second entry of the activity's tab tag array shows the album tab or
 * the timeline tab. Untagged tabs, other ids, reselection and unselection do nothing.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.support.design.widget.TabLayout;

import com.nd.module_cloudalbum.ui.widget.tab.TabData;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图册/时光册tab切换监听
 */
class MainTabSelectListener implements TabLayout.OnTabSelectedListener {
    final CloudalbumMainActivity activity;

    MainTabSelectListener(CloudalbumMainActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The instanceof test also rejects a null tag, so the cast below cannot fail.
        if (tab != null && (tab.getTag() instanceof TabData)) {
            String id = ((TabData) tab.getTag()).id;
            if (CloudalbumMainActivity.TAB_TAGS[0].equals(id)) {
                this.activity.showAlbumTab();
            } else if (CloudalbumMainActivity.TAB_TAGS[1].equals(id)) {
                this.activity.showTimeLineTab();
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

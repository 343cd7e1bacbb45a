/*
 * Forwards expand and collapse of the search menu item to the activity's onMenuItemActionExpand2
 * and onSearchCollapsed.
 */
package com.nd.module_im.chatfilelist.activity;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

import com.nd.sdp.imapp.fix.Hack;

/**
 * SearchView事件监听
 */
class SearchMenuExpandListener implements MenuItemCompat.OnActionExpandListener {

    final ChatFileListActivity_Base activity;

    SearchMenuExpandListener(ChatFileListActivity_Base activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        activity.onMenuItemActionExpand2(menuItem);
        // Returning true lets the action view expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        activity.onSearchCollapsed(menuItem);
        // Returning true lets it collapse. The subclasses reset the search in onSearchCollapsed.
        return true;
    }
}

/*
 * Expand listener registered through PspListActivity's expand registry. It logs a search analytics
 * event when the activity's search item expands, and returns false from both callbacks.
 */
package com.nd.module_im.psp.ui.activity;

import android.view.MenuItem;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.search_v2.match.SearchMatchHelper;
import com.nd.sdp.imapp.fix.Hack;

class PspListMenuExpandListener implements SearchMatchHelper.ExpandListener {
    final PspListActivity activity;

    PspListMenuExpandListener(PspListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Only the search item's expansion is logged; searchMenuItem is assigned in
        // onCreateOptionsMenu before this listener is registered.
        if (item.getItemId() == activity.searchMenuItem.getItemId()) {
            EventAspect.triggerEvent("IM_public_search","搜索");
        }
        return false;
    }
}

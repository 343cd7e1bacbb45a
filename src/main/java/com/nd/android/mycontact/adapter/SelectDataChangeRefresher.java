/*
 * Redraws an org-tree list when selection data changes. On any change, whatever the id or checked
 * state, it calls notifyDataSetChanged on the adapter it was built with, so every visible row is
 * bound again.
 */
package com.nd.android.mycontact.adapter;

import com.nd.android.mycontact.common.ListenersManager;
import com.nd.sdp.imapp.fix.Hack;

class SelectDataChangeRefresher implements ListenersManager.OnSelectDataChangeListener {
    final OrgTreeAdapter adapter;

    SelectDataChangeRefresher(OrgTreeAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChange(final long id, final boolean isChecked) {
        adapter.notifyDataSetChanged();
    }
}

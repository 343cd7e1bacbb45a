/*
 * Redraws a user list on selection changes. Any change, whatever the id or checked state, calls
 * notifyDataSetChanged on the owning UserListAdapter, which registers this listener when it is
 * constructed.
 */
package com.nd.android.mycontact.adapter;

import com.nd.android.mycontact.common.ListenersManager;
import com.nd.sdp.imapp.fix.Hack;

class UserListRefresher implements ListenersManager.OnSelectDataChangeListener {
    final UserListAdapter adapter;

    UserListRefresher(UserListAdapter adapter) {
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

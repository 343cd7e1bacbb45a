/*
 * Handles a click by opening a user's profile page. It builds the address from the uid of the
 * SelectedUser it was given and navigates through the app factory using the adapter's context.
 */
package com.nd.android.mycontact.adapter;

import android.view.View;

import com.nd.android.mycontact.checkstate.SelectedUser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class UserHomePageClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    final SelectedUser user;

    UserHomePageClickListener(UserListAdapter adapter, SelectedUser user) {
        this.adapter = adapter;
        this.user = user;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // A uid of 1001 gives an address ending in uid=1001.
        AppFactory.instance().goPage(adapter.context, "cmp://com.nd.social.me/me_HomePage?uid=" + user.user.getUid());
    }
}

package com.nd.android.mycontact.checkstate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

/**
 * A user row of a user list.
 */
public class SelectedUser {
    public User user;

    public SelectedUser(User user) {
        this.user = user;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

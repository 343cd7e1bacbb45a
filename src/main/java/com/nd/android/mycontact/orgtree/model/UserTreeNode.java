/*
 * User leaf of the org tree carrying the User record, which stays null until the loader calls
 * setUser.
 */
package com.nd.android.mycontact.orgtree.model;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

/**
 * A user leaf of the org tree.
 */
public class UserTreeNode extends TreeNode2 {
    private User user;

    public UserTreeNode(long id, long parentId, String name) {
        super(NodeType.User, id, parentId, name);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}

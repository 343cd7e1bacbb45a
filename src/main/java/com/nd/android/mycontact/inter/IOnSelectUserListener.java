/*
 * Callbacks through which an org tree asks its host for the check state of each node and user, and
 * tells the host when a node or a user is tapped.
 */
package com.nd.android.mycontact.inter;

import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.smartcan.accountclient.core.User;

/**
 * Implemented by the Activity hosting a user-picking org tree.
 */
public interface IOnSelectUserListener {

    enum NodeState {
        check,
        uncheck,
        soncheck,
        disable
    }

    NodeState getNodeState(TreeNode2 node);

    boolean isForceUserCheck(String uid);

    boolean isUserCheck(String uid);

    void onClickNode(TreeNode2 node, boolean select);

    void onClickUser(User user);
}

/*
 * Callback that receives the list of users picked from the org tree.
 */
package com.nd.android.mycontact.inter;

import com.nd.smartcan.accountclient.core.User;

import java.util.List;

public interface OnOrgTreeMultiResultListener {
    void OnResult(List<User> users);
}

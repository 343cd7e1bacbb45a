/*
 * Callback that receives the single user picked from the org tree.
 */
package com.nd.android.mycontact.inter;

import com.nd.smartcan.accountclient.core.User;

public interface OnOrgTreeResultListner {
    void OnResult(User user);
}

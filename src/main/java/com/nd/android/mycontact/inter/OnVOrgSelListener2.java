/*
 * Callback that receives the picked organization's id and name, together with its data.
 */
package com.nd.android.mycontact.inter;

import com.nd.smartcan.accountclient.core.Organization;

public interface OnVOrgSelListener2 {
    void onSelect(long orgId, String orgName, Organization org);
}

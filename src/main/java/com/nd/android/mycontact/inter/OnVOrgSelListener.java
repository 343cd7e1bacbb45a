/*
 * Callback that receives the id and name of the organization picked.
 */
package com.nd.android.mycontact.inter;

public interface OnVOrgSelListener {
    void onSelect(long orgId, String orgName);
}

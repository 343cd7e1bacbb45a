/*
 * Callback that reports the organization picked, with its id, name and data.
 */
package com.nd.android.mycontact.inter;

import com.nd.smartcan.accountclient.core.Organization;

public interface IOrgSelListener {
    void onSelect(long id, String name, Organization org);
}

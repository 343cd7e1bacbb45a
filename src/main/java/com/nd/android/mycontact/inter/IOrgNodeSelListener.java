/*
 * Callback that reports a department node being selected or deselected, with its data.
 */
package com.nd.android.mycontact.inter;

import com.nd.smartcan.accountclient.core.OrgNode;

public interface IOrgNodeSelListener {
    void onSelect(long id, String name, OrgNode nodeData, boolean selected);
}

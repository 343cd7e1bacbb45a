package com.nd.android.mycontact.inter;

/**
 * Gives the id of the node currently selected, so search rows can show it checked.
 */
public interface IGetCurSelOrgNodeId {
    long getId();
}

package com.nd.android.mycontact.orgtree.model;

/**
 * Kind of a node in the org tree: an organization, a department or a user.
 */
public enum NodeType {
    Org,
    Depart,
    User
}

package com.nd.im.module_tm.sdk.model;

/** What happened to the timed messages of a conversation. */
public enum ChangeKind {
    CREATED, MODIFIED, DELETED, REFRESHLIST
}

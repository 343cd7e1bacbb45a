package com.nd.module_im.viewInterface.chatnav;

/**
 * Where contact entries are shown: the contact tab, the head of the recent list, the cloud
 * contact list.
 */
public enum ContactTabType {
    NORMAL,
    RECENTLIST,
    CLOUD
}

package com.nd.im.module_tm.sdk.model;

/** State of a switch such as the network connection. */
public enum SwitchState {
    ON, OFF
}

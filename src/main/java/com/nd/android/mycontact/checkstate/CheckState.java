package com.nd.android.mycontact.checkstate;

/**
 * Check state of a tree item: checked, unchecked, or some of its children checked.
 */
public enum CheckState {
    check,
    uncheck,
    soncheck
}

package com.nd.hy.android.plugin.frame.core.model;

/** The display mode of a plugin application; plugins are told when it changes. */
public enum Mode {
    NORMAL, FULL_SCREEN
}

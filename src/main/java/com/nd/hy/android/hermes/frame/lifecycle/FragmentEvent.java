/*
 * Fragment lifecycle stages, emitted by FragmentRxPageDelegate and used to end bound streams.
 */
package com.nd.hy.android.hermes.frame.lifecycle;

public enum FragmentEvent {
    ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
}

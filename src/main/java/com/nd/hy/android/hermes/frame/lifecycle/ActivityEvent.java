/*
 * The Activity lifecycle stages that lifecycle streams emit and bindings wait for.
 */
package com.nd.hy.android.hermes.frame.lifecycle;

public enum ActivityEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}

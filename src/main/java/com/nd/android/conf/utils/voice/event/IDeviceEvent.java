/*
 * Receives a monitor's result code; returning true stops a DeviceMonitorManager pass.
 */
package com.nd.android.conf.utils.voice.event;

public interface IDeviceEvent {
    

    boolean onReceive(int result);

}

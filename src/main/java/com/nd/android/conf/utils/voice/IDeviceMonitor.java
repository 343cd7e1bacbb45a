/*
 * A device check returning a result code, plus the event that receives it.
 */
package com.nd.android.conf.utils.voice;

import com.nd.android.conf.utils.voice.event.IDeviceEvent;

public interface IDeviceMonitor {

    /*
     * 监测设备
     * */
    int doCheck();

    IDeviceEvent getDeviceEvent();
}

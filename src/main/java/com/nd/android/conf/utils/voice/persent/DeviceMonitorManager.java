/*
 * Runs registered monitors in registration order, passing each result to that monitor's own event.
 * A pass stops at the first event that returns true, leaving index on that monitor; nextCheck then
 * resumes from there, so the monitor that stopped the pass is checked again. doCheck always
 * restarts from the first monitor.
 */
package com.nd.android.conf.utils.voice.persent;

import com.nd.android.conf.utils.voice.IDeviceMonitor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class DeviceMonitorManager {

    private ArrayList<IDeviceMonitor> mDeviceMonitor;
    private int index = 0;

    public DeviceMonitorManager() {
        mDeviceMonitor = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 进行一次设备检查
     * */
    public void doCheck() {
        index = 0;
        while (index < mDeviceMonitor.size()) {
            int result = mDeviceMonitor.get(index).doCheck();
            if (mDeviceMonitor.get(index).getDeviceEvent() != null && mDeviceMonitor.get(index).getDeviceEvent().onReceive(result)) {
                return;
            }
            index++;
        }
    }

    /*
     * 剩余设备检查
     * */
    public void nextCheck() {
        // index is not reset here; if it already equals the list size, nothing runs.
        while (index < mDeviceMonitor.size()) {
            int result = mDeviceMonitor.get(index).doCheck();
            if (mDeviceMonitor.get(index).getDeviceEvent() != null && mDeviceMonitor.get(index).getDeviceEvent().onReceive(result)) {
                return;
            }
            index++;
        }
    }

    public void register(IDeviceMonitor deviceMonitor) {
        mDeviceMonitor.add(deviceMonitor);
    }

    public void unregister() {
        mDeviceMonitor.clear();
        mDeviceMonitor = null;
    }

}

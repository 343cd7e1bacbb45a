package com.nd.log.logreport.util;

import android.content.Context;

import com.nd.hy.android.error.log.monitor.GpsMonitor;
import com.nd.hy.android.error.log.util.CpuUtil;
import com.nd.hy.android.error.log.util.MemoryUtil;
import com.nd.log.logreport.model.DeviceStateMessage;
import com.nd.log.logreport.monitor.BatteryMonitor;
import com.nd.log.logreport.monitor.NetMonitor;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Collects the device state that accompanies a reported log: memory, battery, cpu, network,
 * carrier, location, dns and ip, from the process-wide monitors.
 */
public class CommonMessage {

    public CommonMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A value that can't be read stays at its default; a null context gives an empty message.
     */
    public static DeviceStateMessage getDeviceStateMessage(Context context) {
        DeviceStateMessage deviceStateMessage = new DeviceStateMessage();
        if (context == null) {
            return deviceStateMessage;
        }
        try {
            NetMonitor netMonitor = NetMonitor.getInstance();
            deviceStateMessage.memory = MemoryUtil.getProcessMemeryInfo(context);
            deviceStateMessage.battery = BatteryMonitor.getInstance().getBatteryPercent();
            int[] cpu = CpuUtil.getProcessCpuRate();
            // The first element is the total CPU rate and the second the process's.
            deviceStateMessage.cpuTotal = cpu[0];
            deviceStateMessage.cpuProcess = cpu[1];
            deviceStateMessage.network = netMonitor.getNewWorkType(context);
            deviceStateMessage.carrier = netMonitor.getCarrier(context);
            deviceStateMessage.location = GpsMonitor.getInstance().getLocation();
            deviceStateMessage.dns = netMonitor.getDns();
            deviceStateMessage.ip = netMonitor.getIp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceStateMessage;
    }
}

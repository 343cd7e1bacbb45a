/*
 * Formats a one-line memory summary from two Android sources: the process's own proportional set
 * size from Debug and the device's available memory from ActivityManager.
 */
package com.nd.hy.android.error.log.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.nd.sdp.imapp.fix.Hack;

public class MemoryUtil {

    public MemoryUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** "used/available MB" for this process and the device. */
    public static String getProcessMemeryInfo(Context context) {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo system = new ActivityManager.MemoryInfo();
        // Without the service, availMem stays 0 and the summary ends in "/0MB".
        if (manager != null) {
            manager.getMemoryInfo(system);
        }
        // Total PSS is in kB and availMem is in bytes. For example, 51200 kB and 2147483648 bytes
        // give "50/2048MB"; integer division truncates both.
        return (info.getTotalPss() / 1024) + "/" + (system.availMem / 1024 / 1024) + "MB";
    }
}

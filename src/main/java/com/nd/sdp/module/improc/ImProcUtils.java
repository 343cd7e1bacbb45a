package com.nd.sdp.module.improc;

import android.app.ActivityManager;
import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Tells whether this process is the IM SDK's own process ("&lt;package&gt;:im..."), where the
 * application framework is not set up.
 */
public final class ImProcUtils {
    private ImProcUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isCurProcBelongToIMSecondProc(Context context) {
        String name = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    name = info.processName;
                }
            }
        }
        return name != null && name.startsWith(context.getPackageName() + ":im");
    }
}

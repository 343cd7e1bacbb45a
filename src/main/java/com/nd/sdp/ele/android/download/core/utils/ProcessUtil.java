/*
 * Tells whether the calling process is the app's ":download" process by finding its own pid among
 * the running app processes and checking that entry's name.
 */
package com.nd.sdp.ele.android.download.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.nd.sdp.imapp.fix.Hack;

public class ProcessUtil {

    public ProcessUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Whether this is the separate download process (its name ends with ":download").
     */
    public static boolean isDownloadProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If either is null the process name cannot be learned, so the answer is false.
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            // The pid picks out this process from the list, which can also hold the app's other
            // processes.
            if (info.pid == Process.myPid()) {
                return info.processName != null && info.processName.endsWith(":download");
            }
        }
        // Also false when the current pid is not in the list.
        return false;
    }
}

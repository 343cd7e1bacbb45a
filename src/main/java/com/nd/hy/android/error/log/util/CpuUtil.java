/*
 * Estimates CPU load from Linux procfs counters. getTotalCpuTime reads the aggregate "cpu" line of
 * /proc/stat, and getAppCpuTime reads this process's /proc/<pid>/stat. getProcessCpuRate takes
 * both readings twice, 360 ms apart, and turns the differences into whole percentages.
 */
package com.nd.hy.android.error.log.util;

import android.os.Process;

import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CpuUtil {

    public CpuUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long getAppCpuTime() {
        // 获取应用占用的CPU时间
        String[] cpuInfos = null;
        try {
            int pid = Process.myPid();
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid
                    + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            // After splitting on single spaces, indexes 13 to 16 are utime, stime, cutime and
            // cstime, so the sum is the CPU ticks used by this process and its waited-for
            // children.
            cpuInfos = load.split(" ");
        } catch (IOException e) {
            e.printStackTrace();
        }
        long appCpuTime = Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15])
                + Long.parseLong(cpuInfos[16]);
        return appCpuTime;
    }

    public static int[] getProcessCpuRate() {
        long[] firstCpuTotal = new long[2]; // 0 = total 1 = idle
        getTotalCpuTime(firstCpuTotal);
        long firstProCpuTime = getAppCpuTime();
        try {
            Thread.sleep(360);
        } catch (Exception e) {
            e.printStackTrace();

        }
        long[] secondCpuTotal = new long[2];
        getTotalCpuTime(secondCpuTotal);
        long secondProCpuTime = getAppCpuTime();
        // Busy share of all CPUs over the interval is (total delta minus idle delta) * 100 / total
        // delta; deltas of 200 and 150 give 25.
        int cpu_pct = (int) ((secondCpuTotal[0] - firstCpuTotal[0] - (secondCpuTotal[1] - firstCpuTotal[1])) * 100L / (secondCpuTotal[0] - firstCpuTotal[0]));
        // Process ticks are measured against the same all-CPU total, so 20 process ticks out of
        // 200 gives 10.
        int pro_pct_percore = (int) ((secondProCpuTime - firstProCpuTime) * 100L / (secondCpuTotal[0] - firstCpuTotal[0]));
        int[] rates = new int[2];
        rates[0] = cpu_pct;
        rates[1] = pro_pct_percore;
        return rates;
    }

    public static long[] getTotalCpuTime(long[] cpuStatesTime) {
        // 获取系统总CPU使用时间
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            // The line starts with "cpu" and two spaces, so index 1 is an empty token and the
            // counters start at index 2: user, nice, system, idle, iowait, irq, softirq.
            cpuInfos = load.split(" ");
        } catch (IOException e) {
            e.printStackTrace();
        }
        long totalCpu = Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
                + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5]) + Long.parseLong(cpuInfos[7])
                + Long.parseLong(cpuInfos[8]);
        cpuStatesTime[0] = totalCpu;
        // Index 5 is the idle counter, which is also part of the total.
        cpuStatesTime[1] = Long.parseLong(cpuInfos[5]);
        return cpuStatesTime;
    }
}

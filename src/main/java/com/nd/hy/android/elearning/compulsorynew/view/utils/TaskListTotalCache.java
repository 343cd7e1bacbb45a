/*
 * Keeps list totals per key in a static map for the life of the process; both methods are
 * synchronized, so callers on any thread share it.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * Total counts of the task lists, kept for the running process.
 */
public class TaskListTotalCache {
    private static final Map<String, Integer> TOTALS = new HashMap<>();

    public TaskListTotalCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized void save(String key, int total) {
        TOTALS.put(key, total);
    }

    public static synchronized int getTotal(String key) {
        Integer total = TOTALS.get(key);
        // An unknown key reads as 0, the same as a stored zero.
        return total == null ? 0 : total;
    }
}

/*
 * Measures elapsed wall-clock milliseconds, either with one shared unnamed timer or with named
 * timers kept in a lazily created map.
 */
package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecordTimeUtil {
    private static long startTime;
    private static Map<String, Long> recordTimes;

    public RecordTimeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the map on first use; synchronized so concurrent first calls end up sharing one map.
     */
    private static synchronized Map<String, Long> getMap() {
        if (recordTimes == null) {
            recordTimes = new LinkedHashMap<String, Long>();
        }

        return recordTimes;
    }

    public static void cleanRecordTime() {
        getMap().clear();
    }

    /**
     * The unnamed timer is a single field, so overlapping uses overwrite each other's start time.
     */
    public static void recordTimeStart() {
        startTime = System.currentTimeMillis();
    }

    public static long recordTimeEnd() {
        return System.currentTimeMillis() - startTime;
    }

    public static void recordTimeStart(String message) {
        getMap().put(message, System.currentTimeMillis());
    }

    /**
     * Needs a prior recordTimeStart with the same key, or unboxing the missing value throws
     * NullPointerException. The start time is then replaced by the duration, so each end needs a
     * fresh start.
     */
    public static long recordTimeEnd(String message) {
        long currentTime = System.currentTimeMillis();
        long time = getMap().get(message);
        long durationTime = currentTime - time;
        recordTimes.put(message, durationTime);
        return durationTime;
    }
}

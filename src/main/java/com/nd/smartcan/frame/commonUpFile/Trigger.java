package com.nd.smartcan.frame.commonUpFile;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.commonUpFile.Bean.BaseWantUpDataTask;

import java.util.List;

/**
 * The Class Trigger.
 */
public class Trigger {

    public Trigger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Method doWork. 目前为空实现.
     */
    public static void doWork() {
    }

    /**
     * Method getShouldRunTask 查询待执行的任务.
     *
     * @return List<BaseWantUpDataTask>
     */
    private static List<BaseWantUpDataTask> getShouldRunTask() {
        // Returns null rather than an empty list, so callers must check for null.
        return null;

    }

    /**
     * Method startTask.
     *
     * @param task BaseWantUpDataTask
     * @return boolean
     */
    private static boolean startTask(BaseWantUpDataTask task) {
        return false;
    }
}

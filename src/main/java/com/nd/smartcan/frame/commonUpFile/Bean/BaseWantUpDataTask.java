/*
 * Describes one upload task through overridable accessors: task id and type, connection and read
 * timeouts, the upload strategy, the chunk length, the request headers and the server URL.
 * Subclasses override these getters to give a task its values. The base versions return null or
 * zero, except getConnectionTimeOut, which returns its field.
 */
package com.nd.smartcan.frame.commonUpFile.Bean;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.commonUpFile.IUpFileStrategy;

import java.util.Map;

/**
 * 文件上传基本任务结构体
 */
public abstract class BaseWantUpDataTask {

    public BaseWantUpDataTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 任务ID（每个任务唯一）
     */
    public String getTaskId() {
        return null;

    }

    /**
     * 任务类型（日志，数据库）
     */
    public String getTaskType() {
        return null;
    }

    private long mConnectionTimeOut;

    public long getConnectionTimeOut() {
        return mConnectionTimeOut;
    }

    public void setTaskId(String taskid) {

    }

    public long getReadTimeOut() {
        return 0;
    }

    public IUpFileStrategy getUpFileStrategy() {
        return null;
    }

    public int getTrunkUpLoadLength() {
        return 0;
    }

    public Map<String, String> getRequestHeadParams() {
        return null;
    }

    public String getUpLoadFileServerurl() {
        return null;
    }

}

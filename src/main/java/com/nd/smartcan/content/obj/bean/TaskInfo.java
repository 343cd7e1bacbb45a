/*
 * Serializable record of one resumable file transfer: status, task and file ids, local and remote
 * paths, byte counts, signing data and error text. It only stores values, so callers must keep it
 * current. Nothing here updates lastModify or checks processedLength against totalLength.
 * localTmpFilePath is public as well as having accessors, so it can be changed without going
 * through the setter.
 */
package com.nd.smartcan.content.obj.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 结构和断点续传服务器保持一致
 */
public class TaskInfo implements Serializable
{

	/**
     * 断点续传状态
     * {@link}ResumeStatusConstants
     */
    private int status;

    /**
     * 断点续传taskId, 在断点续传回调中可通过此id找到对应的谙info
     */
    private String taskId;

    /**
     * dfsFile操作业务自定义tag
     */
    private String tag;

    /**
     * 文件服务器上的文件描述id
     */
    private String dentryId;

    /**
     * 当前记录最后一次被跟新的时间
     */
    private long lastModify;

    /**
     * 总长度
     */
    private long totalLength;

    /**
     * 已处理长度
     */
    private long processedLength;

    /**
     * 用户备份的临时文件路径
     */
    public String localTmpFilePath;

    /**
     * 用于浏览器上传下载的鉴权sign的值
     */
    private String sign;

    /**
     * 用于浏览器上传下载的鉴权签名类型
     */
    private String signType;

    /**
     * 错误信息
     */
    private String errorInfo;

    /**
     * 缩略图大小
     */
    private long thumbSize;

    /**
     * {@link}FileTaskConstant
     */
    private int taskType;

    /**
     * 本地文件的路径
     */
    private String localFilePath;

    /**
     * 远程目标文件的相对路径
     */
    private String remotePath;

    /** 
     * 服务器Id
     */
    private String serviceName;

    /**
     * {@link}DownloadUtil
     */
    private int authType;

    /**
     * The guarded block never runs, because Boolean.FALSE unboxes to false. A new task therefore
     * starts with every number at 0 and every string null.
     */
    public TaskInfo()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getAuthType()
    {
        return authType;
    }

    public String getDentryId()
    {
        return dentryId;
    }

    public String getErrorInfo()
    {
        return errorInfo;
    }

    public long getLastModify()
    {
        return lastModify;
    }

    public String getLocalFilePath()
    {
        return localFilePath;
    }

    /**
     * Reads the public field, which other code may also assign directly, so the value need not
     * have come through setLocalTmpFilePath.
     */
    public String getLocalTmpFilePath()
    {
        return localTmpFilePath;
    }

    /**
     * Progress is processedLength / totalLength, so 512 of 2048 bytes gives 25 percent. Divide as
     * double, because long division yields 0 until the transfer completes. Handle a totalLength of
     * 0 separately.
     */
    public long getProcessedLength()
    {
        return processedLength;
    }

    public String getRemotePath()
    {
        return remotePath;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public String getSign()
    {
        return sign;
    }

    public String getSignType()
    {
        return signType;
    }

    public int getStatus()
    {
        return status;
    }

    public String getTag()
    {
        return tag;
    }

    public String getTaskId()
    {
        return taskId;
    }

    public int getTaskType()
    {
        return taskType;
    }

    public long getThumbSize()
    {
        return thumbSize;
    }

    public long getTotalLength()
    {
        return totalLength;
    }

    public void setAuthType(int authType)
    {
        this.authType = authType;
    }

    public void setDentryId(String dentryId)
    {
        this.dentryId = dentryId;
    }

    public void setErrorInfo(String errorInfo)
    {
        this.errorInfo = errorInfo;
    }

    /**
     * Stored as given. No other setter in this class touches it, so it changes only when a caller
     * sets it.
     */
    public void setLastModify(long lastModify)
    {
        this.lastModify = lastModify;
    }

    public void setLocalFilePath(String localFilePath)
    {
        this.localFilePath = localFilePath;
    }

    public void setLocalTmpFilePath(String localTmpFilePath)
    {
        this.localTmpFilePath = localTmpFilePath;
    }

    /**
     * No bound check: a value larger than totalLength, or a negative one, is stored as given.
     */
    public void setProcessedLength(long processedLength)
    {
        this.processedLength = processedLength;
    }

    public void setRemotePath(String remotePath)
    {
        this.remotePath = remotePath;
    }

    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public void setSignType(String signType)
    {
        this.signType = signType;
    }

    /**
     * Any int is accepted, and no order of status changes is enforced.
     */
    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public void setTaskId(String taskId)
    {
        this.taskId = taskId;
    }

    public void setTaskType(int taskType)
    {
        this.taskType = taskType;
    }

    public void setThumbSize(long thumbSize)
    {
        this.thumbSize = thumbSize;
    }

    public void setTotalLength(long totalLength)
    {
        this.totalLength = totalLength;
    }
}

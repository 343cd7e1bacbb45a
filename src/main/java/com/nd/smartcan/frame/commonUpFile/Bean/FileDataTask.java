/*
 * Adds file-specific accessors to the upload task base: a broadcast action, a package-private file
 * path and the "start,end" trigger time window. Each returns null here, leaving the values to
 * subclasses.
 */
package com.nd.smartcan.frame.commonUpFile.Bean;

import com.nd.sdp.imapp.fix.Hack;

/** 
 * 文件类型的上传文件任务
 */
public class FileDataTask extends BaseWantUpDataTask{

    public FileDataTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 上传控制广播action
     */
    public String getBroadcastAction() {
        return null;
    }

    String getFilePath(){
        return null;
    }

    /**
     * (上传文件时)用于记录触发时间的linkTime标识，用于上传时间段选取作为是否触发上传的判断<br/>
     * 格式为：起始时间，结束时间<br/>
     * 如linkTime：12，20<br/>
     * 
     * @return :String:起始时间，结束时间
     */
    public String getUpFileTimeSection() {
        return null;
    }
}

/*
 * Adds database-specific accessors to the upload task base. They cover a broadcast action, a
 * serialized read of chosen fields from a named table, the trigger time window written as a
 * comma-separated "start,end" pair, and a class name for formatting the uploaded data. Every
 * accessor here returns null, leaving the values to subclasses.
 */
package com.nd.smartcan.frame.commonUpFile.Bean;

import com.nd.sdp.imapp.fix.Hack;

/** 
 * 数据库类型的上传文件任务
 */
public class DbDataTask extends BaseWantUpDataTask {

    public DbDataTask() {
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

    /**
     * 根据表名读表数据得到一个序列化的结果
     * 
     * @param dbName
     * @param tabName
     * @param upFileds
     */
    public String getDbData(String dbName,String tabName,String[] upFileds){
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
    
    /**
     * @return :String:DB上传Data类名
     */
    public String getformatUpDataClassName() {
        return null;

    }
}

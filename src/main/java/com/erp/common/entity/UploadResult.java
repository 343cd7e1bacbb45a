/*
 * Receives the result of an upload from JSON: the new and old file paths, the uploaded size and a
 * success flag, each under the capitalized key named by @JSONField.
 */
package com.erp.common.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class UploadResult {

    private String NewFilePath;
    private String OldFilePath;
    /**
     * A long, so the size is not limited to int range; it is 0 when the key is absent.
     */
    private long UploadSize;
    /**
     * Defaults to false when IsSuccess is missing, so an absent flag reads the same as a failure.
     */
    private boolean IsSuccess;

    public UploadResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * NewFilePath
     *
     * @return string
     */
    @JSONField(name = "NewFilePath")
    public String getNewFilePath(){
        return NewFilePath;
    }
    /**
     * OldFilePath
     * @return string
     */
    @JSONField(name = "OldFilePath")
    public String getOldFilePath(){
        return OldFilePath;
    }
    /**
     * UploadSize
     * @return long
     */
    @JSONField(name = "UploadSize")
    public long getUploadSize(){
        return UploadSize;
    }
    /**
     * IsSuccess
     * @return boolean
     */
    @JSONField(name = "IsSuccess")
    public boolean isIsSuccess(){
        // The getter is named isIsSuccess because the field name already starts with Is; the
        // annotation keeps the key as IsSuccess.
        return IsSuccess;
    }
    /**
     * NewFilePath
     */
    @JSONField(name = "NewFilePath")
    public void setNewFilePath(String NewFilePath){
        this.NewFilePath=NewFilePath;
    }
    /**
     * OldFilePath
     */
    @JSONField(name = "OldFilePath")
    public void setOldFilePath(String OldFilePath){
        this.OldFilePath=OldFilePath;
    }
    /**
     * UploadSize
     */
    @JSONField(name = "UploadSize")
    public void setUploadSize(long UploadSize){
        this.UploadSize=UploadSize;
    }
    /**
     * IsSuccess
     */
    @JSONField(name = "IsSuccess")
    public void setIsSuccess(boolean IsSuccess){
        this.IsSuccess=IsSuccess;
    }
}

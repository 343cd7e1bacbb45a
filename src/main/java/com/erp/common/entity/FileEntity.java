/*
 * Carries one uploaded file record for fastjson, which maps each JSON key to a field through the
 * @JSONField name on its getter and setter. Every key equals its field name except sNewFileName,
 * which is read and written under file_name. The class only holds values. A key missing from the
 * JSON leaves its field at the Java default, 0 for numbers and null for strings.
 */
package com.erp.common.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 上传实体类
 */
public class FileEntity {

    /**
     * Numeric fields are plain ints, so a missing key reads as 0 and can't be told apart from a
     * real 0.
     */
    private int comId;
    private int fileId;
    private int bDel;
    /**
     * Held as text, so no date deserializer runs on it, and callers receive the string exactly as
     * the JSON carried it.
     */
    private String dDate;
    private int lCode;
    /**
     * The only long field, so values above 2147483647 fit here, while every other number is
     * limited to int.
     */
    private long lFileSize;
    private int lFileTime;
    private int lFileType;
    private int lServerCode;
    private String sFileName;
    private String sMenuCode;
    /**
     * Maps to the JSON key file_name, not sNewFileName, through the annotations on both accessors;
     * if that key changes, both annotations must change together.
     */
    private String sNewFileName;
    private String sOldAddress;
    private String sOldFileName;
    private int sType;
    private int sUserCode;

    public FileEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * comId
     *
     * @return int
     */
    @JSONField(name = "comId")
    public int getComId(){
        return comId;
    }
    /**
     * fileId
     * @return int
     */
    @JSONField(name = "fileId")
    public int getFileId(){
        return fileId;
    }
    /**
     * bDel
     * @return int
     */
    @JSONField(name = "bDel")
    public int getbDel(){
        // Accessor names like getbDel keep the field's lowercase first letter after get; the
        // annotation sets the key, so the key does not depend on how a name would be derived from
        // the method.
        return bDel;
    }
    /**
     * dDate
     * @return string
     */
    @JSONField(name = "dDate")
    public String getdDate(){
        return dDate;
    }
    /**
     * lCode
     * @return int
     */
    @JSONField(name = "lCode")
    public int getlCode(){
        return lCode;
    }
    /**
     * lFileSize
     * @return long
     */
    @JSONField(name = "lFileSize")
    public long getlFileSize(){
        return lFileSize;
    }
    /**
     * lFileTime
     * @return int
     */
    @JSONField(name = "lFileTime")
    public int getlFileTime(){
        return lFileTime;
    }
    /**
     * lFileType
     * @return int
     */
    @JSONField(name = "lFileType")
    public int getlFileType(){
        return lFileType;
    }
    /**
     * lServerCode
     * @return int
     */
    @JSONField(name = "lServerCode")
    public int getlServerCode(){
        return lServerCode;
    }
    /**
     * sFileName
     * @return string
     */
    @JSONField(name = "sFileName")
    public String getsFileName(){
        return sFileName;
    }
    /**
     * sMenuCode
     * @return string
     */
    @JSONField(name = "sMenuCode")
    public String getsMenuCode(){
        return sMenuCode;
    }
    /**
     * file_name
     * @return string
     */
    @JSONField(name = "file_name")
    public String getsNewFileName(){
        // Serializing writes this value under file_name, so JSON built from this object has no
        // sNewFileName key.
        return sNewFileName;
    }
    /**
     * sOldAddress
     * @return string
     */
    @JSONField(name = "sOldAddress")
    public String getsOldAddress(){
        return sOldAddress;
    }
    /**
     * sOldFileName
     * @return string
     */
    @JSONField(name = "sOldFileName")
    public String getsOldFileName(){
        return sOldFileName;
    }
    /**
     * sType
     * @return int
     */
    @JSONField(name = "sType")
    public int getsType(){
        return sType;
    }
    /**
     * sUserCode
     * @return int
     */
    @JSONField(name = "sUserCode")
    public int getsUserCode(){
        return sUserCode;
    }
    /**
     * comId
     */
    @JSONField(name = "comId")
    public void setComId(int comId){
        // Each setter's annotation name must match its getter's, or a value written under one key
        // is read back under another.
        this.comId=comId;
    }
    /**
     * fileId
     */
    @JSONField(name = "fileId")
    public void setFileId(int fileId){
        this.fileId=fileId;
    }
    /**
     * bDel
     */
    @JSONField(name = "bDel")
    public void setbDel(int bDel){
        this.bDel=bDel;
    }
    /**
     * dDate
     */
    @JSONField(name = "dDate")
    public void setdDate(String dDate){
        this.dDate=dDate;
    }
    /**
     * lCode
     */
    @JSONField(name = "lCode")
    public void setlCode(int lCode){
        this.lCode=lCode;
    }
    /**
     * lFileSize
     */
    @JSONField(name = "lFileSize")
    public void setlFileSize(long lFileSize){
        this.lFileSize=lFileSize;
    }
    /**
     * lFileTime
     */
    @JSONField(name = "lFileTime")
    public void setlFileTime(int lFileTime){
        this.lFileTime=lFileTime;
    }
    /**
     * lFileType
     */
    @JSONField(name = "lFileType")
    public void setlFileType(int lFileType){
        this.lFileType=lFileType;
    }
    /**
     * lServerCode
     */
    @JSONField(name = "lServerCode")
    public void setlServerCode(int lServerCode){
        this.lServerCode=lServerCode;
    }
    /**
     * sFileName
     */
    @JSONField(name = "sFileName")
    public void setsFileName(String sFileName){
        this.sFileName=sFileName;
    }
    /**
     * sMenuCode
     */
    @JSONField(name = "sMenuCode")
    public void setsMenuCode(String sMenuCode){
        this.sMenuCode=sMenuCode;
    }
    /**
     * file_name
     */
    @JSONField(name = "file_name")
    public void setsNewFileName(String sNewFileName){
        // Deserializing fills this field only from a file_name key.
        this.sNewFileName=sNewFileName;
    }
    /**
     * sOldAddress
     */
    @JSONField(name = "sOldAddress")
    public void setsOldAddress(String sOldAddress){
        this.sOldAddress=sOldAddress;
    }
    /**
     * sOldFileName
     */
    @JSONField(name = "sOldFileName")
    public void setsOldFileName(String sOldFileName){
        this.sOldFileName=sOldFileName;
    }
    /**
     * sType
     */
    @JSONField(name = "sType")
    public void setsType(int sType){
        this.sType=sType;
    }
    /**
     * sUserCode
     */
    @JSONField(name = "sUserCode")
    public void setsUserCode(int sUserCode){
        this.sUserCode=sUserCode;
    }
}

/*
 * Serializable bean for one sign record read or written by fastjson. Each annotated getter and
 * setter pair binds a field to a capitalized JSON key, so addressId travels as AddressId. The sign
 * time is carried both as a Date (DSign, STime) and as a string (DSignValue, STimeValue). Each
 * form is filled on its own, and nothing here converts one into the other. No setter checks its
 * input.
 */
package com.nd.cloudoffice.sign.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class GetSign implements Serializable
{
    /**
     * This is a primitive long, so a record without AddressId leaves it at 0 rather than null;
     * customerId and personId behave the same way.
     */
    private long addressId;
    private String bInner;
    private String comId;
    private long customerId;
    private java.util.Date dSign;
    private String dSignValue;
    private String lWeekDay;
    /**
     * Lat and Lng are boxed Doubles, so a missing key leaves them null, and unboxing them without
     * a check throws.
     */
    private Double lat;
    private Double lng;
    private long personId;
    private String recordId;
    private String sAddress;
    private String sCustName;
    private String sFilePaths;
    private String sMemo;
    private String sMid;
    private String sPersonName;
    private java.util.Date sTime;
    private String sTimeValue;
    private String sWeekDay;
    private String ucUid;
    /**
     * Starts true for every new instance, including instances fastjson builds when the JSON has no
     * upload key.
     */
    private boolean isUpload = true;

    public GetSign()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * 签到地址Id
     */
    @JSONField(name = "AddressId")
    public long getAddressId()
    {
        return addressId;
    }

    /**
     * The setter carries the same key as the getter, so parsing reads AddressId just as
     * serialization writes it; the other pairs follow the same rule.
     */
    @JSONField(name = "AddressId")
    public void setAddressId(long value)
    {
        this.addressId = value;
    }

    /**
     * 范围内外标志
     */
    @JSONField(name = "BInner")
    public String getBInner()
    {
        return bInner;
    }

    @JSONField(name = "BInner")
    public void setBInner(String value)
    {
        this.bInner = value;
    }

    /**
     * 公司Id
     */
    @JSONField(name = "ComId")
    public String getComId()
    {
        return comId;
    }

    @JSONField(name = "ComId")
    public void setComId(String value)
    {
        this.comId = value;
    }

    /**
     * 客户Id
     */
    @JSONField(name = "CustomerId")
    public long getCustomerId()
    {
        return customerId;
    }

    @JSONField(name = "CustomerId")
    public void setCustomerId(long value)
    {
        this.customerId = value;
    }

    /**
     * 签到时间date
     */
    @JSONField(name = "DSign")
    public java.util.Date getDSign()
    {
        return dSign;
    }

    /**
     * Stores the passed Date reference without copying it, and getDSign returns that same object,
     * so later changes to that Date show through here; STime works the same way.
     */
    @JSONField(name = "DSign")
    public void setDSign(java.util.Date value)
    {
        this.dSign = value;
    }

    /**
     * 签到时间string
     */
    @JSONField(name = "DSignValue")
    public String getDSignValue()
    {
        return dSignValue;
    }

    /**
     * Set independently of DSign, so nothing keeps the string and the Date forms in agreement.
     */
    @JSONField(name = "DSignValue")
    public void setDSignValue(String value)
    {
        this.dSignValue = value;
    }

    /**
     * 星期几
     */
    @JSONField(name = "LWeekDay")
    public String getLWeekDay()
    {
        return lWeekDay;
    }

    @JSONField(name = "LWeekDay")
    public void setLWeekDay(String value)
    {
        this.lWeekDay = value;
    }

    /**
     * 定位纬度
     */
    @JSONField(name = "Lat")
    public Double getLat()
    {
        return lat;
    }

    @JSONField(name = "Lat")
    public void setLat(Double value)
    {
        this.lat = value;
    }

    /**
     * 定位经度
     */
    @JSONField(name = "Lng")
    public Double getLng()
    {
        return lng;
    }

    @JSONField(name = "Lng")
    public void setLng(Double value)
    {
        this.lng = value;
    }

    /**
     * 人员Id
     */
    @JSONField(name = "PersonId")
    public long getPersonId()
    {
        return personId;
    }

    @JSONField(name = "PersonId")
    public void setPersonId(long value)
    {
        this.personId = value;
    }

    /**
     * 记录Id
     */
    @JSONField(name = "RecordId")
    public String getRecordId()
    {
        return recordId;
    }

    @JSONField(name = "RecordId")
    public void setRecordId(String value)
    {
        this.recordId = value;
    }

    /**
     * 定位位置描述
     */
    @JSONField(name = "SAddress")
    public String getSAddress()
    {
        return sAddress;
    }

    @JSONField(name = "SAddress")
    public void setSAddress(String value)
    {
        this.sAddress = value;
    }

    /**
     * 客户名称
     */
    @JSONField(name = "SCustName")
    public String getSCustName()
    {
        return sCustName;
    }

    @JSONField(name = "SCustName")
    public void setSCustName(String value)
    {
        this.sCustName = value;
    }

    /**
     * 附件文件路径
     */
    @JSONField(name = "SFilePaths")
    public String getSFilePaths()
    {
        return sFilePaths;
    }

    @JSONField(name = "SFilePaths")
    public void setSFilePaths(String value)
    {
        this.sFilePaths = value;
    }

    /**
     * 签到备注内容
     */
    @JSONField(name = "SMemo")
    public String getSMemo()
    {
        return sMemo;
    }

    @JSONField(name = "SMemo")
    public void setSMemo(String value)
    {
        this.sMemo = value;
    }

    /**
     * 设备令牌
     */
    @JSONField(name = "SMid")
    public String getSMid()
    {
        return sMid;
    }

    @JSONField(name = "SMid")
    public void setSMid(String value)
    {
        this.sMid = value;
    }

    /**
     * 人员名字
     */
    @JSONField(name = "SPersonName")
    public String getSPersonName()
    {
        return sPersonName;
    }

    @JSONField(name = "SPersonName")
    public void setSPersonName(String value)
    {
        this.sPersonName = value;
    }

    /**
     * 签到时间
     */
    @JSONField(name = "STime")
    public java.util.Date getSTime()
    {
        return sTime;
    }

    @JSONField(name = "STime")
    public void setSTime(java.util.Date value)
    {
        this.sTime = value;
    }

    /**
     * 签到时间字符串
     */
    @JSONField(name = "STimeValue")
    public String getSTimeValue()
    {
        return sTimeValue;
    }

    @JSONField(name = "STimeValue")
    public void setSTimeValue(String value)
    {
        this.sTimeValue = value;
    }

    /**
     * 星期几
     */
    @JSONField(name = "SWeekDay")
    public String getSWeekDay()
    {
        return sWeekDay;
    }

    @JSONField(name = "SWeekDay")
    public void setSWeekDay(String value)
    {
        this.sWeekDay = value;
    }

    /**
     * 签到UID
     */
    public String getUcUid()
    {
        return ucUid;
    }

    /**
     * There is no JSONField on this pair, so fastjson binds it under the JavaBean name ucUid
     * rather than a capitalized key like the other fields.
     */
    public void setUcUid(String ucUid)
    {
        this.ucUid = ucUid;
    }

    /**
     * 上传标志
     */
    public boolean isUpload()
    {
        return isUpload;
    }

    /**
     * The bean property derived from isUpload and setUpload is upload, and that is the name
     * fastjson uses for it.
     */
    public void setUpload(boolean isUpload)
    {
        this.isUpload = isUpload;
    }
}

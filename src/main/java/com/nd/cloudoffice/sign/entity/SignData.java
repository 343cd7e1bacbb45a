/*
 * Serializable bean for a sign record serialized by fastjson, with each field bound to a
 * capitalized key through annotations on its getter and setter. Unlike GetSign, DSign, STime and
 * CustomerId are plain strings here, so their format is whatever the caller supplies. Nothing in
 * this class parses or checks them. Lat and Lng are boxed and may be null, while addressId and
 * personId are primitive longs that default to 0.
 */
package com.nd.cloudoffice.sign.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class SignData implements Serializable
{
    private long addressId;
    /**
     * This is a String here but a long in GetSign, so code that moves values between the two
     * classes must convert it.
     */
    private String customerId;
    /**
     * Kept as text only; there is no Date counterpart in this class.
     */
    private String dSign;
    /**
     * Boxed so that it can be null. By default fastjson leaves null fields out of its output, so
     * an unset Lat produces no Lat key at all.
     */
    private Double lat;
    private Double lng;
    private long personId;
    private String recordId;
    private String sAddress;
    private String sCustName;
    /**
     * A single String; this class never splits or joins paths.
     */
    private String sFilePaths;
    private String sMemo;
    private String sMid;
    /**
     * Like dSign, this is any string the caller sets, and no time format is enforced.
     */
    private String sTime;

    public SignData()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * Because the getter is annotated, serialization writes AddressId rather than addressId.
     */
    @JSONField(name = "AddressId")
    public long getAddressId()
    {
        return addressId;
    }

    @JSONField(name = "AddressId")
    public void setAddressId(long value)
    {
        this.addressId = value;
    }

    @JSONField(name = "CustomerId")
    public String getCustomerId()
    {
        return customerId;
    }

    /**
     * The setter binds to the same CustomerId key, so parsing fills this field from it as text.
     */
    @JSONField(name = "CustomerId")
    public void setCustomerId(String value)
    {
        this.customerId = value;
    }

    @JSONField(name = "DSign")
    public String getDSign()
    {
        return dSign;
    }

    @JSONField(name = "DSign")
    public void setDSign(String value)
    {
        this.dSign = value;
    }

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

    @JSONField(name = "STime")
    public String getSTime()
    {
        return sTime;
    }

    /**
     * The STime key is read into the field as given, with no format check.
     */
    @JSONField(name = "STime")
    public void setSTime(String value)
    {
        this.sTime = value;
    }
}

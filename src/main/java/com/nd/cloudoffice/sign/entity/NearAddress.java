/*
 * Serializable bean for one sign range near the user, mapped by fastjson. Each getter and setter
 * is annotated with the capitalized key that matches its field name. Its fields are a subset of
 * SignAddress, which adds a distance and two person-id strings. The class only stores values and
 * does no parsing or checking.
 */
package com.nd.cloudoffice.sign.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class NearAddress implements Serializable
{
    /**
     * The id and both coordinates are primitives, so keys missing from the JSON leave them at 0 or
     * 0.0 instead of null.
     */
    private long AddId;
    /**
     * A Lat of 0.0 cannot be told apart from a missing value, because there is no null state.
     */
    private double Lat;
    private double Lng;
    private String SAddress;
    private String SSimpleAd;
    /**
     * SWorkDay and SWorkTime stay raw strings; this class never splits or interprets them.
     */
    private String SWorkDay;
    private String SWorkTime;

    public NearAddress()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * 签到范围Id
     */
    @JSONField(name = "AddId")
    public long getAddId()
    {
        return AddId;
    }

    @JSONField(name = "AddId")
    public void setAddId(long addId)
    {
        this.AddId = addId;
    }

    /**
     * 范围中心纬度
     */
    @JSONField(name = "Lat")
    public double getLat()
    {
        return Lat;
    }

    @JSONField(name = "Lat")
    public void setLat(double lat)
    {
        this.Lat = lat;
    }

    /**
     * 范围中心经度
     */
    @JSONField(name = "Lng")
    public double getLng()
    {
        return Lng;
    }

    @JSONField(name = "Lng")
    public void setLng(double lng)
    {
        this.Lng = lng;
    }

    /**
     * 精确定位地址
     */
    @JSONField(name = "SAddress")
    public String getSAddress()
    {
        return SAddress;
    }

    @JSONField(name = "SAddress")
    public void setSAddress(String sAddress)
    {
        this.SAddress = sAddress;
    }

    /**
     * 简单地址
     */
    @JSONField(name = "SSimpleAd")
    public String getSSimpleAd()
    {
        return SSimpleAd;
    }

    @JSONField(name = "SSimpleAd")
    public void setSSimpleAd(String sSimpleAd)
    {
        this.SSimpleAd = sSimpleAd;
    }

    /**
     * 工作日
     */
    @JSONField(name = "SWorkDay")
    public String getSWorkDay()
    {
        return SWorkDay;
    }

    @JSONField(name = "SWorkDay")
    public void setSWorkDay(String sWorkDay)
    {
        this.SWorkDay = sWorkDay;
    }

    /**
     * 工作时间
     */
    @JSONField(name = "SWorkTime")
    public String getSWorkTime()
    {
        return SWorkTime;
    }

    @JSONField(name = "SWorkTime")
    public void setSWorkTime(String sWorkTime)
    {
        this.SWorkTime = sWorkTime;
    }
}

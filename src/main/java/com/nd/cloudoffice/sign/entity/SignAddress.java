/*
 * Serializable bean for a sign range together with its distance from the client, mapped by
 * fastjson through annotations on every getter and setter. It holds the fields of NearAddress plus
 * LDistance and the person-id strings PersonIds and SAdPersonIds. The person ids are kept as
 * unparsed strings, and no setter checks its value.
 */
package com.nd.cloudoffice.sign.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class SignAddress implements Serializable
{
    public SignAddress()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    private long AddId;
    /**
     * A primitive double, unlike BaseSet's boxed LDistance, so an absent distance reads as 0.0
     * rather than null.
     */
    private double LDistance;
    private double Lat;
    private double Lng;
    /**
     * SAdPersonIds and PersonIds are separate keys. Each setter writes only its own field, so one
     * never fills the other.
     */
    private String SAdPersonIds;
    private String PersonIds;
    private String SAddress;
    private String SSimpleAd;
    private String SWorkDay;
    private String SWorkTime;

    /**
     * 签到范围Id
     */
    @JSONField(name = "AddId")
    public long getAddId()
    {
        return AddId;
    }

    /**
     * 离客户端的距离
     */
    @JSONField(name = "LDistance")
    public double getLDistance()
    {
        return LDistance;
    }

    /**
     * 范围中心纬度
     */
    @JSONField(name = "Lat")
    public double getLat()
    {
        return Lat;
    }

    /**
     * 范围中心经度
     */
    @JSONField(name = "Lng")
    public double getLng()
    {
        return Lng;
    }

    /**
     * 该范围关联的员工
     */
    @JSONField(name = "PersonIds")
    public String getPersonIds()
    {
        return PersonIds;
    }

    /**
     * 该范围附近的关联员工。
     */
    @JSONField(name = "SAdPersonIds")
    public String getSAdPersonIds()
    {
        return SAdPersonIds;
    }

    /**
     * The getter and setter of each pair share one JSON name; that shared name, not their place in
     * the class, is what binds them to the same key.
     */
    @JSONField(name = "SAdPersonIds")
    public void setSAdPersonIds(String sAdPersonIds)
    {
        this.SAdPersonIds = sAdPersonIds;
    }

    /**
     * 精确定位地址
     */
    @JSONField(name = "SAddress")
    public String getSAddress()
    {
        return SAddress;
    }

    /**
     * 简单地址
     */
    @JSONField(name = "SSimpleAd")
    public String getSSimpleAd()
    {
        return SSimpleAd;
    }

    /**
     * 工作日
     */
    @JSONField(name = "SWorkDay")
    public String getSWorkDay()
    {
        return SWorkDay;
    }

    /**
     * 工作时间
     */
    @JSONField(name = "SWorkTime")
    public String getSWorkTime()
    {
        return SWorkTime;
    }

    /**
     * AddId is annotated on both sides, so the value round-trips through parsing and serialization
     * under the same key.
     */
    @JSONField(name = "AddId")
    public void setAddId(long addId)
    {
        this.AddId = addId;
    }

    @JSONField(name = "LDistance")
    public void setLDistance(double lDistance)
    {
        this.LDistance = lDistance;
    }

    @JSONField(name = "Lat")
    public void setLat(double lat)
    {
        this.Lat = lat;
    }

    @JSONField(name = "Lng")
    public void setLng(double lng)
    {
        this.Lng = lng;
    }

    @JSONField(name = "PersonIds")
    public void setPersonIds(String personIds)
    {
        this.PersonIds = personIds;
    }

    @JSONField(name = "SAddress")
    public void setSAddress(String sAddress)
    {
        this.SAddress = sAddress;
    }

    @JSONField(name = "SSimpleAd")
    public void setSSimpleAd(String sSimpleAd)
    {
        this.SSimpleAd = sSimpleAd;
    }

    @JSONField(name = "SWorkDay")
    public void setSWorkDay(String sWorkDay)
    {
        this.SWorkDay = sWorkDay;
    }

    @JSONField(name = "SWorkTime")
    public void setSWorkTime(String sWorkTime)
    {
        this.SWorkTime = sWorkTime;
    }
}

package com.nd.cloudoffice.sign.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Serializable customer location record. It has no JSON name mappings, so field names are used as
 * they stand.
 */
public class Customer implements Serializable
{
    private String id;
    /**
     * Primitive coordinates default to 0.0 when unset, so a missing value cannot be told apart
     * from a real zero.
     */
    private double Lat;
    private double Lng; // number 定位经度
    private String SAddress; // string 位置描述
    private String SCustName; // string 客户名字

    public Customer()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return the id
     */
    public String getId()
    {
        return id;
    }

    /**
     * @return the lat
     */
    public double getLat()
    {
        return Lat;
    }

    /**
     * @return the lng
     */
    public double getLng()
    {
        return Lng;
    }

    /**
     * @return the sAddress
     */
    public String getSAddress()
    {
        return SAddress;
    }

    /**
     * @return the sCustName
     */
    public String getSCustName()
    {
        return SCustName;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * @param lat
     *            the lat to set
     */
    public void setLat(double lat)
    {
        Lat = lat;
    }

    /**
     * @param lng
     *            the lng to set
     */
    public void setLng(double lng)
    {
        Lng = lng;
    }

    /**
     * @param sAddress
     *            the sAddress to set
     */
    public void setSAddress(String sAddress)
    {
        SAddress = sAddress;
    }

    /**
     * @param sCustName
     *            the sCustName to set
     */
    public void setSCustName(String sCustName)
    {
        SCustName = sCustName;
    }

}

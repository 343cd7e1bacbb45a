/*
 * Location data used by ForumPostInfo and ForumThreadInfo, parsed from JSON and, inside
 * ForumPostInfo, stored as a Java-serialized column; all four values stay Strings, with no numeric
 * parsing of coordinates.
 */
package com.nd.android.forum.bean.geo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class ForumGeographyInfo extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;

    @JsonProperty("address")
    private String mAddress;
    /**
     * The "city" key fills mCityCode, which is exposed as getCity/setCity.
     */
    @JsonProperty("city")
    private String mCityCode;
    @JsonProperty("latitude")
    private String mLatitude;
    /**
     * The key is spelled "longtitude"; payload keys must match it exactly or the field stays null.
     */
    @JsonProperty("longtitude")
    private String mLongtitude;

    public ForumGeographyInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mCityCode;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getLongtitude() {
        return mLongtitude;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public void setCity(String mCityCode) {
        this.mCityCode = mCityCode;
    }

    public void setLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public void setLongtitude(String mLongtitude) {
        this.mLongtitude = mLongtitude;
    }

}

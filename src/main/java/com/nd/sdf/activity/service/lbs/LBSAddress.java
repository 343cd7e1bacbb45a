/*
 * Holds one location's coordinates and place names, built either by copying an AMapLocation or by
 * parsing a JSON string with Jackson. The class annotations let Jackson fill every field whatever
 * its visibility and skip unknown JSON keys. getAreas then turns the non-empty place names into an
 * ordered Area array, from country down to road, which the LBS service cuts to the depth a caller
 * asks for.
 */
package com.nd.sdf.activity.service.lbs;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdf.activity.module.area.Area;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * LBS地址(LBS封装)
 * 
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LBSAddress {
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;
    /**
     * 国家
     */
    public String country;
    /**
     * 省份
     */
    public String province;
    /**
     * 城市
     */
    public String city;
    /**
     * 区域
     */
    public String district;
    /**
     * 路线
     */
    public String road;
    /**
     * Both codes are copied from AMapLocation's getCityCode and getAdCode; getAreas does not use
     * them.
     */
    public String city_code;
    public String ad_code;
    /**
     * 详细地址(可能为空)<br>
     */
    public String address;

    public LBSAddress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null only for a null location; otherwise copies each value as it is, so empty names
     * pass through here and are skipped later by getAreas.
     */
    public static @Nullable
    LBSAddress getLBSAddress(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return null;
        }

        LBSAddress address = new LBSAddress();
        address.latitude = aMapLocation.getLatitude();
        address.longitude = aMapLocation.getLongitude();
        address.country = aMapLocation.getCountry();
        address.province = aMapLocation.getProvince();
        address.city = aMapLocation.getCity();
        address.district = aMapLocation.getDistrict();
        address.road = aMapLocation.getRoad();
        address.city_code = aMapLocation.getCityCode();
        address.ad_code = aMapLocation.getAdCode();
        address.address = aMapLocation.getAddress();
        return address;
    }

    /**
     * Any value that is not a non-empty String gives null, as does JSON that fails to parse, so
     * callers cannot tell bad input from a parse error.
     */
    public static @Nullable
    LBSAddress getLBSAddress(Object lbsAddressInfo) {
        if (lbsAddressInfo == null
                || (!(lbsAddressInfo instanceof String))
                || TextUtils.isEmpty((String) lbsAddressInfo)) {
            return null;
        }

        // A new ObjectMapper is made on each call, so nothing is shared between calls.
        ObjectMapper om = new ObjectMapper();
        LBSAddress address = null;

        // IOException is caught and printed, and address stays null.
        try {
            address = om.readValue((String) lbsAddressInfo, LBSAddress.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return address;
    }

    /**
     * 获取地址信息(国家、省份、城市、区域、路线，为空的跳过)
     * 
     * @return 按国家到路线顺序排列的地址数组，可能为空数组
     */
    public @NonNull
    Area[] getAreas() {
        // Empty or null levels are left out rather than kept as gaps, so an index does not mark a
        // fixed level: with country and city set but province empty, the result has two entries,
        // [country, city].
        List<Area> areaList = new ArrayList<>();
        if (!TextUtils.isEmpty(country)) {
            Area area = new Area();
            area.setAreaName(country);
            areaList.add(area);
        }
        if (!TextUtils.isEmpty(province)) {
            Area area = new Area();
            area.setAreaName(province);
            areaList.add(area);
        }
        if (!TextUtils.isEmpty(city)) {
            Area area = new Area();
            area.setAreaName(city);
            areaList.add(area);
        }
        if (!TextUtils.isEmpty(district)) {
            Area area = new Area();
            area.setAreaName(district);
            areaList.add(area);
        }
        if (!TextUtils.isEmpty(road)) {
            Area area = new Area();
            area.setAreaName(road);
            areaList.add(area);
        }

        // When every name is empty this is a zero-length array, never null.
        return areaList.toArray(new Area[areaList.size()]);
    }
}

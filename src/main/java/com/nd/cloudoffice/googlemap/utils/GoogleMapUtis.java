/*
 * Static helpers for Google Maps screens: checking Play services, moving the camera and placing a
 * single icon marker, converting a LatLng to a Location, and formatting a geocoder Address as full
 * or short text. The marker helpers clear the map before adding, so each call leaves exactly one
 * marker. isInChina reads a stored preference flag. If that flag is unset, it checks the shared
 * GoogleLocationUtil location against a latitude/longitude box.
 */
package com.nd.cloudoffice.googlemap.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nd.cloudoffice.googlemap.constants.ProjectConstants;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 谷歌地图辅助工具
 */
public class GoogleMapUtis {

    public GoogleMapUtis() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断Google Play services是否可用
     *
     * @return 如果Google Play services可用返回true，否则返回false
     */

    public static boolean isGooglePlayServicesAvailable(Context context) {
        // Any status other than SUCCESS counts as unavailable, including ones the user could
        // resolve by updating.
        return !(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.getApplicationContext()) != ConnectionResult.SUCCESS);
    }

    /**
     * 设置通过定位或者搜索到的经纬度点
     *
     * @param googleMap
     * @param latLng
     * @param resId
     */
    public static void locationPosMarker(GoogleMap googleMap, LatLng latLng, int resId) {
        // clear removes every marker, shape and overlay on the map, not only markers added by
        // these helpers.
        googleMap.clear();
        //移动到指定点,16为缩放率
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        //添加标记
        googleMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(resId))
                .position(latLng));
    }

    public static void locationPosMarker(GoogleMap googleMap, LatLng latLng, int resId, String title) {
        // The zoom of 16 matches the three-argument overload.
        locationPosMarker(googleMap, latLng, resId, title, 16);
    }

    public static void locationPosMarker(GoogleMap googleMap, LatLng latLng, int resId, String title, float zoom) {
        googleMap.clear();
        //移动到指定点
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        //添加标记
        googleMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(resId))
                .title(title)
                .position(latLng));
    }

    public static void locationPos(GoogleMap googleMap, LatLng latLng) {
        locationPos(googleMap, latLng, 16);
    }

    /**
     * Moves instantly without animation and leaves existing markers in place.
     */
    public static void locationPos(GoogleMap googleMap, LatLng latLng, float zoom) {
        //移动到指定点
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /**
     * Replaces everything on the map with one marker but leaves the camera where it is, so the
     * marker may be off screen.
     */
    public static void addMarker(GoogleMap googleMap, LatLng latLng, int resId) {
        googleMap.clear();
        //添加标记
        googleMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(resId))
                .position(latLng));
    }

    public static void addMarker(GoogleMap googleMap, LatLng latLng, int resId, String title) {
        googleMap.clear();
        //添加点标记，设置标题
        googleMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(resId))
                .title(title)
                .position(latLng));
    }

    /**
     * 转换经纬度坐标
     *
     * @param latlng
     * @return
     */
    public static Location convertLatLngToLocation(LatLng latlng) {
        // The provider string is only a label. Only latitude and longitude are set, with no time,
        // accuracy or altitude.
        Location loc = new Location("someLoc");
        loc.setLatitude(latlng.latitude);
        loc.setLongitude(latlng.longitude);
        return loc;
    }

    /**
     * 获取详细地址
     *
     * @param address
     * @return
     */
    public static String getAddress(Address address) {
        // Non-empty fields are appended from the largest area down to the feature name, with no
        // separators. For example, country China, admin area Fujian and locality Fuzhou give
        // ChinaFujianFuzhou. All fields empty yields an empty string, and address must not be
        // null.
        String rs = "";
        if (!TextUtils.isEmpty(address.getCountryName())) {
            rs += address.getCountryName();
        }
        if (!TextUtils.isEmpty(address.getAdminArea())) {
            rs += address.getAdminArea();
        }
        if (!TextUtils.isEmpty(address.getSubAdminArea())) {
            rs += address.getSubAdminArea();
        }
        if (!TextUtils.isEmpty(address.getLocality())) {
            rs += address.getLocality();
        }
        if (!TextUtils.isEmpty(address.getSubLocality())) {
            rs += address.getSubLocality();
        }
        if (!TextUtils.isEmpty(address.getThoroughfare())) {
            rs += address.getThoroughfare();
        }
        if (!TextUtils.isEmpty(address.getSubThoroughfare())) {
            rs += address.getSubThoroughfare();
        }
        if (!TextUtils.isEmpty(address.getFeatureName())) {
            rs += address.getFeatureName();
        }
        return rs;
    }

    /**
     * 获取简略地址
     *
     * @param address
     * @return
     */
    public static String getSimpleAddress(Address address) {
        String rs = "";
        // Picks the most specific non-empty field, checking from feature name up to admin area. If
        // all of those are empty, it returns the country name without checking it, so the result
        // may be null or empty.
        if (!TextUtils.isEmpty(address.getFeatureName())) {
            rs = address.getFeatureName();
        } else if (!TextUtils.isEmpty(address.getSubThoroughfare())) {
            rs = address.getSubThoroughfare();
        } else if (!TextUtils.isEmpty(address.getThoroughfare())) {
            rs = address.getThoroughfare();
        } else if (!TextUtils.isEmpty(address.getSubLocality())) {
            rs = address.getSubLocality();
        } else if (!TextUtils.isEmpty(address.getLocality())) {
            rs = address.getLocality();
        } else if (!TextUtils.isEmpty(address.getSubAdminArea())) {
            rs = address.getSubAdminArea();
        } else if (!TextUtils.isEmpty(address.getAdminArea())) {
            rs = address.getAdminArea();
        } else {
            rs = address.getCountryName();
        }
        return rs;
    }

    /**
     * 通过坐标 判断当前的系统帐号是否在中国
     * 通过 SharedPreferences 记录该字段
     *
     * @param context
     * @return
     */
    public static boolean isInChina(Context context) {
        boolean isChina = false;
        // Reads the private file named sp. The flag defaults to false when it was never written.
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        boolean isChinaSp = sharedPreferences.getBoolean(ProjectConstants.KEY_IS_CHINA, false);
        // A stored true returns false at once, without looking at the location.
        if (isChinaSp) {
            //sp有值，返回false
            isChina = false;
        } else {
            //sp没值，则取定位
            //1.sp没值，且定位成功
            GoogleLocationUtil googleLocationUtil = GoogleLocationUtil.getInstance(context,null);
            // A null map here means that, if this call creates the shared instance, the instance
            // never receives map updates. getLocation falls back to fixed coordinates (latitude
            // 26.091067, longitude 119.312940), which lie inside the box below, so that case
            // yields true.
            Location location = googleLocationUtil.getLocation();
            if (location != null) {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                // An inclusive rectangle: latitude 3.51 to 53.33 and longitude 73.33 to 135.0. For
                // example, latitude 40.0 with longitude 116.4 gives true. Latitude 35.7 with
                // longitude 139.7 fails on longitude and gives false.
                if (lat >= 3.51 && lat <= 53.33 && lng >= 73.33 && lng <= 135.0) {
                    isChina = true;
                }
            } else {
                //2.sp没值，且定位失败
                isChina = true;
            }
        }
        return isChina;
    }

}

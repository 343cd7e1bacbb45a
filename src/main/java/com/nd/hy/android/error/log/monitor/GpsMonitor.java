/*
 * Single shared tracker of latitude and longitude. init must run first because it obtains the
 * LocationManager and seeds the coordinates from the last GPS fix. startMonitor then asks the
 * network provider for updates, and onLocationChanged overwrites both values. Until a fix arrives,
 * the coordinates remain 0.
 */
package com.nd.hy.android.error.log.monitor;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * GPS 信息采集,采样周期1min
 */

public class GpsMonitor implements LocationListener {

    private double latitude = 0;//纬度
    private double longitude = 0;//经度
    //定义LocationManger对象
    private LocationManager locationManager;
    private static GpsMonitor sGpsMonitor;

    private GpsMonitor() {

    }

    /**
     * Created lazily on the first call, with no locking, and kept in a static field for the life
     * of the process.
     */
    public static GpsMonitor getInstance() {

        if (sGpsMonitor == null) {
            sGpsMonitor = new GpsMonitor();
        }
        return sGpsMonitor;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocation() {

        // Joins the values with a comma, e.g. "31.2,121.5", or "0.0,0.0" before any fix.
        return latitude + "," + longitude;
    }


    public double getLongitude() {
        return longitude;
    }


    public void init(Activity activity) {
        //获取Location Manager 对象 
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        // This reads the cached GPS fix only. It may be null, in which case the coordinates keep
        // their previous values.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        if (location != null) {

            latitude = location.getLatitude();
            longitude = location.getLongitude();

        }

    }


    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {

            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }


    @SuppressWarnings("deprecation")
    public void startMonitor() {

        /*
         * 每隔60秒触发onLocationChanged 方法
         */
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 0, this);
    }


    public void stopMonitor() {
        try {
            // Any exception is printed, including the NullPointerException raised when init never
            // ran.
            locationManager.removeUpdates(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

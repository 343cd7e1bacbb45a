/*
 * Gets a single location fix from the GPS and network providers and delivers it through
 * LocationResult. getLocation stores the context and callback, checks which providers are enabled
 * and, with fine or coarse permission, registers a listener for each enabled one plus a ten-second
 * timer. A listener update cancels the timer, reports the fix and unregisters both listeners. If
 * the timer fires first, it unregisters them and falls back to the newer last-known location, or
 * reports null. Listeners, timer, flags and callback are instance fields, so calling getLocation
 * again on the same helper overwrites them.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 位置查看器
 */
public class LocationHelper {
    /**
     * Created by each successful getLocation and cancelled by the first listener update.
     */
    private Timer timer1;
    private LocationManager mLocationManager;
    private LocationResult locationResult;
    /**
     * Set by getLocation and later read by the timer task to decide which providers to ask for a
     * last-known fix.
     */
    private boolean gps_enabled = false;
    private boolean network_enabled = false;


    /**
     * Kept for the permission checks that the listeners and the timer task repeat later.
     */
    private Context mContext;

    public LocationHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Receives either a fix or, when the timer fallback finds none, null.
     */
    public interface LocationResult {
        void gotLocation(Location location);
    }


    //I use LocationResult callback class to pass location value from this helper to user code.
    public boolean getLocation(Context context, LocationResult result) {
        mContext = context;
        locationResult = result;
        // The LocationManager is looked up only once and reused on later calls.
        if (mLocationManager == null)
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        //exceptions will be thrown if provider is unknown.

        try {
            // isProviderEnabled throws IllegalArgumentException for an unknown provider; catching
            // it leaves the flag at its earlier value, which is false on a new helper.
            gps_enabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (IllegalArgumentException e) {
            Log.w("MyLocation", "GPS provider 为 null");
        }

        try {
            network_enabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (IllegalArgumentException e) {
            Log.w("MyLocation", "NETWORK provider 为 null");
        }

        // With neither provider on, the method returns false and the callback is not invoked.
        if (!gps_enabled && !network_enabled) {
            Log.w("MyLocation", "没有开启 GPS 和 网络 ");
            return false;
        }
        // Either permission is enough. Without both, nothing is registered and false is returned.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (gps_enabled) {
                // A minimum time and distance of 0 ask the provider for updates as often as it
                // produces them.
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
            }


            if (network_enabled) {
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
            }

            timer1 = new Timer();
            // 10 * 1000 ms gives a ten-second deadline before GetLastLocation runs.
            timer1.schedule(new GetLastLocation(), 10 * 1000);
            return true;
        }

        return false;
    }

    //gps和network 位置返回监听
    private LocationListener locationListenerGps = new LocationListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void onLocationChanged(Location location) {
            // Cancelling first stops the pending fallback task from reporting a second result
            // later.
            timer1.cancel();
            locationResult.gotLocation(location);

            if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Both listeners are removed, so the other provider stops sending updates too.
                mLocationManager.removeUpdates(this);
                mLocationManager.removeUpdates(locationListenerNetwork);
            }
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    private LocationListener locationListenerNetwork = new LocationListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void onLocationChanged(Location location) {
            // Same order as the GPS listener: cancel the timer, report, then unregister both
            // listeners.
            timer1.cancel();
            locationResult.gotLocation(location);

            if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mLocationManager.removeUpdates(this);
                mLocationManager.removeUpdates(locationListenerGps);
            }
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * TimerTask.run executes on the Timer's own background thread, so a result from here reaches
     * the callback off the main thread.
     */
    class GetLastLocation extends TimerTask {
        GetLastLocation() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {

            // If neither permission is granted by now, the task does nothing and no result is
            // delivered.
            if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mLocationManager.removeUpdates(locationListenerGps);
                mLocationManager.removeUpdates(locationListenerNetwork);

                Location net_loc = null, gps_loc = null;
                if (gps_enabled)
                    gps_loc = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (network_enabled)
                    net_loc = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                //if there are both values use the latest one
                if (gps_loc != null && net_loc != null) {
                    // getTime is the fix time in milliseconds, so the newer fix wins: a GPS time
                    // of 1000 against a network time of 2000 reports the network fix. Equal times
                    // also pick the network fix, because the test is strictly greater.
                    if (gps_loc.getTime() > net_loc.getTime())
                        locationResult.gotLocation(gps_loc);
                    else
                        locationResult.gotLocation(net_loc);
                    return;
                }

                if (gps_loc != null) {
                    locationResult.gotLocation(gps_loc);
                    return;
                }
                if (net_loc != null) {
                    locationResult.gotLocation(net_loc);
                    return;
                }
                // Neither provider had a last-known fix, so null is reported.
                locationResult.gotLocation(null);
            }
        }
    }
}

package com.nd.sdf.activityui.common.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Locale;

/**
 * The device's last known position, for signing in and out of an activity: longitude and
 * latitude are 0 when no provider knows a position (or location permission is missing).
 */
public final class ActGetGPS {

    /**
     * A position in degrees.
     */
    public static class GPS {
        public double longitude;
        public double latitude;

        public GPS(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private static ActGetGPS sInstance;
    private final Context mContext;

    private ActGetGPS(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized ActGetGPS getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ActGetGPS(context);
        }
        return sInstance;
    }

    /**
     * The newest last-known fix among all providers, or null.
     */
    private Location getLastLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            ActLogUtil.e("ActGetGPS", "no location permission: " + e.getMessage());
        }
        return best;
    }

    public GPS getGPS() {
        Location location = getLastLocation();
        if (location == null) {
            return new GPS(0.0, 0.0);
        }
        return new GPS(location.getLongitude(), location.getLatitude());
    }

    /**
     * The address line of the last known position; empty when unknown.
     */
    public String getAddress() {
        Location location = getLastLocation();
        if (location == null || !Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
            Address address = addresses.get(0);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (address.getAddressLine(i) != null) {
                    sb.append(address.getAddressLine(i));
                }
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

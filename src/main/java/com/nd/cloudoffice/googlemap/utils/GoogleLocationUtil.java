/*
 * Keeps one last-known device location, first seeded from the best enabled LocationManager
 * provider. GoogleMap my-location callbacks then update it and are forwarded to an optional
 * listener. getInstance creates a single shared instance. getLocation never returns null, because
 * it substitutes fixed coordinates when nothing is known.
 */
package com.nd.cloudoffice.googlemap.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.nd.sdp.imapp.fix.Hack;

public class GoogleLocationUtil implements GoogleMap.OnMyLocationChangeListener {

    private static GoogleLocationUtil mInstance = null;
    private static final String TAG = GoogleLocationUtil.class.getSimpleName();

    private Context mContext;
    private Location mLastLocation;
    private MyLocationListener locationListener;


    public GoogleLocationUtil(Context mContext, GoogleMap googleMap) {
        this.mContext = mContext;

        //Criteria, 手机定位业务标准
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        String provider;
        Criteria criteria = new Criteria();
        // An empty Criteria sets no accuracy or power requirement. Passing true limits the choice
        // to enabled providers, and a null result (none enabled) leaves mLastLocation unset.
        provider = locationManager.getBestProvider(criteria, true);
        Location location = provider != null ? locationManager.getLastKnownLocation(provider) : null;

        if (location != null) {
            this.mLastLocation = location;
        }
        if (googleMap != null) {
            // A null map is allowed, but then only the initial last-known location is ever stored.
            googleMap.setOnMyLocationChangeListener(this);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only the first call's context and map are used; later arguments are ignored. So whichever
     * caller creates the instance decides whether map updates ever arrive.
     */
    public static GoogleLocationUtil getInstance(Context context, GoogleMap googleMap) {
        if (mInstance == null) {
            synchronized (GoogleLocationUtil.class) {
                if (mInstance == null) {
                    mInstance = new GoogleLocationUtil(context, googleMap);
                }
            }
        }
        return mInstance;
    }

    public Location getLocation() {
        if (mLastLocation == null) {
            // The fallback is cached in mLastLocation, so the same object is returned until a map
            // update replaces it.
            mLastLocation = new Location("");
            //福州
            mLastLocation.setLatitude(26.091067);
            mLastLocation.setLongitude(119.312940);
        }
        return mLastLocation;
    }

    @Override
    public void onMyLocationChange(Location location) {
        mLastLocation = location;

        // The map may deliver null. That value is stored but not forwarded, and the next
        // getLocation call builds the fallback again.
        if (locationListener != null && mLastLocation != null) {
            locationListener.onSuccess(mLastLocation);
        }
    }

    public void setLocationListener(MyLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public interface MyLocationListener {
        void onSuccess(Location latLng);
    }
}

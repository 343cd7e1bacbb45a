/*
 * Immutable holder for one location fix: latitude, longitude, a readable address and the
 * administrative regions containing the point. All four are set once in the constructor and handed
 * back by the IActLocation getters without change.
 */
package com.nd.sdf.activity.service.lbs;

import android.support.annotation.NonNull;

import com.nd.sdf.activity.module.area.Area;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 定位信息
 */
public class ActLocation implements IActLocation {
    private final double mLatitude;
    private final double mLongitude;
    private final String mAddress;
    /**
     * The array reference is stored and returned as-is, so changes made by anyone holding it show
     * through this object.
     */
    private final Area[] mIActRegions;

    public ActLocation(double lat, double lon, String address, Area[] actRegions) {
        this.mLatitude = lat;
        this.mLongitude = lon;
        this.mAddress = address;
        this.mIActRegions = actRegions;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public String getAddress() {
        // Returns the address exactly as passed to the constructor.
        return this.mAddress;
    }

    @NonNull
    @Override
    public Area[] getCurrentAdministrativeRegions() {
        // Returns the same array instance given to the constructor, not a copy.
        return this.mIActRegions;
    }

    @Override
    public double getLatitude() {
        return this.mLatitude;
    }

    @Override
    public double getLongitude() {
        return this.mLongitude;
    }
}

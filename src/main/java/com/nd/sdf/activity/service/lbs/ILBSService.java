/*
 * Declares location services: get a fix asking for areaCount administrative levels within
 * timeoutMs, open a map at a point, and take a script locate callback.
 */
package com.nd.sdf.activity.service.lbs;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public interface ILBSService {
    IActLocation getActLocation(Context context, int areaCount, int timeoutMs) throws ActLBSException;

    void goToMap(double latitude, double longitude, String addressName, Context context) throws ActLBSException;

    void lbsLocateCallback(MapScriptable scriptable);
}

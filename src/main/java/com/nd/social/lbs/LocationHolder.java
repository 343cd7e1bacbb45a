package com.nd.social.lbs;

import com.amap.api.maps2d.model.LatLng;

/**
 * Static holder for the location fix that PoiSearchManager keeps (the first successful one with a
 * city, or the latest successful one until such a fix arrives).
 */
public class LocationHolder {

   /**
    * Null until a location succeeds; shared across the whole process.
    */
   public static LatLng currentLatLng;
}

package com.nd.social.lbs;

import com.amap.api.maps2d.model.LatLng;

/**
 * Static holder for the first successful location fix from PoiSearchManager.
 */
public class LocationHolder {

   /**
    * Null until a location succeeds; shared across the whole process.
    */
   public static LatLng currentLatLng;
}

/*
 * A fix with coordinates, an address and administrative areas; MainActivity reads the first area
 * as the country.
 */
package com.nd.sdf.activity.service.lbs;

import com.nd.sdf.activity.module.area.Area;

public interface IActLocation {
    String getAddress();

    Area[] getCurrentAdministrativeRegions();

    double getLatitude();

    double getLongitude();
}

/*
 * Map fragment that shows one location as a marker and centers the camera on it. newInstance
 * stores the coordinates, name and address in the arguments. The overridden setArguments copies
 * them into fields. onCreateView then places the marker and moves the camera once the map view
 * exists.
 */
package com.nd.sdf.activityui.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

public class ActGdMapFragment extends SupportMapFragment {

    /**
     * Argument keys, used only within this class.
     */
    private static final String PARAM_NAME = "mame";
    private static final String PARAM_ADDR = "addr";
    private static final String PARAM_LAT = "lat";
    private static final String PARAM_LON = "lon";
    /**
     * Fixed zoom level used when centering on the location.
     */
    private static final float ZOOM = 15F;
    private double mLatitude;
    private double mLongitude;
    private String mName;
    private String mAddr;
    private AMap mMapView = null;

    /**
     * 初始化构造方法
     */
    public static ActGdMapFragment newInstance(double lat, double lon, String name, String addr) {
        // setArguments below fills the fields at once, so they are ready before onCreateView runs.
        ActGdMapFragment fragment = new ActGdMapFragment();

        Bundle args = new Bundle();
        args.putString(PARAM_NAME, name);
        args.putString(PARAM_ADDR, addr);
        args.putDouble(PARAM_LAT, lat);
        args.putDouble(PARAM_LON, lon);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the map view first; getMap relies on it existing.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mMapView = getMap();
        // The marker is anchored at its center, titled with the address, and its snippet reads
        // address, colon, then "lat,lon", for example "addr:39.9,116.4".
        mMapView.addMarker(new MarkerOptions()
                                   .anchor(0.5f, 0.5f)
                                   .position(new LatLng(mLatitude, mLongitude))
                                   .title(mAddr)
                                   .snippet(mAddr + ":" + mLatitude + "," + mLongitude)
                                   .draggable(true));
        // Centers on the same point as the marker at zoom 15.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), ZOOM);
        mMapView.moveCamera(cameraUpdate);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Copies the arguments into fields; missing coordinates read as 0.0 and missing strings as
     * null.
     */
    @Override public void setArguments(Bundle args) {
        super.setArguments(args);

        mLatitude = args.getDouble(PARAM_LAT);
        mLongitude = args.getDouble(PARAM_LON);
        mName = args.getString(PARAM_NAME);
        mAddr = args.getString(PARAM_ADDR);
    }
}

/*
 * Shows a 2D AMap map centred either on the device's live position (lbs_type 1) or on coordinates
 * passed in the intent (lbs_type 2), and labels the chosen point with a marker and an address.
 * onCreate reads the intent extras, builds the views and the map, and then starts an
 * AMapLocationClient that delivers fixes every five seconds to amapLocationListener. That listener
 * acts only after the map has activated locationSource, which stores the map's
 * OnLocationChangedListener. Addresses for a fixed or tapped point come from asynchronous reverse
 * geocoding, whose callback places the marker and animates the camera. The callbacks share
 * currentLatLng and currentAddress, and also write LocationHolder.currentLatLng, which moveCamera
 * checks to decide whether any position is known yet.
 */
package com.nd.social.lbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.lbs.R;
import com.nd.social.lbs.LocationHolder;
import com.nd.social.lbs.PoiSearchCallback;
import com.nd.social.lbs.LbsUtils;

import java.util.List;

import utils.EventAspect;

public class LbsLocationActivity extends CommonBaseCompatActivity
        implements CompoundButton.OnCheckedChangeListener, AMapLocationListener, LocationSource {

    private MapView mapView;
    private TextView addressView;
    private TextView nameView;
    private AMap aMap;
    private Context context;
    private LatLng currentLatLng; // 当前选中位置的经纬度
    /**
     * Address text for currentLatLng. It is filled by a location fix, a reverse-geocode result or
     * a POI result, and is reset to "" when a new source or point is chosen.
     */
    private String currentAddress;

    /**
     * The single marker on the map. showMarker removes the old marker before adding a new one, so
     * there is at most one marker.
     */
    private Marker marker;

    private String locationName;
    private String addressDetail;

    /**
     * True until the first moveCamera call that has a known position. That call forces zoom 18,
     * and later calls keep whatever zoom the user has set.
     */
    private boolean firstLocate;
    /**
     * 1 follows the device location and 2 shows intent coordinates; any other value only starts
     * the location client. It defaults to 1 when the extra is absent.
     */
    private int locationType;

    private boolean isEdit;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption clientOption;
    /**
     * Callback handed over by the map in locationSource.activate. It is null before activation and
     * after deactivate, and amapLocationListener ignores every fix while it is null.
     */
    private OnLocationChangedListener locationListener;
    private Toolbar toolbar;

    /**
     * Created on the first reverse geocode and reused afterwards, so the listener is attached
     * exactly once.
     */
    private GeocodeSearch geocodeSearch;

    /**
     * Set by a map tap in edit mode. After that, amapLocationListener stops updating the position,
     * marker and camera, so the picked point stays. Nothing in this class sets it back to false.
     */
    private boolean pointPicked;

    public LbsLocationActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Missing extras give lbs_type 1, isEdit false and null texts. This must run before initView,
     * which displays locationName and addressDetail.
     */
    private void initArgs() {
        context = this;
        locationType = getIntent().getIntExtra("lbs_type", 1);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        locationName = getIntent().getStringExtra("lbs_location_name");
        addressDetail = getIntent().getStringExtra("lbs_address_detail");
        firstLocate = true;
    }

    /**
     * The query uses radius 0 and AMap coordinates. The answer arrives asynchronously in
     * geocodeListener.onRegeocodeSearched, which updates the marker and the camera.
     */
    private void reverseGeocode(double latitude, double longitude) {
        RegeocodeQuery reQuerry = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 0, GeocodeSearch.AMAP);
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(geocodeListener);
        }
        geocodeSearch.getFromLocationAsyn(reQuerry);
    }

    /**
     * Needs aMap from initView, which is why onCreate calls this last.
     */
    private void setupLocation(int locationType) {
        locationClient = new AMapLocationClient(this);
        startLocation();
        locationClient.setLocationListener(amapLocationListener);

        CameraUpdateFactory.zoomTo(18);
        switch (locationType) {
            case 1:
                // 显示位置
                moveCamera(LocationHolder.currentLatLng, false);
                aMap.getUiSettings().setMyLocationButtonEnabled(true);
                enableMyLocation();
                break;
            case 2:
                // 显示地理位置信息
                double latitude = getIntent().getDoubleExtra("latitude", 0);
                double longitude = getIntent().getDoubleExtra("longitude", 0);
                // Both values must be positive. A missing extra (which defaults to 0) or any
                // negative latitude or longitude shows the error toast and leaves the map unmoved.
                if (latitude > 0 && longitude > 0) {
                    currentLatLng = new LatLng(latitude, longitude);
                    // Stored before moveCamera because moveCamera tests
                    // LocationHolder.currentLatLng, not its argument. Without this line the camera
                    // would not move to the given point.
                    LocationHolder.currentLatLng = currentLatLng;
                    moveCamera(currentLatLng, false);

                    reverseGeocode(latitude, longitude);
                } else {
                    LbsUtils.showToast(context, R.string.lbs_lat_lgt_err);
                }
                break;
            default:
                break;
        }
        // In edit mode, map taps go to mapClickListener, which picks a new point and
        // reverse-geocodes it.
        if (isEdit) {
            prepareEdit();
            aMap.setOnMapClickListener(mapClickListener);
        }
    }

    /**
     * MapView needs each lifecycle call forwarded: onCreate here, and onResume, onPause,
     * onSaveInstanceState and onDestroy below. getMap is called only after mapView.onCreate.
     */
    private void initView(Bundle savedInstanceState) {
        setContentView(R.layout.lbs_map_acitivity_layout);
        mapView = (MapView) findViewById(R.id.map);
        addressView = (TextView) findViewById(R.id.tv_map_address_detail);
        nameView = (TextView) findViewById(R.id.tv_map_address_name);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.lbs_main_activity_title);

        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        if (!TextUtils.isEmpty(locationName)) {
            nameView.setText(locationName);
        }
        if (!TextUtils.isEmpty(addressDetail)) {
            addressView.setText(addressDetail);
        }
        // A "zh" language makes both the search services and the map labels use zh-CN; every other
        // language uses English.
        if ("zh".equals(LbsUtils.getLanguage(context))) {
            ServiceSettings.getInstance().setLanguage("zh-CN");
            aMap.setMapLanguage("zh-CN");
        } else {
            ServiceSettings.getInstance().setLanguage("en");
            aMap.setMapLanguage("en");
        }
    }

    /**
     * Adds a centre-anchored, draggable red default marker, positions it at location and opens its
     * info window.
     */
    private void showMarker(LatLng location, String title) {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        MarkerOptions options = new MarkerOptions();
        options.anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.defaultMarker(
                        BitmapDescriptorFactory.HUE_RED))
                .draggable(true)
                .period(10);
        marker = aMap.addMarker(options);
        if (!TextUtils.isEmpty(title)) {
        }
        marker.setPosition(location);
        marker.showInfoWindow();
    }

    /**
     * The decision depends on LocationHolder.currentLatLng, not on location. With no known
     * position, this only enables the location layer. Otherwise it builds a camera position with
     * tilt 0 and bearing 30, either jumping there or animating over 1000 ms. For example, the
     * first call at zoom 15 moves at 18, and a later call after the user zooms to 14 keeps 14.
     */
    private void moveCamera(LatLng location, boolean withAnimation) {
        if (LocationHolder.currentLatLng == null) {
            // 显示定位图层
            enableMyLocation();
        } else {
            float zoom = aMap.getCameraPosition().zoom;
            if (firstLocate) {
                firstLocate = false;
                // 重置缩放
                zoom = 18f;
            }
            if (withAnimation) {
                aMap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(location, zoom, 0, 30)), 1000, null);
            } else {
                aMap.moveCamera(CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(location, zoom, 0, 30)));
            }
        }
    }

    /**
     * Requests continuous high-accuracy fixes every 5 * 1000 = 5000 ms, with addresses included,
     * active Wi-Fi scanning and mock locations refused. onResume later restarts the client with
     * the same option.
     */
    private void startLocation() {
        clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setNeedAddress(true);
        clientOption.setOnceLocation(false);
        clientOption.setWifiActiveScan(true);
        clientOption.setMockEnable(false);
        clientOption.setInterval(5 * 1000);
        locationClient.setLocationOption(clientOption);
        locationClient.startLocation();

    }

    private void prepareEdit() {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    /**
     * The order matters: initArgs supplies the extras used by initView, and initView creates aMap,
     * which setupLocation needs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);

        EventAspect.statisticsEvent(this, "social_LBS_LatLngLocation_Map_view", null);
        initArgs();
        initView(savedInstanceState);
        setupLocation(locationType);
    }

    /**
     * Releases the map and the location client created in setupLocation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        locationClient.onDestroy();
    }

    /**
     * Handles a fix the same way as amapLocationListener, but without the pointPicked check.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                LocationHolder.currentLatLng = currentLatLng;
                currentAddress = amapLocation.getAddress();
            } else {
                String errText = "Location ERR:" + amapLocation.getErrorCode();
                Logger.e("AmapErr",errText);
                return;
            }
            if (locationType == 1) {
                showMarker(currentLatLng, amapLocation.getAddress());
            }
            moveCamera(currentLatLng, false);
        }
    }

    /**
     * Enabling the layer makes the map call locationSource.activate. That call supplies
     * locationListener, which lets amapLocationListener start acting on fixes.
     */
    private void enableMyLocation() {
        aMap.setLocationSource(locationSource);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops the location client; onResume starts it again.
        locationClient.stopLocation();
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_LBS_SearchMapLocation_view");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        locationClient.startLocation();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_LBS_LbsLocation_map");
    }

    /**
     * Lets the map view save its own state, which initView passes back to mapView.onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * The map is given the locationSource field in enableMyLocation, not this activity.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    private AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Freezes live tracking through pointPicked and blanks the address. The marker and camera
        // update only when the reverse geocode answers.
        @Override
        public void onMapClick(LatLng latLng) {
            pointPicked = true;
            currentLatLng = latLng;
            currentAddress = "";
            reverseGeocode(latLng.latitude, latLng.longitude);
        }
    };

    private LocationSource locationSource = new LocationSource() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Clears the position and address so the next fix fills them, and re-registers
        // amapLocationListener on the client.
        @Override
        public void activate(OnLocationChangedListener listener) {
            Logger.d("test2","activate location");
            locationListener = listener;
            currentAddress = "";
            currentLatLng = null;
            locationClient.setLocationListener(amapLocationListener);
        }

        // Clearing locationListener makes later fixes be ignored. The client is then stopped and
        // released.
        @Override
        public void deactivate() {
            Logger.d("test2","deactivate location");
            locationListener = null;
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            amapLocationListener = null;
        }
    };

    private AMapLocationListener amapLocationListener = new AMapLocationListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // A fix is ignored until the map has activated locationSource, and again once a point has
        // been picked. Error code 0 means success; any other code is logged and the state is left
        // unchanged. Only type 1 draws a marker, while every successful fix moves the camera
        // without animation.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (locationListener != null && amapLocation != null && !pointPicked) {
                if (amapLocation.getErrorCode() == 0) {
                    currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    LocationHolder.currentLatLng = currentLatLng;
                    currentAddress = amapLocation.getAddress();
                } else {
                    String errText = "Location ERR:" + amapLocation.getErrorCode();
                    Logger.e("AmapErr",errText);
                    return;
                }
                if (locationType == 1) {
                    showMarker(currentLatLng, amapLocation.getAddress());
                }
                moveCamera(currentLatLng, false);
            }
        }
    };

    private GeocodeSearch.OnGeocodeSearchListener geocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

        }

        // rCode 1000 is treated as success. If the result has no formatted address, currentAddress
        // keeps its previous value, for example "" after a tap. The codes 1802, 1804 and 1806 show
        // the network-error string, 1002 shows the key-error string, and any other code shows the
        // unknown-error string.
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            if (rCode == 1000) {
                if (regeocodeResult != null
                        && regeocodeResult.getRegeocodeAddress() != null
                        && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                    currentAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                }
                showMarker(currentLatLng, currentAddress);
                moveCamera(currentLatLng, true);
            } else if (rCode == 1804
                    || rCode == 1806
                    || rCode == 1802) {
                LbsUtils.showToast(context, R.string.lbs_net_err);
            } else if (rCode == 1002) {
                LbsUtils.showToast(context, R.string.lbs_key_err);
            } else {
                LbsUtils.showToast(context, R.string.lbs_unknow_err);
            }
        }
    };

    /**
     * list：根据keyword搜索
     */
    private PoiSearchCallback poiCallback = new PoiSearchCallback() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onError(String error) {
            LbsUtils.showToast(context, error);
        }

        // Only the first POI is used. Its address is province, city, district and snippet joined
        // together, and the marker title falls back to that address when the POI title is empty.
        // With a null or empty list, the marker stays and the camera animates to the previous
        // currentLatLng.
        @Override
        public void onSuccess(List<PoiItem> datas) {
            if (datas != null && datas.size() > 0) {
                PoiItem poiItem = datas.get(0);
                currentAddress = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
                String markerTitle = TextUtils.isEmpty(poiItem.getTitle()) ? currentAddress : poiItem.getTitle();
                currentLatLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                showMarker(currentLatLng, markerTitle);
            }
            // 统一移动地图的位置
            moveCamera(currentLatLng, true);
        }
    };
}

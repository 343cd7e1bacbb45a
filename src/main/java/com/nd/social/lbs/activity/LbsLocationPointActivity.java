/*
 * Lets the user pick a place on a 2D AMap map and returns it as the activity result. A single
 * location fix or a map drag sets the map centre, and that starts a nearby POI search whose
 * results fill the lower list. A keyword search from the toolbar fills a second list; picking from
 * it recentres the map and reruns the nearby search with the picked item placed first. The first
 * item of each fresh nearby search becomes selectedItem, which the send menu item turns into
 * result extras. Vertical drags over the nearby list slide the map and list up or down together.
 */
package com.nd.social.lbs.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.skin.compat.SkinSearchView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.lbs.LbsUtils;
import com.nd.social.lbs.LocationHolder;
import com.nd.social.lbs.PoiQueryAdapter;
import com.nd.social.lbs.PoiResultAdapter;
import com.nd.social.lbs.PoiSearchCallback;
import com.nd.social.lbs.PoiSearchManager;
import com.nd.social.lbs.R;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

public class LbsLocationPointActivity extends SocialBaseCompatActivity {

    private MapView mapView;
    private AMap aMap;
    private PullToRefreshListView nearbyList;
    private PullToRefreshListView searchList;
    /**
     * Starts as a no-op, so location fixes are accepted before the map activates its my-location
     * layer; activate replaces it with the map's own listener and deactivate sets it to null,
     * after which fixes are ignored.
     */
    private LocationSource.OnLocationChangedListener mapLocationListener = new LocationSource.OnLocationChangedListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
        }
    };
    private Toolbar toolbar;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private MarkerOptions markerOptions;
    private Marker centerMarker;
    private Button locateButton;
    /**
     * Latest successful fix, compared with the camera target to choose the locate button's icon;
     * null until the first fix and again after the map re-activates the location source.
     */
    private LatLng currentLocation;
    /**
     * Shared by both searches but read only in the nearby callback: when true, the next non-empty
     * nearby page picks its first item as selectedItem.
     */
    private boolean isFirstPage = true;
    private ProgressDialog progressDialog;
    /**
     * Place sent as the result; null makes the send item do nothing, which holds after a map touch
     * or a keyword pick until the next nearby page arrives.
     */
    private PoiItem selectedItem;
    private List<PoiItem> nearbyItems = new ArrayList<>();
    private List<PoiItem> searchItems = new ArrayList<>();
    private PoiSearchManager nearbySearcher;
    private PoiSearchManager keywordSearcher;
    /**
     * Bound to the thread that builds the activity; drives the marker drop frames and the delayed
     * refresh completion.
     */
    private Handler handler = new Handler();
    private PoiResultAdapter nearbyAdapter;
    private PoiQueryAdapter searchAdapter;
    /**
     * Target of the last camera move or fix; it differs from currentLocation once the user has
     * moved away, which lets the locate button relocate.
     */
    private double lastLatitude;
    private double lastLongitude;
    /**
     * Makes the first real camera move use zoom 18 instead of whatever zoom the map currently has.
     */
    private boolean needsInitialZoom;
    /**
     * Listens to locate button location and search location
     */
    private LocationSource locationSource = new LocationSource() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Called by the map when its my-location layer is enabled; it needs mLocationClient, which
        // initLocation creates before enableMyLocation, and clearing currentLocation lets the
        // locate button relocate until the next fix.
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            mapLocationListener = onLocationChangedListener;
            currentLocation = null;
            mLocationClient.setLocationListener(amapLocationListener);
        }

        // Stops and destroys the location client and drops both listeners, so later fixes are
        // neither delivered nor forwarded; onDestroy relies on this to release the client.
        @Override
        public void deactivate() {
            mapLocationListener = null;
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            amapLocationListener = null;
        }
    };
    /**
     * Handles location result of locate button location and search location
     */
    private AMapLocationListener amapLocationListener = new AMapLocationListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Handles each fix from the client; error code 0 means success. The fix is stored locally
        // and in LocationHolder before moveCameraTo runs, because moveCameraTo moves the camera
        // only when LocationHolder.currentLatLng is set. It then forwards the fix to the map's
        // layer, drops the marker onto it, resets the nearby list and starts a new nearby search
        // there. Any other code is only logged.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) { // 定位相关
            if (mapLocationListener != null && amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    currentLocation = new LatLng(amapLocation.getLatitude(),
                            amapLocation.getLongitude());
                    lastLatitude = currentLocation.latitude;
                    lastLongitude = currentLocation.longitude;
                    LocationHolder.currentLatLng = currentLocation;

                    mapLocationListener.onLocationChanged(amapLocation);
                    // 显示系统小蓝点
                    showMarkerInfo(currentLocation, amapLocation.getAddress());

                    moveCameraTo(currentLocation, true);
                    animateMarkerTo(currentLocation.latitude, currentLocation.longitude);

                    // Clearing the list and resetting the first-page flag make the coming first
                    // page replace the list and choose the selection, rather than append.
                    nearbyItems.clear();
                    isFirstPage = true;
                    nearbyAdapter.setSelectedIndex(0);
                    nearbySearcher.searchNearby(currentLocation.latitude, currentLocation.longitude, 10, 0);
                    locateButton.setBackgroundResource(R.drawable.lbs_map_search_location);
                } else {
                    Logger.e("AmapErr", "Location ERR:" + amapLocation.getErrorCode());
                }
            }
        }
    };
    /**
     * Appends each nearby page to nearbyItems. A keyword result the user picked waits in
     * pendingSearchItem; it is removed from the page if present and put at the head of the list,
     * so it appears once and becomes the selection. For example, pending P with page [A, P, B]
     * gives [P, A, B] and selectedItem P. An empty or null page only shows the no-more-data toast;
     * in every case the progress dialog and pull state are finished.
     */
    private PoiSearchCallback nearbyCallback = new PoiSearchCallback() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onSuccess(List<PoiItem> poiItems) {
            if (poiItems != null && poiItems.size() > 0) {

                if (poiItems.contains(pendingSearchItem)) {
                    poiItems.remove(pendingSearchItem);
                }
                if (pendingSearchItem != null) {
                    nearbyItems.add(pendingSearchItem);
                    pendingSearchItem = null;
                }
                nearbyItems.addAll(poiItems);

                if (isFirstPage) {
                    selectedItem = nearbyItems.get(0);
                    isFirstPage = false;
                }

                nearbyAdapter.setPoiItems(nearbyItems);
                nearbyAdapter.notifyDataSetChanged();
            } else {
                LbsUtils.showToast(LbsLocationPointActivity.this, R.string.lbs_search_no_more_data);
            }
            finishRefresh(nearbyList);
        }

        @Override
        public void onError(String message) {
            LbsUtils.showToast(LbsLocationPointActivity.this, message);
            finishRefresh(nearbyList);
        }
    };
    /**
     * Appends keyword pages to searchItems and reveals the search list only once a page has
     * results, so an empty first page leaves it hidden.
     */
    private PoiSearchCallback searchCallback = new PoiSearchCallback() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onSuccess(List<PoiItem> poiItems) {
            if (poiItems != null && poiItems.size() > 0) {
                searchList.setVisibility(View.VISIBLE);
                searchItems.addAll(poiItems);
                searchAdapter.setPoiItems(searchItems);
                searchAdapter.notifyDataSetChanged();
            } else {
                LbsUtils.showToast(LbsLocationPointActivity.this, R.string.lbs_search_no_more_data);
            }
            finishRefresh(searchList);
        }

        @Override
        public void onError(String message) {
            LbsUtils.showToast(LbsLocationPointActivity.this, message);
            finishRefresh(searchList);
        }
    };
    /**
     * Store temporary selected item after a autocomplete keyword search result
     */
    private PoiItem pendingSearchItem;

    public LbsLocationPointActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Activity lifecycle callbacks

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initViews, which attaches the adapters it builds, and initViews
        // before initLocation, which moves the camera of the map obtained there. The progress
        // dialog shown last is dismissed by finishRefresh when the first search reply arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lbs_map_point_activity);

        EventAspect.statisticsEvent(LbsLocationPointActivity.this, "social_LBS_SearchMapLocation_view", null);

        initData();
        initViews(savedInstanceState);
        initLocation();
        showProgress();
    }

    /**
     * Adds the search action view and a send item. While the search view is expanded the send item
     * is disabled, so a result can be sent only from the map and nearby list.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.lbs_point_location, menu);
        setMenuIconFromSkin(menu.findItem(R.id.point_location), R.drawable.general_top_icon_search_android);

        final SkinSearchView searchView = (SkinSearchView)
                MenuItemCompat.getActionView(menu.findItem(R.id.point_location));
        final MenuItem item = menu.findItem(R.id.point_location);

        final MenuItem sendItem = menu.add(R.string.lbs_map_search_send_address);
        sendItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        sendItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (selectedItem != null) {
                    EventAspect.statisticsEvent(LbsLocationPointActivity.this, "social_LBS_SearchMapLocation_send_click", null);

                    // Coordinates go out as strings; the country fields are empty, and address is
                    // the province, city, district and snippet joined without separators.
                    Intent data = new Intent();
                    data.putExtra("latitude", String.valueOf(selectedItem.getLatLonPoint().getLatitude()));
                    data.putExtra("longitude", String.valueOf(selectedItem.getLatLonPoint().getLongitude()));
                    data.putExtra("country", "");
                    data.putExtra("countryCode", "");
                    data.putExtra("province", selectedItem.getProvinceName());
                    data.putExtra("city", selectedItem.getCityName());
                    data.putExtra("district", selectedItem.getAdName());
                    data.putExtra("road", selectedItem.getSnippet());
                    data.putExtra("address", selectedItem.getProvinceName() + selectedItem.getCityName()
                            + selectedItem.getAdName() + selectedItem.getSnippet());
                    setResult(Activity.RESULT_OK, data);

                    finish();
                }
                // Returns false even after finishing, so the event is not marked as consumed.
                return false;
            }
        });

        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                EventAspect.statisticsEvent(LbsLocationPointActivity.this, "social_LBS_SearchMapLocation_searchBar_click", null);
                sendItem.setEnabled(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                sendItem.setEnabled(true);
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            // Each text change restarts the keyword search from scratch by clearing the collected
            // results; clearing the text hides the list but keeps the old items until the next
            // query.
            @Override
            public boolean onQueryTextChange(String s) {
                if (!TextUtils.isEmpty(s)) {
                    searchItems.clear();
                    isFirstPage = true;
                    keywordSearcher.searchPoi(s, 10, 0);
                } else {
                    searchList.setVisibility(View.GONE);
                }
                return false;
            }
        });

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the location client through the location source before releasing both
        // searchers.
        locationSource.deactivate();
        nearbySearcher.destroy();
        keywordSearcher.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view has to receive the activity's pause, resume and state-saving calls to
        // manage its own rendering state.
        mapView.onPause();
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_LBS_LbsLocationPoint");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_LBS_LbsLocationPoint");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    // End activity lifecycle callbacks
    // Initialization code

    /**
     * 设置一些adapter的值
     */
    private void initData() {
        // Each searcher reports to its own callback, so nearby and keyword results never mix.
        this.needsInitialZoom = true;
        nearbySearcher = new PoiSearchManager(this, nearbyCallback);
        keywordSearcher = new PoiSearchManager(this, searchCallback);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.lbs_search_data_loading));

        nearbyAdapter = new PoiResultAdapter(this);
        searchAdapter = new PoiQueryAdapter(this);
    }

    /**
     * 初始化AMap对象
     */
    private void initViews(Bundle savedInstanceState) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.lbs_location_search_title);

        mapView = (MapView) findViewById(R.id.map_point);
        nearbyList = (PullToRefreshListView) findViewById(R.id.list_view);
        searchList = (PullToRefreshListView) findViewById(R.id.list_view_search);
        locateButton = (Button) findViewById(R.id.btn_location);

        searchList.setVisibility(View.GONE);
        // Pull gestures are disabled; more pages come only from reaching the last item, which asks
        // the matching searcher for its next page.
        nearbyList.setMode(PullToRefreshBase.Mode.DISABLED);
        searchList.setMode(PullToRefreshBase.Mode.DISABLED);
        nearbyList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLastItemVisible() {
                nearbySearcher.loadNextPage();
            }
        });
        searchList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLastItemVisible() {
                keywordSearcher.loadNextPage();
            }
        });

        // The map view must receive onCreate before getMap is used.
        mapView.onCreate(savedInstanceState); // binding this to lifecycle events
        aMap = mapView.getMap();
        aMap.setOnMapTouchListener(mapTouchListener);
        nearbyList.setAdapter(nearbyAdapter);
        searchList.setAdapter(searchAdapter);
        nearbyList.setOnItemClickListener(nearbyItemClickListener);
        searchList.setOnItemClickListener(searchItemClickListener);

        locateButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Relocates only when there is no fix yet or the camera target has moved off the
                // fix, so tapping while already centred on the fix does nothing. The old marker is
                // removed because the fix handler adds a new one.
                if (currentLocation == null
                        || (lastLatitude != currentLocation.latitude || lastLongitude != currentLocation.longitude)) {
                    EventAspect.statisticsEvent(LbsLocationPointActivity.this, "social_LBS_SearchMapLocation_mapUserLocation_Click", null);

                    if (centerMarker != null)
                        centerMarker.remove();
                    mLocationClient.startLocation();
                }
            }
        });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // The marker is anchored at its bottom centre, so the pin's tip marks the point.
        mLocationClient = new AMapLocationClient(this);

        markerOptions = new MarkerOptions()
                .anchor(0.5f, 1.0f)
                .draggable(true)
                .period(100)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.lbs_map_search_point)));

        // Location starts inside initLocationOption before the listener is set here; activate sets
        // the same listener again when the map enables its layer.
        initLocationOption();
        mLocationClient.setLocationListener(amapLocationListener);

        CameraUpdateFactory.zoomTo(18);
        // With a fix kept earlier in LocationHolder, the camera jumps there without animation;
        // without one, moveCameraTo enables the my-location layer instead.
        moveCameraTo(LocationHolder.currentLatLng, false);
        enableMyLocation();
    }

    /**
     * Configures the client for high-accuracy mode with address lookup, a single fix per start,
     * active Wi-Fi scanning and mock locations refused, then starts it.
     */
    private void initLocationOption() {
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(5000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Enable "my location" layer of AMap, i.e. show current location with a Marker
     */
    private void enableMyLocation() {
        // Registers locationSource with the map, which then calls activate on it.
        aMap.setLocationSource(locationSource);
        aMap.setMyLocationEnabled(true);
    }

    // End initialization code

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Uses peekDecorView, so nothing is created when the window has no decor yet; with no
        // view, nothing is hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 缩小地图
     */
    private void collapseMap() {
        // Slides the map up by slideHeight over animDuration; the hide listener grows the list and
        // clears the animating flag.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mapView, "translationY", 0, -slideHeight)
                .setDuration(animDuration);
        animator.addListener(hideAnimatorListener);
        animator.start();
    }

    /**
     * 放大地图
     */
    private void expandMap() {
        // Reverses collapseMap; the show listener restores the list height when the slide ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mapView, "translationY", -slideHeight, 0)
                .setDuration(animDuration);
        animator.addListener(showAnimatorListener);
        animator.start();
    }

    /**
     * 显示列表
     */
    private void showList() {
        // The list moves twice as far as the map, 240 pixels with the default slideHeight of 120.
        ObjectAnimator.ofFloat(nearbyList, "translationY", -slideHeight * 2, 0)
                .setDuration(animDuration).start();
    }

    /**
     * 隐藏列表
     */
    private void hideList() {
        ObjectAnimator.ofFloat(nearbyList, "translationY", 0, -slideHeight * 2)
                .setDuration(animDuration).start();
    }

    /**
     * 回到地图某位置
     */
    private void moveCameraTo(LatLng latLng, boolean anime) {
        // Records the target as the last camera position in every case, even when the camera does
        // not move. Without a known location, the my-location layer is enabled instead. Otherwise
        // the current zoom is kept (18 on the first move) with tilt 30 and bearing 0, and the
        // animation takes 1000 ms.
        if (latLng != null) {
            this.lastLatitude = latLng.latitude;
            this.lastLongitude = latLng.longitude;
        }

        if (LocationHolder.currentLatLng == null) {
            enableMyLocation();
        } else {
            float zoom = aMap.getCameraPosition().zoom;
            if (needsInitialZoom) {
                needsInitialZoom = false;
                zoom = 18;
            }

            if (anime) {
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(latLng, zoom, 0, 30)), 1000, null);
            } else {
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(latLng, zoom, 0, 30)));
            }
        }
    }

    /**
     * 动画移动marker
     */
    private void animateMarkerTo(double lat, double lng) {
        // Adds a new marker on each call and drops it from 60 pixels above the target over 500 ms.
        // Each 16 ms frame interpolates between start and target with an accelerating curve. With
        // the default factor, t is the square of the elapsed fraction, so at 250 ms the marker is
        // a quarter of the way down. Once t reaches 1, it snaps exactly onto the target.
        centerMarker = aMap.addMarker(markerOptions);
        final LatLng target = new LatLng(lat, lng);
        Point toPoint = aMap.getProjection().toScreenLocation(target);
        Point end = new Point();
        end.set(toPoint.x, toPoint.y - 60);
        // start 60 pixels above the target and drop down onto it
        final LatLng start = aMap.getProjection().fromScreenLocation(end);
        final long startTime = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateInterpolator();
        handler.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                float t = interpolator.getInterpolation(elapsed / 500f);
                double lng = t * target.longitude + (1 - t) * start.longitude;
                double lat = t * target.latitude + (1 - t) * start.latitude;
                if (t < 1.0f) {
                    centerMarker.setPosition(new LatLng(lat, lng));
                    handler.postDelayed(this, 16);
                } else {
                    centerMarker.setAnchor(0.5f, 1);
                    centerMarker.setPosition(target);
                }
                aMap.invalidate();
            }
        });
    }

    /**
     * 滑动地图时更新定位按钮
     */
    private void updateLocateButton(LatLng location) {
        // The located icon is picked only when the coordinates equal the fix exactly; with no fix
        // yet, the icon is left as it is.
        if (currentLocation != null) {
            if (currentLocation.latitude == location.latitude
                    && currentLocation.longitude == location.longitude) {
                locateButton
                        .setBackgroundResource(R.drawable.lbs_map_search_location);
            } else {
                locateButton
                        .setBackgroundResource(R.drawable.lbs_map_search_no_location);
            }
        }
    }

    /**
     * 显示标记的信息窗口
     */
    private void showMarkerInfo(LatLng position, String address) {
        if (centerMarker == null) {
            centerMarker = aMap.addMarker(markerOptions);
            centerMarker.showInfoWindow();
        } else {
            centerMarker.showInfoWindow();
        }
    }

    /**
     * 点击选中列表并显示到中心位置
     */
    private void selectPoi(PoiItem poiItem, boolean isSearch) {
        // Moves the camera to the picked item and pins the marker to the map's centre pixel. For a
        // keyword result it also restarts the nearby search around the item, whose first page puts
        // the item first through pendingSearchItem.
        EventAspect.statisticsEvent(LbsLocationPointActivity.this, "social_LBS_SearchMapLocation_cell_click", null);

        int width = mapView.getWidth();
        int height = mapView.getHeight();
        LatLonPoint llPoint = poiItem.getLatLonPoint();

        double latitude = llPoint.getLatitude();
        double longitude = llPoint.getLongitude();
        LatLng latLng = new LatLng(latitude, longitude);

        updateLocateButton(latLng);
        moveCameraTo(latLng, true);
        // Pins the marker to the view's centre in pixels so it stays fixed while the camera moves
        // under it; there is no marker before the first fix.
        if (centerMarker != null)
            centerMarker.setPositionByPixels(width / 2, height / 2);

        if (isSearch) {
            nearbyItems.clear();
            isFirstPage = true;
            nearbySearcher.searchNearby(latitude, longitude, 10, 0);
            nearbyAdapter.setSelectedIndex(0);
        }
    }

    // View interactions

    /**
     * 刷新数据加载更多
     */
    private void finishRefresh(final PullToRefreshListView listView) {
        // Dismisses the progress dialog and completes the list's refresh 200 ms later; any
        // exception is only printed, so the result callbacks carry on.
        try {
            progressDialog.dismiss();
            handler.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 200L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Y of the last ACTION_DOWN; move events are compared against it to tell down swipes from up
     * swipes.
     */
    private float touchStartY = 0;

    /**
     * True when the event lies inside the nearby list's on-screen rectangle, edges included.
     */
    private boolean isTouchInList(MotionEvent event) {
        int[] location = new int[2];
        nearbyList.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        if (event.getX() < left) {
            return false;
        }
        if (event.getX() > left + nearbyList.getWidth()) {
            return false;
        }
        if (event.getY() < top) {
            return false;
        }
        if (event.getY() > top + nearbyList.getHeight()) {
            return false;
        }
        return true;
    }

    /**
     * Slide state shared by dispatchTouchEvent and the animator listeners: animating blocks a
     * second slide until the current one ends, slideHeight is in pixels and animDuration in
     * milliseconds.
     */
    boolean listShown = true;
    float slideHeight = 120;
    boolean animating = false;
    long animDuration = 200;
    /**
     * When an expand ends, the list is shortened by twice slideHeight, undoing the growth from the
     * hide listener; an 800-pixel list becomes 1040 on collapse and returns to 800 here.
     */
    final Animator.AnimatorListener showAnimatorListener = new Animator.AnimatorListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams)
                            nearbyList.getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
            }
            lp.height = nearbyList.getHeight()
                    - (int) (2 * slideHeight);
            nearbyList.setLayoutParams(lp);
            listShown = true;
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Grows the list by twice slideHeight when the collapse starts, so that after moving up by
     * that amount its bottom still reaches where it was.
     */
    final Animator.AnimatorListener hideAnimatorListener = new Animator.AnimatorListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams)
                            nearbyList.getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
            }
            lp.height = nearbyList.getHeight()
                    + (int) (2 * slideHeight);
            nearbyList.setLayoutParams(lp);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            listShown = false;
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Approximate scroll distance of the list: the first visible position times the first child's
     * height, plus how far that child is scrolled off. With position 3, height 100 and top -40 the
     * result is 340. This assumes equal row heights; zero means the list is at its top.
     */
    public int getListScrollOffset() {

        View v = nearbyList.getChildAt(0);
        if (v == null)
            return 0;
        else {
            int position =
                    nearbyList.getRefreshableView().getFirstVisiblePosition();
            int height = v.getHeight();
            int top = -v.getTop();
            return position * height + top;
        }

    }

    // Map touch callbacks
    AMap.OnMapTouchListener mapTouchListener = new AMap.OnMapTouchListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Any touch clears the selection and keeps the marker at the map's centre pixel, so the
        // map appears to slide under it. On release the centre is converted to coordinates and
        // recorded as the camera target, and a new nearby search starts there; the send item stays
        // inert until that search's first page selects an item.
        @Override
        public void onTouch(MotionEvent event) {
            selectedItem = null;
            int width = mapView.getWidth();
            int height = mapView.getHeight();
            if (centerMarker != null)
                centerMarker.setPositionByPixels(width / 2, height / 2);

            // Update contentMap when movement stops
            if (event.getAction() == MotionEvent.ACTION_UP) {
                nearbyItems.clear();
                isFirstPage = true;
                Point mCenterPoint = new Point(width / 2, height / 2);
                LatLng centerLatLng = aMap.getProjection().fromScreenLocation(mCenterPoint);
                moveCameraTo(centerLatLng, false);
                nearbySearcher.searchNearby(centerLatLng.latitude, centerLatLng.longitude, 10, 0);
                nearbyAdapter.setSelectedIndex(0);
                updateLocateButton(centerLatLng);
            }
        }
    };

    /**
     * A move over the nearby list while it is at its top toggles the layout: moving down while
     * collapsed expands the map and list, and moving up while shown collapses them. The animating
     * flag set here is cleared by the listeners, so repeated moves within one drag start only one
     * slide. The event is always passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 控制touchEvent的分发
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float currentY = ev.getY();

            // 只处理在list中的事件
            if (isTouchInList(ev)) {

                if (currentY > touchStartY) {
                    // 下滑手势
                    if (getListScrollOffset() == 0
                            && !listShown && !animating) {
                        animating = true;
                        expandMap();
                        showList();
                    }
                } else if (currentY < touchStartY) {
                    // 上滑手势
                    if (getListScrollOffset() == 0
                            && listShown && !animating) {
                        animating = true;
                        collapseMap();
                        hideList();
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示进度条
     */
    private void showProgress() {
        progressDialog.show();
    }

    /**
     * List view item click callback
     */
    private AdapterView.OnItemClickListener nearbyItemClickListener = new AdapterView.OnItemClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Positions include the pull-to-refresh header views, so the header count is subtracted;
        // with one header, position 3 is item 2. Positions outside the items, such as the header
        // itself, are ignored.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (nearbyAdapter == null
                    || nearbyAdapter.getPoiItems() == null
                    || nearbyAdapter.getPoiItems().size() <= 0) {
                return;
            }

            int clickPos = position
                    - nearbyList.getRefreshableView().getHeaderViewsCount();

            if (clickPos >= 0 && clickPos < nearbyAdapter.getPoiItems().size()) {
                PoiItem item = nearbyAdapter.getPoiItems().get(clickPos);
                selectedItem = item;

                selectPoi(selectedItem, false);
                nearbyAdapter.setSelectedIndex(clickPos);
            }
        }
    };
    private AdapterView.OnItemClickListener searchItemClickListener = new AdapterView.OnItemClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Collapsing the action view also re-enables the send item through the collapse listener.
        // The picked item goes to pendingSearchItem rather than selectedItem, so sending waits
        // until the nearby search it starts returns and places it first.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (searchAdapter == null
                    || searchAdapter.getPoiItems() == null
                    || searchAdapter.getPoiItems().size() <= 0) {
                return;
            }

            selectedItem = null;
            hideKeyboard();
            getSupportActionBar().collapseActionView();

            int clickPos = position
                    - searchList.getRefreshableView().getHeaderViewsCount();
            if (clickPos >= 0 && clickPos < searchAdapter.getPoiItems().size()) {
                PoiItem item = searchAdapter.getPoiItems().get(clickPos);
                pendingSearchItem = item;

                selectPoi(item, true);
                searchList.setVisibility(View.GONE);
            }
        }
    };

    // End list callbacks

}

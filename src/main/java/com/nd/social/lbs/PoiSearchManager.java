/*
 * Finds POIs with the AMap search service around the device's location and reports them to a
 * PoiSearchCallback. searchPoi needs a stored fix that has a city. Without one it starts a single
 * location request. locationListener then stores the fix, publishes it to LocationHolder and the
 * PoiLocationCallback, and reruns searchPoi with the saved keyword. Searches report through
 * poiSearchListener, which accepts only results for the current query and keeps them so
 * loadNextPage can fetch further pages. destroy detaches the listeners and callbacks.
 */
package com.nd.social.lbs;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的 POI 搜索
 */
public class PoiSearchManager implements CompoundButton.OnCheckedChangeListener, AMapLocationListener, LocationSource {

    private Context context;

    /**
     * Cleared by destroy. Every use checks it for null, so late results are dropped.
     */
    private PoiSearchCallback callback;
    /**
     * Receives one PoiItem built from the stored location fix; may be null.
     */
    private PoiLocationCallback adapter;
    private AMapLocationClient locationClient;
    /**
     * The successful fix used for searches; it counts as usable only when its city is non-empty.
     */
    private AMapLocation lastLocation;

    /**
     * Saved by searchPoi so the location listener can repeat the search once a fix arrives.
     */
    private String keyword;
    /**
     * Page index of the latest request; both search methods reset it to 0 and loadNextPage
     * advances it.
     */
    private int currentPage;
    /**
     * The live query. A result whose query differs is ignored, so a newer search silently drops an
     * older one's late answer.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Last accepted result; its page count limits loadNextPage.
     */
    private PoiResult poiResult;


    public PoiSearchManager(Context context, PoiSearchCallback callback) {
        this.context = context;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }


    @Override
    public void deactivate() {

    }


    private AMapLocationClientOption clientOption;

    /**
     * locationClient must already exist, because the options are applied to it and locating starts
     * at once.
     */
    private void applyLocationOption(Context context, boolean isOnceLocation) {
        clientOption = new AMapLocationClientOption();
        /**
         * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
         */
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //是否返回地址信息
        clientOption.setNeedAddress(true);
        // 是否只定位一次
        clientOption.setOnceLocation(isOnceLocation);
        // 是否扫描 wifi
        clientOption.setWifiActiveScan(true);
        //是否允许模拟位置,默认为false，表示不允许模拟位置
        clientOption.setMockEnable(false);
        //设置定位间隔
        clientOption.setInterval(5000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(clientOption);
        // 开始定位
        locationClient.startLocation();
    }

    /**
     * Uses the internal locationListener, so the fix feeds back into searchPoi; only a single fix
     * is requested.
     */
    private void startLocating() {
        // 地图定位
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(locationListener);
        applyLocationOption(context, true);
    }

    /**
     * Does nothing until a first page has been accepted. With a page count of 3, calls at
     * currentPage 0 and 1 request pages 1 and 2. The next call finds 2 > 2 false and reports null
     * to mark the end.
     */
    public void loadNextPage() {
        if (query != null && poiSearch != null && poiResult != null) {
            if (poiResult.getPageCount() - 1 > currentPage) {
                currentPage++;
                query.setPageNum(currentPage); // 设置查后一页
                // The same query object is reused, so its result passes the query check in
                // poiSearchListener.
                poiSearch.searchPOIAsyn();
            } else {
                if (callback != null) {
                    // 目前已经搜索完附近的
                    callback.onSuccess(null);
                }
            }
        }
    }

    /**
     * Works from the given coordinates and needs no stored fix. It uses an empty keyword and a
     * bound of 1000 around the point, and its results arrive through poiSearchListener as for
     * searchPoi.
     */
    public void searchNearby(double latitude, double longitude, int pageSize, int pageNum) {
        currentPage = 0;
        query = new PoiSearch.Query("", "", "");
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);
        poiSearch = new PoiSearch(context.getApplicationContext(), query);
        LbsUtils.prepareSearch(context.getApplicationContext());
        LatLonPoint point = new LatLonPoint(latitude, longitude);
        poiSearch.setBound(new PoiSearch.SearchBound(point, 1000));
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Stops and destroys any current client first. It then locates with the caller's listener
     * instead of the internal one, so these fixes neither update lastLocation nor trigger a
     * search.
     */
    public void startLocation(Context context, AMapLocationListener listener, boolean isOnceLocation) {
        stopLocating();
        locationClient = null;
        //初始化定位
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(listener);
        //初始化AMapLocationClientOption对象
        applyLocationOption(context, isOnceLocation);
    }

    private AMapLocationListener locationListener = new AMapLocationListener() {

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null fix or an error code stores nothing but still reaches the check below.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // Only the first successful fix with a city is kept; later fixes leave
                    // lastLocation and the POI list unchanged.
                    if ((lastLocation != null) && !TextUtils.isEmpty(lastLocation.getCity())) {
                        // Returning here also skips the search below, so later fixes do not rerun
                        // the search.
                        return;
                    }
                    // Written before the city check can apply, so a fix without a city still lands
                    // here and may be overwritten by the next fix.
                    LocationHolder.currentLatLng = new com.amap.api.maps2d.model.LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    lastLocation = aMapLocation;
                    if (adapter != null) {
                        // The item gets an empty id, and the fix's POI name and address as title
                        // and snippet. Its area, city and province names are blanked, so list rows
                        // show only the address.
                        PoiItem poiItem = new PoiItem("", new LatLonPoint(
                                PoiSearchManager.this.lastLocation.getLatitude(),
                                PoiSearchManager.this.lastLocation.getLongitude()),
                                PoiSearchManager.this.lastLocation.getPoiName(),
                                PoiSearchManager.this.lastLocation.getAddress());
                        poiItem.setAdName("");
                        poiItem.setCityName("");
                        poiItem.setProvinceName("");
                        poiItem.setCityCode(PoiSearchManager.this.lastLocation.getCityCode());
                        adapter.onItemLocated(poiItem);
                    }
                } else {
                    //定位失败
                    Logger.e("AmapErr", "Location ERR:" + aMapLocation.getErrorCode());
                }
            }

            // Reached after a new fix with a city, or after a failed fix when an earlier fix had a
            // city. Any other case, including a successful fix without a city, is reported as an
            // error. The rerun always asks for 10 items from page 0, whatever sizes the caller
            // first passed.
            if ((lastLocation != null) && !TextUtils.isEmpty(lastLocation.getCity())) {
                PoiSearchManager.this.searchPoi(keyword, 10, 0);
            } else {
                if (callback != null) {
                    callback.onError(context.getResources().getString(R.string.lbs_search_hit_err));
                }
            }
        }
    };

    /**
     * When no fix with a city is held, this only starts locating and returns. The listener then
     * calls back into this method with page size 10 and page 0.
     */
    public void searchPoi(String keyword, int pageSize, int pageNum) {
        this.keyword = keyword;
        // 尚无带城市信息的定位结果时先定位，定位回调中会再次搜索
        if ((lastLocation == null) || TextUtils.isEmpty(lastLocation.getCity())) {
            startLocating();
            return;
        }

        currentPage = 0;
        boolean needBound = false;

        // A keyword search covers the fix's whole city with no bound; only an empty keyword is
        // limited to 1000 around the fix.
        if (!TextUtils.isEmpty(keyword)) {
            query = new PoiSearch.Query(keyword, "", lastLocation.getCity());
        } else {
            query = new PoiSearch.Query("", "", lastLocation.getCity());
            needBound = true;
        }

        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);
        poiSearch = new PoiSearch(context.getApplicationContext(), query);
        LbsUtils.prepareSearch(context.getApplicationContext());

        LatLonPoint point = new LatLonPoint(this.lastLocation.getLatitude(), this.lastLocation.getLongitude());
        if (needBound) {
            poiSearch.setBound(new PoiSearch.SearchBound(point, 1000, true));
        }

        poiSearch.setOnPoiSearchListener(poiSearchListener);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Leaves the field set; startLocation clears it afterwards.
     */
    public void stopLocating() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    private PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int resultCode) {
            // Only code 1000 counts as success; any other code becomes an onError message.
            if (resultCode == 1000) {
                // A result for an older query, or one with no query, is dropped without any
                // callback.
                if ((poiResult != null) && (poiResult.getQuery() != null) && poiResult.getQuery().equals(query)) {
                    PoiSearchManager.this.poiResult = poiResult;
                    ArrayList<PoiItem> poiItems = PoiSearchManager.this.poiResult.getPois();
                    if (callback != null) {
                        callback.onSuccess(poiItems);
                    }
                }
            } else {
                String errMsg;
                // These three codes share the network message, 1002 gets the key message, and any
                // other code gets the unknown-error message.
                if ((resultCode == 1804) ||
                        (resultCode == 1806) ||
                        (resultCode == 1802)) {
                    errMsg = PoiSearchManager.this.context.getResources().getString(R.string.lbs_net_err);
                } else if (resultCode == 1002) {
                    errMsg = PoiSearchManager.this.context.getResources().getString(R.string.lbs_key_err);
                } else {
                    errMsg = PoiSearchManager.this.context.getResources().getString(R.string.lbs_unknow_err);
                }
                if (callback != null) {
                    callback.onError(errMsg);
                }
            }

        }

        @Override
        public void onPoiItemSearched(PoiItem item, int rCode) {

        }
    };

    /**
     * Stops locating and drops the search and its listeners, so no result arrives after the page
     * has gone.
     */
    public void destroy() {
        // Afterwards a late location or search result finds no callback or adapter. loadNextPage
        // also does nothing, because query and poiResult are null.
        stopLocating();
        if (poiSearch != null) {
            poiSearch.setOnPoiSearchListener(null);
        }
        poiSearch = null;
        query = null;
        poiResult = null;
        callback = null;
        adapter = null;
    }

    public void setAdapter(PoiLocationCallback adapter) {
        this.adapter = adapter;
    }


    /**
     * Implemented by the caller and set through setAdapter; it receives the located spot as a
     * PoiItem.
     */
    public static interface PoiLocationCallback{
        void onItemLocated(PoiItem item);
    }
}

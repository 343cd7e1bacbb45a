/*
 * Wraps the AMap map view with helpers for camera movement, markers, UI toggles, device location,
 * nearby POI search and reverse geocoding. Every map helper fetches the AMap from the parent view
 * on first use and caches it in amap, so the helpers may be called in any order. Location works as
 * a loop: locationMyPos registers this view as the map's location source and starts a location
 * client. The client's fixes come back to onLocationChanged, which feeds the map's listener,
 * recenters the camera at defaultLever and reports to OnMyLocationGetListener, while deactivate
 * tears the client down. POI search and reverse geocoding are asynchronous and answer through the
 * listener the caller passes in.
 */
package com.erp.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义 高德地图控件
 */
public class GaoDeMapView extends MapView implements LocationSource,AMapLocationListener {
    private Context mContext;
    //地图地理位置更改监听
    private OnLocationChangedListener mListener;

    //地图对象
    private AMap amap;

    //初始化定位服务 定位客户端对象
    private AMapLocationClient mlocationClient;

    // 定位结果监听
    private OnMyLocationGetListener myLocationGetListener;

    // POI 查询参数类
    private PoiSearch.Query query;
    // POI 查询类
    private PoiSearch poiSearch;
    // 附近商家搜索监听
    private OnSearchResultGetListener mySearchResultGetListener;
    // POI 查询结果类
    private PoiResult poiResult;


    // 逆地理编码查询类
    private GeocodeSearch geocoderSearch;

    //默认级别
    private int defaultLever = 16;

    //比例尺值
    private int[] scaleLength = {1000000, 500000, 200000, 100000,50000, 30000, 20000, 10000, 5000,2000, 1000, 500,200, 100, 50,25, 10};

    /**
     * @param context
     * @param attrs
     */
    public GaoDeMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }
    /**
     * 定位成功后回调函数
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // errorInfo stays empty only when the fix succeeded, so the empty string is what
        // OnMyLocationGetListener receives on success.
        String errorInfo = "";
        if (aMapLocation != null) {
            // Error code 0 marks a usable fix; any other code becomes a message carrying the code
            // and the client's own error text.
            if (aMapLocation.getErrorCode() == 0) {
                // mListener is set only between activate and deactivate, so a fix that arrives
                // while the source is inactive still moves the camera but is not handed to the
                // map.
                if (mListener != null) {
                    mListener.onLocationChanged(aMapLocation);
                }
                //移动到定位位置
                locationToPosition(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()),false,0);
                zoomTo(defaultLever);
            } else {
                errorInfo = "定位失败," + aMapLocation.getErrorCode()+ ": " + aMapLocation.getErrorInfo();
            }
        } else {
            errorInfo = "定位失败";
        }

        // The result listener is told on every callback, success or failure, including a null
        // location, where it receives null together with the generic failure text.
        if (myLocationGetListener != null) {
            myLocationGetListener.onMyLocationGet(aMapLocation, errorInfo);
        }
    }

    // 激活定位
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map calls this once location display is enabled with this view as source; the
        // listener kept here is what onLocationChanged feeds each good fix to.
        this.mListener = listener;
    }

    // 停止定位
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            // stopLocation halts updates before onDestroy releases the client; the field is then
            // nulled so the next locationMyPos builds a new client instead of reusing a destroyed
            // one.
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 设置默认缩放级别
     * @param lever
     */
    public void setDefaultZoomLever(int lever){
        // Takes effect on the next fix or locationToPosition call; the current camera is not
        // moved.
        defaultLever = lever;
    }

    /**
     * 获取 AMap
     *
     * @return
     */
    public AMap getMap(){
        // Same lazy fetch as every helper below: the first call caches the parent's AMap in amap,
        // and later calls reuse it.
        if (amap == null) {
            amap = super.getMap();
        }
        return amap;
    }

    /**
     * 获取 比例尺量度
     *
     * @return
     */
    public int getScaleLength(){
        if (amap == null) {
            amap = super.getMap();
        }
        // Zoom is offset by 3 to index scaleLength, whose 17 entries cover zoom 3 to 19; for zoom
        // 16.5 the index is (int) 13.5 = 13, which gives 100.
        float mapZoom = amap.getCameraPosition().zoom;
        int zoomLevel = (int) (mapZoom - 3);
        float scaleLength = 0;
        // Zoom outside 3 to 19 leaves the result at 0; the check uses the unrounded value, so zoom
        // 2.5 (offset -0.5, which would truncate to index 0) is rejected rather than read as zoom
        // 3.
        if (mapZoom - 3 >= 0 && mapZoom - 3 <= 16) {
            scaleLength = this.scaleLength[zoomLevel];
        }
        return (int) scaleLength;
    }
    /**
     * 地图定位显示自己所在位置
     * void
     */
    public void locationMyPos(Context context,boolean single){
        if (amap == null) {
            amap = super.getMap();
        }

        // 为定位按钮加监听
        amap.setLocationSource(this);// 设置定位监听

        // 显示自己的位置
        amap.setMyLocationEnabled(true);
        // Enabling my-location with this view as source makes the map call activate, which hands
        // over the listener that onLocationChanged later feeds.
        amap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // The client is created once and reused across calls until deactivate destroys it; this
        // view is its only location listener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(context);
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
        }
        // A new option object is applied on every call, so repeated calls can switch the same
        // client between one-shot (single true) and continuous updates.
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置低功耗定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(single);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //开始定位
        mlocationClient.startLocation();
    }

    /**
     * 添加标注点
     * @param latLng
     * @return Marker
     */
    public Marker addMarker(LatLng latLng,int resId,String title){
        if (amap == null) {
            amap = super.getMap();
        }
        // Each marker is draggable and carries the given title; resId must name a drawable
        // resource to use as the icon.
        return amap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(resId)).title(title).draggable(true));
    }

    /**
     * 批量添加标注点
     * @param latLngs
     * @return ArrayList<Marker>
     */
    public ArrayList<Marker> addMarkers(ArrayList<LatLng> latLngs,int resId){
        if (amap == null) {
            amap = super.getMap();
        }
        // One MarkerOptions is built per point, all sharing the same icon and with no title; an
        // empty input list yields an empty batch.
        ArrayList<MarkerOptions> options = new ArrayList<>();
        for (int i = 0; i <latLngs.size() ; i++) {
            options.add(new MarkerOptions().position(latLngs.get(i)).icon(BitmapDescriptorFactory.fromResource(resId)));
        }
        ArrayList<Marker> markers = amap.addMarkers(options,true);
        return markers;
    }

    /**
     * 清除屏幕上所有标注点
     */
    public void clearMarkers(){
        if (amap == null) {
            amap = super.getMap();
        }
        // Clears everything drawn on this AMap, so markers added elsewhere on the same map are
        // removed too.
        amap.clear();
    }

    /**
     * 地图定位到指定坐标点
     * void
     */
    public void locationToPosition(LatLng latLng,boolean animation,long duration){
        // The camera goes to the point at defaultLever, so the shown level is always defaultLever.
        CameraUpdate mUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, defaultLever, 0, 0));

        if (amap == null) {
            amap = super.getMap();
        }
        // Animated moves run for duration milliseconds; the instant path moves the camera and then
        // re-applies defaultLever through zoomTo.
        if (animation) {
            // A null callback means the caller cannot tell when the animation ends.
            amap.animateCamera(mUpdate,duration,null);
        }else{
            amap.moveCamera(mUpdate);
            // 按照级别显示
            zoomTo(defaultLever);
        }
    }

    /**
     * Pans to latLng and keeps the current zoom, tilt and bearing, unlike locationToPosition,
     * which also sets zoom to defaultLever and tilt and bearing to 0.
     */
    public void locationToPositionCenter(LatLng latLng){
        CameraUpdate mUpdate = CameraUpdateFactory.changeLatLng(latLng);
        if (amap == null) {
            amap = super.getMap();
        }
        amap.moveCamera(mUpdate);
    }


    /**
     * 地图缩放
     * @param level
     * void
     */
    public void zoomTo(int level){
        if (amap == null) {
            amap = super.getMap();
        }
        // Moves instantly to an absolute level; zoomInMap and zoomOutMap below instead step one
        // level from the current zoom.
        amap.moveCamera(CameraUpdateFactory.zoomTo(level));
    }

    /**
     * 设置是否允许手势缩放
     */
    public void setZoomGesturesEnabled(boolean enable){
        if (amap == null) {
            amap = super.getMap();
        }
        // Affects only user gestures; the programmatic zoom helpers here still move the camera
        // while it is off.
        amap.getUiSettings().setZoomGesturesEnabled(enable);
    }

    /**
     * 放大缩放
     */
    public void zoomInMap(){
        if (amap == null) {
            amap = super.getMap();
        }
        CameraUpdate mUpdate = CameraUpdateFactory.zoomIn();
        amap.moveCamera(mUpdate);
    }

    /**
     * 缩小缩放
     */
    public void zoomOutMap(){
        if (amap == null) {
            amap = super.getMap();
        }
        CameraUpdate mUpdate = CameraUpdateFactory.zoomOut();
        amap.moveCamera(mUpdate);
    }

    /**
     * 设置是否显示定位按钮
     * @param isShow
     */
    public void setMyLocationShowAndEnable(boolean isShow){
        if (amap == null) {
            amap = super.getMap();
        }
        // Only shows or hides the button; the location flow itself starts with locationMyPos.
        amap.getUiSettings().setMyLocationButtonEnabled(isShow);
    }

    /**
     * 设置显示比例尺控件
     * @param isShow
     */
    public void setScaleShow(boolean isShow){
        if (amap == null) {
            amap = super.getMap();
        }
        amap.getUiSettings().setScaleControlsEnabled(isShow);
    }

    /**
     * 设置缩放控件
     *
     * @param isShow
     */
    public void setZoomControlShow(boolean isShow) {
        if (amap == null) {
            amap = super.getMap();
        }
        amap.getUiSettings().setZoomControlsEnabled(isShow);
    }

    /**
     * 信息窗口点击监听
     */
    public void setMyInfoWindowClickListener(AMap.OnInfoWindowClickListener l){
        // Like the three setters below, this hands the listener straight to the cached AMap,
        // replacing any listener of the same kind set earlier.
        if (amap == null) {
            amap = super.getMap();
        }
        amap.setOnInfoWindowClickListener(l);
    }

    /**
     * 信息窗口展示
     * @param l
     */
    public void setMyInfoWindowAdapter(AMap.InfoWindowAdapter l){
        if (amap == null) {
            amap = super.getMap();
        }
        amap.setInfoWindowAdapter(l);
    }

    /**
     * 标注点点击事件
     * @param l
     */
    public void setMyMarkerClickListener(AMap.OnMarkerClickListener l){
        if (amap == null) {
            amap = super.getMap();
        }
        amap.setOnMarkerClickListener(l);
    }

    /**
     * 地图点击事件
     * @param l
     */
    public void setOnMyMapClickListener(AMap.OnMapClickListener l){
        if (amap == null) {
            amap = super.getMap();
        }
        amap.setOnMapClickListener(l);
    }

    /**
     * 定位结果监听
     */
    public interface OnMyLocationGetListener {
        /**
         * 定位结果回调
         *
         * @param location
         * @param errorInfo
         */
        public void onMyLocationGet(AMapLocation location, String errorInfo);
    }

    /**
     * 设置定位结果监听
     *
     * @param myLocationGetListener
     */
    public void setMyLocationGetListener(OnMyLocationGetListener myLocationGetListener) {
        // Read on each fix inside onLocationChanged, so it may be set before or after
        // locationMyPos.
        this.myLocationGetListener = myLocationGetListener;
    }

    /**
     * 周边搜索监听
     *
     */
    public interface OnSearchResultGetListener {
        /**
         * 搜索结果监听
         *
         * @param resultList
         * @param errorInfo
         */
        public void onResultGet(List<PoiItem> resultList, String errorInfo,boolean success);
    }

    /**
     * @param keyWord     周边搜索 关键字
     * @param city        当前城市或者中心城市
     * @param l           结果监听
     * @param center      中心点
     * @param range       范围
     */
    public void search(Context context, String keyWord, String city, OnSearchResultGetListener l,LatLonPoint center,int range) {
        // The query field is replaced on every call, and the callback below compares results
        // against this field, so results of an older search that arrive after a newer one began
        // are reported as 无结果 instead of being delivered.
        query = new PoiSearch.Query(keyWord,"", city);
        // 每页多少条
        query.setPageSize(10);
        // 查第一页
        query.setPageNum(0);
        // A new PoiSearch is built per call, so only the first page of 10 items is ever requested
        // here.
        poiSearch = new PoiSearch(context, query);
        // Without a center, or with range 0 or less, the search runs by keyword within city only;
        // otherwise it is limited to a circle of range around center.
        if (center != null && range > 0) {
            poiSearch.setBound(new PoiSearch.SearchBound(center, range, true));
            // 按照中心点搜索
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

            // 搜索结果回调
            @Override
            public void onPoiSearched(PoiResult results, int rCode) {
                // Both 1000 and 0 count as success; every success branch reports success true even
                // when no list comes with it, so callers must also check for a null list.
                if (rCode == 1000 || rCode == 0) {
                    if (results != null && results.getQuery() != null) {// 搜索poi的结果
                        if (results.getQuery().equals(query)) {// 是否是同一条
                            // Only a matching result is kept in poiResult; getPois gives the items
                            // of page 0 as requested above.
                            poiResult = results;
                            List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                            if (l != null) {
                                l.onResultGet(poiItems, "", true);
                            }
                        } else {
                            if (l != null) {
                                l.onResultGet(null, "无结果", true);
                            }
                        }
                    } else {
                        if (l != null) {
                            l.onResultGet(null, "无结果", true);
                        }
                    }
                } else if (rCode == 27) {
                    // Codes 27 and 32 get their own messages, any other code is echoed in the
                    // text, and all three failure paths report success false.
                    if (l != null) {
                        l.onResultGet(null, "搜索失败,请检查网络连接！", false);
                    }
                } else if (rCode == 32) {
                    if (l != null) {
                        l.onResultGet(null, "key验证无效！", false);
                    }
                } else {
                    if (l != null) {
                        l.onResultGet(null, "未知错误，请稍后重试!错误码为" + rCode, false);
                    }
                }
            }

            // 忽略回调
            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {

            }
        });
        // Returns at once; the listener fires later from the search callback, and a null l means
        // the results are dropped.
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * @param geoLats  经纬度
     * @param range    范围
     * @param l  地址返回结果回调
     */
    public void changeLatToAddress(Context context, LatLng geoLats, int range, OnLatLngAddressesGetListener l){
        // A new GeocodeSearch is built per call; only reverse geocoding is handled, and the
        // forward-geocode callback does nothing.
        geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rcode) {

            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Uses the same code mapping as search, except that a success code without an
                // address reports success false.
                if (rCode == 1000 || rCode == 0) {
                    if (result != null && result.getRegeocodeAddress() != null) {
                        if (l != null) {
                            l.getAddresses(result.getRegeocodeAddress(), "", true);
                        }
                    } else {
                        if (l != null) {
                            l.getAddresses(null, "未获取到地点信息", false);
                        }

                    }
                } else if (rCode == 27) {
                    if (l != null) {
                        l.getAddresses(null, "未获取到地点信息,请检查网络连接!", false);
                    }
                } else if (rCode == 32) {
                    if (l != null) {
                        l.getAddresses(null, "key验证无效！", false);
                    }
                } else {
                    if (l != null) {
                        l.getAddresses(null, "未知错误，请稍后重试!错误码为" + rCode, false);
                    }
                }
            }
        });
        // 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(geoLats.latitude, geoLats.longitude),range, GeocodeSearch.AMAP);
        // geoLats is dereferenced above, so a null point throws before any request is sent; the
        // answer arrives later through l, and a null l drops it.
        geocoderSearch.getFromLocationAsyn(query);// 异步逆地理编码请求
    }

    /**
     * 地址转换回调
     */
    public interface OnLatLngAddressesGetListener {
        /**
         * address is non-null only when success is true, and erroInfo is empty only in that case.
         */
        public void getAddresses(RegeocodeAddress address, String erroInfo,boolean success);
    }

    /**
     * 计算两点之间的距离
     * @param lat1
     * @param lat2
     * @return
     */
    public float calculateLineDistance(LatLng lat1,LatLng lat2){
        if (amap == null){
            amap = super.getMap();
        }
        // Computed entirely by AMapUtils from the two coordinates, independent of the camera and
        // zoom.
        return AMapUtils.calculateLineDistance(lat1, lat2);
    }
}

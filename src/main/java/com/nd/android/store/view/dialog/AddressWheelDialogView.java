/*
 * Three linked wheels let the user pick a province, a city and a county. Each level is loaded
 * through the activity's cached data command, keyed by the parent id, which is an empty string for
 * provinces; both a cache reply and a server reply may arrive, and they are delivered on the
 * handler made in init. Filling a level selects its first entry and requests the next level down.
 * Finishing a scroll on the province or city wheel clears the wheels below it and reloads them.
 * The latest city and county parent ids are remembered so that replies for an older selection are
 * dropped, and the getters read each wheel's current item.
 */
package com.nd.android.store.view.dialog;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.nd.android.store.R;
import com.nd.android.store.communication.listener.CacheDataRetrieveListener;
import com.nd.android.store.view.activity.NewStoreBaseActivity;
import com.nd.android.store.view.adapter.AreaWheelAdapter;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.DistrictInfo;
import com.nd.android.storesdk.bean.address.DistrictList;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.listener.OnWheelScrollListener;

import java.util.List;
import java.util.Map;

public class AddressWheelDialogView extends LinearLayout {
    /**
     * Entry selected after each load; its children are requested next.
     */
    private static final int DEFAULT_INDEX = 0;
    /**
     * Upper limit on visible rows; a shorter list shows only as many rows as it has.
     */
    private static final int MAX_VISIBLE_ITEM = 5;

    private WheelView mCityView;
    private AreaWheelAdapter mCityAdapter;

    private WheelView mCountyView;
    private AreaWheelAdapter mCountyAdapter;

    private WheelView mProvinceView;
    private AreaWheelAdapter mProvinceAdapter;

    private NewStoreBaseActivity mContext;

    /**
     * Set when a non-empty cache reply arrives for the current request and cleared when a new
     * request starts; once set, the later server reply for that request is not drawn.
     */
    private boolean mbHasCityCache;
    private boolean mbHasCountyCache;
    private boolean mbHasProvinceCache;
    /**
     * True after the latest accepted county reply carried a list with no items.
     */
    private boolean mbHasOnlyTwoLevel = false;

    /**
     * Created in init on the constructing thread; retrieval callbacks are delivered through it.
     */
    private Handler mHandler;
    /**
     * Item text size in pixels, taken from fontsize13 and truncated to int.
     */
    private int mTextSize;

    /**
     * Receives one level's list, together with whether it came from the server or from the cache.
     */
    private interface LoadAreaListener {
        void loadArea(boolean isFromServer, DistrictList districtList);
    }

    private LoadAreaListener mProvinceListener;
    private LoadAreaListener mCityListener;
    /**
     * Province id of the latest city request; city replies for any other id are ignored.
     */
    private String mCityParentId;
    private LoadAreaListener mCountyListener;
    /**
     * City id of the latest county request; getCityAreas sets it to null so that county replies
     * left over from the previous province are ignored.
     */
    private String mCountyParentId;

    public AddressWheelDialogView(NewStoreBaseActivity context) {
        super(context);
        init(context);

    }

    /**
     * Trims each name and adds one trailing space, changing the list in place. Because the trim
     * comes first, running it twice on the same list gives the same names. Null or empty names are
     * left as they are.
     */
    private void adjustArea(List<DistrictInfo> list) {
        if (list == null) {
            return;
        }
        for (DistrictInfo districtInfo : list) {
            String name = districtInfo.getName();
            if (!TextUtils.isEmpty(name)) {
                name = name.trim() + " ";
            }
            districtInfo.setName(name);
        }
    }

    private int getAreaHeight() {
        // Height for five rows plus 3 pixels; for example, a 40 px item height gives 203 px.
        return getResources().getDimensionPixelOffset(R.dimen.store_wheel_view_item_height) * MAX_VISIBLE_ITEM + 3;
    }

    private void getAreaList(final String id, final LoadAreaListener listener) {
        // Cache replies reach the listener with isFromServer false and server replies with true.
        // Completion and exceptions are ignored, so a failed load leaves the wheel as it was.
        CacheDataRetrieveListener<DistrictList> retrieveListener = new CacheDataRetrieveListener<DistrictList>(mContext) {
            @Override
            public void onServerDataRetrieve(DistrictList data) {
                listener.loadArea(true, data);
            }

            @Override
            public void onCacheDataRetrieve(DistrictList cacheData, boolean isExpired) {
                listener.loadArea(false, cacheData);
            }

            @Override
            public void done() {

            }

            @Override
            public Handler getCallBackLooperHandler() {
                return mHandler;
            }

            @Override
            public void onDealException(Exception exception) {
            }
        };

        // The command reads the address cache DAO for this parent id, using the listener and
        // options that the framework passes in.
        mContext.postCommand(new RetrieveDataCommand<IDataRetrieveListener>() {
            @Override
            public void retrieveData(IDataRetrieveListener iDataRetrieveListener, Map<String, Object> map, boolean
                    byCache) {
                ServiceFactory.INSTANCE.getAddressService().getAddressCacheDao(id).get(iDataRetrieveListener, map,
                        byCache);
            }
        }, retrieveListener, null, true);
    }

    /**
     * Returns an empty array for a null or empty list, otherwise the names in list order.
     */
    private String[] getAreasName(List<DistrictInfo> data) {
        String[] names;
        if (data == null || data.isEmpty()) {
            names = new String[0];
            return names;
        }
        int size = data.size();
        names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = data.get(i).getName();
        }
        return names;
    }

    private void getCityAreas(final String provinceId) {
        // Resets state so each call starts a fresh request: the cache flag is cleared, the county
        // parent id is set to null so late county replies are dropped, and both lower adapters are
        // emptied.
        mbHasCityCache = false;
        mCityParentId = provinceId;
        mCountyParentId = null;
        mCityAdapter.clear();
        mCountyAdapter.clear();

        // Made once and then reused; it reads fields, while the wrapper made for each request
        // below captures provinceId for the staleness check.
        if (mCityListener == null) {
            mCityListener = new LoadAreaListener() {
                @Override
                public void loadArea(boolean isFromServer, DistrictList districtList) {
                    if (districtList == null || districtList.getItems() == null) {
                        return;
                    }
                    int length = districtList.getItems().size();

                    // Only a non-empty cache reply counts as cached data.
                    if (!isFromServer && length > 0) {
                        mbHasCityCache = true;
                    }

                    // An empty list hides the city and county wheels; the province wheel stays
                    // visible.
                    if (length == 0) {
                        mCityView.setVisibility(View.INVISIBLE);
                        mCountyView.setVisibility(View.INVISIBLE);

                    } else {
                        mCityView.setVisibility(View.VISIBLE);

                        // Cache replies always redraw, while a server reply redraws only if no
                        // non-empty cache reply came first. For example, if the cache gives 3
                        // cities and the server then gives 4, the 4 are not shown.
                        if (!mbHasCityCache || !isFromServer) {

                            if (length < MAX_VISIBLE_ITEM) {
                                mCityView.setVisibleItems(length);
                            } else {
                                mCityView.setVisibleItems(MAX_VISIBLE_ITEM);
                            }

                            adjustArea(districtList.getItems());
                            mCityAdapter.setData(districtList.getItems());
                            mCityView.setViewAdapter(mCityAdapter);
                            mCityView.setCurrentItem(DEFAULT_INDEX);

                            // In this branch length is at least 1, so the test holds and the first
                            // city's counties are requested.
                            if (length > 0 && DEFAULT_INDEX <= --length) {
                                getCountyAreas(String.valueOf(districtList.getItems()
                                        .get(DEFAULT_INDEX).getId()));
                            }
                        }
                    }
                }


            };
        }
        getAreaList(provinceId, new LoadAreaListener() {
            @Override
            public void loadArea(boolean isFromServer, DistrictList districtList) {
                // Only replies for the most recently requested province are shown.
                if (TextUtils.equals(provinceId, mCityParentId)) {
                    mCityListener.loadArea(isFromServer, districtList);
                }
            }
        });
    }

    private void getCountyAreas(final String cityId) {
        // Only the county adapter is cleared; the city data stays.
        mbHasCountyCache = false;
        mCountyParentId = cityId;
        mCountyAdapter.clear();
        if (mCountyListener == null) {
            mCountyListener = new LoadAreaListener() {
                @Override
                public void loadArea(boolean isFromServer, DistrictList districtList) {

                    // The flag is set before the null check below: a list with null or no items
                    // marks the address as two levels, while a null list clears the flag.
                    if (districtList != null && (districtList.getItems() == null || districtList.getItems().size()
                            == 0)) {
                        mbHasOnlyTwoLevel = true;
                    } else {
                        mbHasOnlyTwoLevel = false;
                    }

                    if (districtList == null || districtList.getItems() == null) {
                        return;
                    }

                    int length = districtList.getItems().size();
                    if (length == 0) {
                        // Only the county wheel hides; isOnlyTwoLevel then tells callers that no
                        // county applies.
                        mCountyView.setVisibility(View.INVISIBLE);

                    } else {
                        mCountyView.setVisibility(View.VISIBLE);

                        // Same cache rule as the city level; loading counties starts no further
                        // request.
                        if (!isFromServer && length > 0) {
                            mbHasCountyCache = true;
                        }

                        if (!mbHasCountyCache || !isFromServer) {

                            if (length < MAX_VISIBLE_ITEM) {
                                mCountyView.setVisibleItems(length);
                            } else {
                                mCountyView.setVisibleItems(MAX_VISIBLE_ITEM);
                            }

                            adjustArea(districtList.getItems());
                            mCountyAdapter.setData(districtList.getItems());
                            mCountyView.setViewAdapter(mCountyAdapter);
                            mCountyView.setCurrentItem(DEFAULT_INDEX);
                        }
                    }

                }
            };
        }
        getAreaList(cityId, new LoadAreaListener() {
            @Override
            public void loadArea(boolean isFromServer, DistrictList districtList) {
                // Only replies for the most recently requested city are shown.
                if (TextUtils.equals(cityId, mCountyParentId)) {
                    mCountyListener.loadArea(isFromServer, districtList);
                }
            }
        });
    }

    /**
     * Top-level load: there is no staleness check, and the shared listener is passed directly.
     */
    private void getProvinceAreas(String parentId) {
        mbHasProvinceCache = false;
        // All three adapters are emptied because reloading the provinces invalidates every level
        // below them.
        mProvinceAdapter.clear();
        mCityAdapter.clear();
        mCountyAdapter.clear();
        if (mProvinceListener == null) {
            mProvinceListener = new LoadAreaListener() {
                @Override
                public void loadArea(boolean isFromServer, DistrictList districtList) {

                    if (districtList == null || districtList.getItems() == null) {
                        return;
                    }
                    int length = districtList.getItems().size();

                    if (!isFromServer && length > 0) {
                        mbHasProvinceCache = true;
                    }

                    // When there are no provinces, all three wheels are hidden.
                    if (length == 0) {

                        mProvinceView.setVisibility(View.INVISIBLE);
                        mCityView.setVisibility(View.INVISIBLE);
                        mCountyView.setVisibility(View.INVISIBLE);

                    } else {
                        mProvinceView.setVisibility(View.VISIBLE);

                        if (!mbHasProvinceCache || !isFromServer) {

                            if (length < MAX_VISIBLE_ITEM) {
                                mProvinceView.setVisibleItems(length);
                            } else {
                                mProvinceView.setVisibleItems(MAX_VISIBLE_ITEM);
                            }
                            adjustArea(districtList.getItems());
                            mProvinceAdapter.setData(districtList.getItems());
                            mProvinceView.setViewAdapter(mProvinceAdapter);
                            mProvinceView.setCurrentItem(DEFAULT_INDEX);

                            // This holds for any non-empty list, so the first province's cities
                            // are loaded, and loading them in turn requests that city's counties.
                            if (length > 0 && DEFAULT_INDEX <= --length) {
                                getCityAreas(String.valueOf(districtList.getItems()
                                        .get(DEFAULT_INDEX).getId()));
                            }
                        }
                    }

                }
            };
        }
        getAreaList(parentId, mProvinceListener);
    }

    private void init(NewStoreBaseActivity context) {
        mContext = context;
        mTextSize = (int) getContext().getResources().getDimension(R.dimen.fontsize13);

        View view = LayoutInflater.from(mContext).inflate(R.layout.store_select_area_view, this, true);
        // The handler must exist before getProvinceAreas runs at the end, because retrieval
        // callbacks are delivered through it.
        mHandler = new Handler();
        //省份
        mProvinceView = (WheelView) view.findViewById(R.id.wv_select_area_province);
        //设置显示item的个数
        mProvinceView.setVisibleItems(MAX_VISIBLE_ITEM);
        mProvinceView.setBackgroundColor(getContext().getResources().getColor(R
                .color.store_transparent));
        //设置item文字大小
        mProvinceView.setWheelItemSize(mTextSize);
        mProvinceAdapter = new AreaWheelAdapter(mContext);
        //设置item文字大小
        mProvinceAdapter.setTextSize(mTextSize);
        //设置item文字颜色
        mProvinceAdapter.setTextColor(getContext().getResources ().getColor (R.color.store_textColorPrimary));
        mProvinceView.setViewAdapter(mProvinceAdapter);
        // 设置高度  得到高度显示5个item
        mProvinceView.getLayoutParams().height = getAreaHeight();
        // Starting a scroll empties the lower wheels at once; new data is requested only when the
        // scroll stops.
        mProvinceView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                mCityAdapter.clear();
                mCountyAdapter.clear();
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The adapter lookup is null-checked, so stopping on an empty wheel requests
                // nothing.
                DistrictInfo districtInfo = mProvinceAdapter.getItem(mProvinceView.getCurrentItem());
                if (districtInfo != null) {
                    getCityAreas(String.valueOf(districtInfo.getId()));
                }
            }
        });
        //市区
        mCityView = (WheelView) view.findViewById(R.id.wv_select_area_city);
        mCityView.setVisibleItems(MAX_VISIBLE_ITEM);
        mCityView.setWheelItemSize(mTextSize);
        mCityAdapter = new AreaWheelAdapter(mContext);
        mCityAdapter.setTextSize(mTextSize);
        mCityAdapter.setTextColor(getContext().getResources ().getColor (R.color.store_textColorPrimary));
        mCityView.setViewAdapter(mCityAdapter);
        mCityView.getLayoutParams().height = getAreaHeight();
        // Same pattern one level down: scrolling the city wheel reloads only the counties.
        mCityView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                mCountyAdapter.clear();
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                DistrictInfo districtInfo = mCityAdapter.getItem(mCityView.getCurrentItem());
                if (districtInfo != null) {
                    getCountyAreas(String.valueOf(districtInfo.getId()));
                }
            }
        });
        //县区
        mCountyView = (WheelView) view.findViewById(R.id.wv_select_area_district);
        mCountyView.setVisibleItems(MAX_VISIBLE_ITEM);
        mCountyView.setWheelItemSize(mTextSize);
        mCountyAdapter = new AreaWheelAdapter(mContext);
        mCountyAdapter.setTextSize(mTextSize);
        mCountyAdapter.setTextColor(getContext().getResources ().getColor (R.color.store_textColorPrimary));
        mCountyView.setViewAdapter(mCountyAdapter);
        mCountyView.getLayoutParams().height = getAreaHeight();

        // Runs last because it clears all three adapters, which are created above; the empty
        // string requests the top level.
        getProvinceAreas("");
    }

    private void setWrapSelectorWheel() {

    }

    private void unableNumberPicker(NumberPicker numberPicker) {

    }

    /**
     * Reads the item at the city wheel's current position; the scroll listeners null-check this
     * same lookup.
     */
    public DistrictInfo getCity() {
        return mCityAdapter.getItem(mCityView.getCurrentItem());
    }

    public DistrictInfo getCounty() {
        return mCountyAdapter.getItem(mCountyView.getCurrentItem());
    }

    public DistrictInfo getProvince() {
        return mProvinceAdapter.getItem(mProvinceView.getCurrentItem());
    }

    /**
     * Reflects only the latest county reply that passed the city id check.
     */
    public boolean isOnlyTwoLevel() {
        return mbHasOnlyTwoLevel;
    }
}

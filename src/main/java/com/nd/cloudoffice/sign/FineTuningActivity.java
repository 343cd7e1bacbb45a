/*
 * Lets the user pick a sign-in address from a list of nearby places, shown next to an AMap-based
 * map view. onCreate reads the current SignData, an optional list of known addresses and a search
 * centre from the intent. It then runs a nearby-place search on NDApp.threadPool. On success the
 * results are appended to oldlst and setup binds the list. The search box filters oldlst into
 * seachlst by substring, and lst always names the list the adapter shows, so getView and
 * onItemClick index the same data. Tapping a row writes its coordinates and address into SignData
 * and returns it as the activity result.
 */
package com.nd.cloudoffice.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.erp.common.app.NDApp;
import com.erp.common.common.GxDownServiceTask;
import com.erp.common.common.GxUpServiceTask;
import com.erp.common.util.UpLoadFileUtil;
import com.erp.common.widget.GaoDeMapView;
import com.nd.cloudoffice.sign.adapter.MyAdapter;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.entity.NearAddress;
import com.nd.cloudoffice.sign.entity.SignData;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 微调
 */
public class FineTuningActivity extends ErpSkinActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MyAdapter.MyAdapterViewGetter<String> {
    /**
     * Recreated each time lst is replaced, and always built over the current lst.
     */
    private MyAdapter mAdapter;
    private ListView mListView;
    private TextView searchtxt;

    /**
     * List the adapter shows: the same object as oldlst when unfiltered, or seachlst while a
     * search is active. getView and onItemClick both index into it by position.
     */
    private List<NearAddress> lst = new ArrayList<>();
    /**
     * Filter results. findAddress only appends to it, so every caller clears it first.
     */
    private List<NearAddress> seachlst = new ArrayList<>();

    /**
     * Full list: the intent's entries followed by search results. Filtering reads from it and
     * never changes it.
     */
    private List<NearAddress> oldlst = new ArrayList<>();


    private GaoDeMapView mGdMV;
    private AMap aMap;

    /**
     * Read from the intent. Its coordinates and address decide which row shows the location mark,
     * and onItemClick overwrites them before returning it.
     */
    private SignData signData;
    /**
     * Search centre, kept as strings from the intent and parsed only inside the search runnables.
     */
    private String finalLat;
    private String finalLng;


    private UpLoadFileUtil mUpLoadFileUtil;
    private GxUpServiceTask gxUpServiceTask;
    private GxDownServiceTask gxDownServiceTask;

    /**
     * 地图测试
     */
    private void mapViewTest() {

        //是否显示定位点按钮
        mGdMV.setMyLocationShowAndEnable(false);
        //设置地图缩放比例
        mGdMV.setDefaultZoomLever(16);
        //设置定位点  实现定位当前位置
        //移动到当前位置

        if (signData.getLat() == null || signData.getLat() == 0) {
            // No stored latitude (null or 0): locate the device, and add the marker only when the
            // location arrives in the listener.
            mGdMV.locationMyPos(FineTuningActivity.this, true);
            mGdMV.setMyLocationGetListener(new GaoDeMapView.OnMyLocationGetListener() {
                @Override
                public void onMyLocationGet(AMapLocation aMapLocation, String errorMsg) {
                    mGdMV.addMarker(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), R.drawable.sign_location_bule, "queren");
                }
            });

        } else {
            // Stored coordinate: move to it, center the map on it and mark it with the same marker
            // tag.
            LatLng latLng = new LatLng(signData.getLat(), signData.getLng());
            mGdMV.locationToPosition(latLng, true, 1000);
            mGdMV.locationToPositionCenter(latLng);



            mGdMV.addMarker(latLng, R.drawable.sign_location_bule, "queren");

        }





        mGdMV.setScaleShow(true);


    }


    /**
     * Runs on the thread pool. Double.parseDouble throws on a missing or malformed finalLat or
     * finalLng. The catch swallows that, so the list is never filled.
     */
    Runnable mGetNearAddress = new Runnable() {
        @Override
        public void run() {
            try {

                LatLonPoint poi = new LatLonPoint(Double.parseDouble(finalLat), Double.parseDouble(finalLng));
                mGdMV.search(FineTuningActivity.this, "", "", new GaoDeMapView.OnSearchResultGetListener() {
                    @Override
                    public void onResultGet(final List<PoiItem> result, String limitKeyword, boolean successOrNot) {
                        // Nothing happens when successOrNot is false, so a failed search leaves
                        // the list without an adapter.
                        if (successOrNot) {
                            // Handed over through a field; updateList reads it on the UI thread.
                            poiItemslst = result;

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // updateList must run first so that setup binds an oldlst that
                                    // already holds the new results.
                                    updateList();
                                    updateView();
                                }
                            });


                        }
                    }
                }, poi, SysContext.range);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Latest search result. A search listener sets it and updateList consumes it.
     */
    List<PoiItem> poiItemslst;

    /**
     * Same search as mGetNearAddress, but it only appends to the full list in oldlst. The adapter
     * is left as it is.
     */
    Runnable mGetPoiItem = new Runnable() {
        @Override
        public void run() {
            try {

                LatLonPoint poi = new LatLonPoint(Double.parseDouble(finalLat), Double.parseDouble(finalLng));
                mGdMV.search(FineTuningActivity.this, "", "", new GaoDeMapView.OnSearchResultGetListener() {
                    @Override
                    public void onResultGet(final List<PoiItem> result, String limitKeyword, boolean successOrNot) {
                        if (successOrNot) {
                            poiItemslst = result;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateList();
                                }
                            });


                        }
                    }
                }, poi, SysContext.range);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Appends to the full list in oldlst and never clears it. Entries passed in through the intent
     * stay first and search results follow, so each extra call adds the results again.
     */
    void updateList() {

        if (lst == null) {
            lst = new ArrayList<NearAddress>();
        }

        // Each PoiItem becomes one NearAddress. Its toString is the short name, and its province,
        // city, direction and snippet joined without separators form the full address, together
        // with its coordinates. addId is not set here.
        for (PoiItem s : poiItemslst) {
            NearAddress nearAddress = new NearAddress();
            nearAddress.setSSimpleAd(s.toString());
            String saddress = s.getProvinceName() + s.getCityName() + s.getDirection() + s.getSnippet();
            nearAddress.setLat(s.getLatLonPoint().getLatitude());
            nearAddress.setLng(s.getLatLonPoint().getLongitude());
            nearAddress.setSAddress(saddress);
            // oldlst is the same object as the intent's list and, while unfiltered, as lst, so the
            // new rows also appear in lst.
            oldlst.add(nearAddress);

        }
    }


    @Override
    public View getView(MyAdapter<String> adapter, int position, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled view is given; a recycled view is refilled instead.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            convertView = mInflater.inflate(R.layout.item_finetuning, null);
        }

        // position indexes lst, which must be the list the current adapter was built with.
        NearAddress info = lst.get(position);

        ImageView finetunView = (ImageView) convertView.findViewById(R.id.finetun);
        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        TextView contentView = (TextView) convertView.findViewById(R.id.content);
        TextView locationView = (TextView) convertView.findViewById(R.id.location);

        String address = "";
        address = info.getSAddress();


        nameView.setText(info.getSSimpleAd());
        contentView.setText(address);

        // Rows with a nonzero addId show the finetun icon and are matched by their short name
        // instead of the full address. onItemClick makes the same choice when saving.
        if (info.getAddId() == 0) {
            finetunView.setVisibility(View.INVISIBLE);
        } else {
            address = info.getSSimpleAd();
            finetunView.setVisibility(View.VISIBLE);
        }


        // The location mark shows only on the row whose latitude, longitude and chosen address all
        // equal signData's, which is the currently selected one.
        if (info.getLat() != signData.getLat() || info.getLng() != signData.getLng() || (!address.equals(signData.getSAddress()))) {
            locationView.setVisibility(View.INVISIBLE);
        } else {
            locationView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.search) {
            if (TextUtils.isEmpty(searchtxt.getText())) {
                // An empty search box restores the full list in oldlst.
                lst = oldlst;
                mAdapter = new MyAdapter(lst, FineTuningActivity.this);
                mListView.setAdapter(mAdapter);
            } else {
                // findAddress only appends, so the previous results are cleared first.
                seachlst.clear();
                findAddress();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finetuning);


        mGdMV = (GaoDeMapView) findViewById(R.id.gdMV);
        // Lifecycle calls are forwarded to the map view here and in onResume, onPause,
        // onSaveInstanceState and onDestroy.
        mGdMV.onCreate(savedInstanceState);
        aMap = mGdMV.getMap();

        ImageView searchView = (ImageView) findViewById(R.id.search);
        mListView = (ListView) findViewById(R.id.listView);
        searchtxt = (TextView) findViewById(R.id.searchtxt);
        // Refilters on every edit. Empty text restores oldlst, and any other text rebuilds
        // seachlst from scratch.
        searchtxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                seachlst.clear();
                if (TextUtils.isEmpty(searchtxt.getText())) {
                    lst = oldlst;
                    mAdapter = new MyAdapter(lst, FineTuningActivity.this);
                    mListView.setAdapter(mAdapter);
                } else {
                    findAddress();
                }
            }
        });
        searchView.setOnClickListener(this);



        Intent intent = getIntent();
        signData = (SignData) intent.getSerializableExtra("signData");
        // Replaces the field's initial empty list. If it is null, an empty list is used instead.
        lst = (List<NearAddress>) intent.getSerializableExtra("signDataLst");
        if (lst == null) {
            lst = new ArrayList<NearAddress>();
        }
        // From here oldlst, lst and the intent's list are one object, so updateList's appends show
        // up in lst until a filter replaces it.
        oldlst = lst;
        finalLat = intent.getStringExtra("finalLat");
        finalLng = intent.getStringExtra("finalLng");
        findViewById(R.id.back).setOnClickListener(this);


        // The search runs off the main thread, and its result path ends in setup on the UI thread.
        NDApp.threadPool.submit(mGetNearAddress);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGdMV.onDestroy();
        mGdMV.deactivate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position is in lst, so while a search is active the tap picks from seachlst.
        NearAddress info = lst.get(position);

        signData.setLat(info.getLat());
        signData.setLng(info.getLng());


        // Follows the getView rule: rows with an addId save their short name, and the others save
        // their full address.
        if (info.getAddId() != 0) {
            signData.setSAddress(info.getSSimpleAd());
        } else {
            signData.setSAddress(info.getSAddress());
        }

        signData.setAddressId(info.getAddId());


        LatLng latLng = new LatLng(info.getLat(), info.getLng());
        mGdMV.locationToPosition(latLng, true, 1000);

        mAdapter.notifyDataSetChanged();


        // The caller reads the updated SignData from the "signData" extra with RESULT_OK.
        Intent data = new Intent();

        Bundle bundle = new Bundle();
        bundle.putSerializable("signData", signData);

        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();


    }

    @Override
    protected void onPause() {
        super.onPause();
        mGdMV.onPause();
        mGdMV.deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGdMV.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mGdMV.onSaveInstanceState(outState);
    }

    /**
     * Keeps each oldlst entry whose full or short address contains the search text, using a
     * case-sensitive indexOf. For example, with text "Road" an entry with address "No. 1 Road" is
     * kept, while one with address "Park Street" and short name "Park" is dropped. It does not
     * clear seachlst itself.
     */
    void findAddress() {
        if (oldlst == null) {
            return;
        }
        for (NearAddress a : oldlst) {
            if (a.getSAddress().indexOf(searchtxt.getText().toString()) < 0 && a.getSSimpleAd().indexOf(searchtxt.getText().toString()) < 0) {
                continue;
            }
            seachlst.add(a);
        }
        // lst and a fresh adapter switch to the filtered list, so taps index the filtered rows.
        lst = seachlst;
        mAdapter = new MyAdapter(lst, FineTuningActivity.this);
        mListView.setAdapter(mAdapter);
    }


    /**
     * UI列表
     */
    void setup() {
        // lst is set back to the full list in oldlst, the base every search filters from. Any text
        // already in the search box is applied again.
        lst = oldlst;
        mAdapter = new MyAdapter(lst, FineTuningActivity.this);
        mListView.setAdapter(mAdapter);
        // This is the only place the item-click listener is registered, so rows cannot be picked
        // until a search has succeeded.
        mListView.setOnItemClickListener(this);
        if (!TextUtils.isEmpty(searchtxt.getText())) {
            seachlst.clear();
            findAddress();
        }
    }


    /**
     * 更新列表
     */
    void updateView() {
        // Posted rather than run directly, so setup runs in a later UI message, after updateList
        // has returned, even when called from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setup();
            }
        });
    }


}

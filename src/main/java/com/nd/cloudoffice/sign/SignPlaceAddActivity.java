/*
 * Lets the user pick a sign-in place on a map, from the device location, a tapped or panned map
 * point, or a POI keyword search, and then returns or forwards the chosen SignAddress. onCreate
 * wires the views and reads the "signAddress" and "addressLst" extras, and mapViewTest centres the
 * map and installs the map listeners. Every chosen point goes through setLocationMsage, which
 * updates signAddress and reverse-geocodes it into a title and address. Searching hides the map
 * and runs mGetPoiItem on NDApp.threadPool, whose results reach the list through updateView and
 * setup on the UI thread. Save rejects points too close to another stored place, then either
 * returns the address or opens AddPlaceActivity with request code 2.
 */
package com.nd.cloudoffice.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.erp.common.app.NDApp;
import com.erp.common.util.ToastHelper;
import com.erp.common.widget.GaoDeMapView;
import com.nd.cloudoffice.sign.adapter.MyAdapter;
import com.nd.cloudoffice.sign.common.MyExceptionHanlder;
import com.nd.cloudoffice.sign.entity.SignAddress;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignPlaceAddActivity extends ErpSkinActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MyAdapter.MyAdapterViewGetter<String> {

    private GaoDeMapView mGdMV;
    /**
     * The place being picked. Its lat, lng and formatted address are overwritten by every chosen
     * point, and a latitude of 0 is read as "no position yet".
     */
    private SignAddress signAddress;
    private TextView title, content;
    private Button saveButton;
    private List<SignAddress> lstAddress = new ArrayList<SignAddress>();
    /**
     * fLatLng is the last point given to setLocationMsage and marks the matching search row.
     * newLatLng holds a tapped point until locationImage is clicked to adopt it.
     */
    private LatLng fLatLng, newLatLng;
    /**
     * 0 when an existing address came in through the intent, so save returns it to the caller. 1
     * when none came in, so save opens AddPlaceActivity instead.
     */
    private int sate = 0;
    private View mapView, marker, locationImage;

    private RadioGroup mGPSModeGroup;
    private AMap aMap;
    private TextView searchtxt;
    private ListView mListView;
    private MyAdapter mAdapter;
    /**
     * Screen width in pixels, used to size the marker callout to 80% of it.
     */
    private int width = 0;
    /**
     * City from the last location fix or reverse-geocode result, passed to the POI search to
     * narrow it. It is null until one of them arrives.
     */
    private String city;

    /**
     * With no stored latitude it asks for the device location and adopts that fix as the place
     * once it arrives. Otherwise it centres on the stored coordinates. It then registers map-click
     * and camera listeners so that taps and panning can change the chosen point.
     */
    private void mapViewTest() {
        // 0 means "no coordinates yet", which holds for the fresh SignAddress created in onCreate.
        if (0 == signAddress.getLat()) {
            mGdMV.setMyLocationShowAndEnable(false);
            mGdMV.setDefaultZoomLever(16);
            mGdMV.locationMyPos(this, true);
            mGdMV.setMyLocationGetListener(new GaoDeMapView.OnMyLocationGetListener() {

                @Override
                public void onMyLocationGet(AMapLocation aMapLocation, String errorHint) {
                    // The fix also seeds city, so later POI searches are scoped to it.
                    city = aMapLocation.getCity();
                    fLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    signAddress.setLat(fLatLng.latitude);
                    signAddress.setLng(fLatLng.longitude);
                    setLocationMsage(fLatLng);
                }
            });
        } else {
            mGdMV.setMyLocationShowAndEnable(false);
            mGdMV.setDefaultZoomLever(16);
            LatLng whyPos = new LatLng(signAddress.getLat(), signAddress.getLng());
            fLatLng = whyPos;
            mGdMV.locationToPosition(whyPos, true, 1000);
            mGdMV.locationToPositionCenter(whyPos);
        }
        mGdMV.setOnMyMapClickListener(new AMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                if (null != latLng) {
                    signAddress.setLat(latLng.latitude);
                    signAddress.setLng(latLng.longitude);
                    setLocationMsage(latLng);
                }
            }
        });
        // Each pan or zoom that settles adopts the new map centre as the place and
        // reverse-geocodes it.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                LatLng pos = position.target;
                if (null != pos) {
                    signAddress.setLat(pos.latitude);
                    signAddress.setLng(pos.longitude);
                    setLocationMsage(pos);
                }
            }
        });
        // A tap recentres the map and hides the callout. The tapped point is only adopted through
        // setLocationMsage when locationImage is clicked, which reads newLatLng.
        mGdMV.setOnMyMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (null != latLng) {
                    mGdMV.locationToPositionCenter(latLng);
                    marker.setVisibility(View.GONE);
                    locationImage.setVisibility(View.VISIBLE);
                    newLatLng = latLng;
                }
            }
        });
        mGdMV.setScaleShow(true);
    }

    /**
     * POI hits of the last search. The search callback replaces this list, each new search clears
     * it first, and getView and onItemClick index it by row position.
     */
    List<PoiItem> lst = new ArrayList<PoiItem>();

    /**
     * Builds one row per search hit: its name, then province, city, direction and snippet joined,
     * and a tick shown only when the hit sits exactly at fLatLng.
     */
    @Override
    public View getView(MyAdapter<String> adapter, int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_finetuning, null);
        }
        PoiItem item = lst.get(position);
        TextView nameTxt = (TextView) convertView.findViewById(R.id.name);
        TextView content = (TextView) convertView.findViewById(R.id.content);
        TextView gouStatus = (TextView) convertView.findViewById(R.id.location);

        nameTxt.setText(item.toString());
        content.setText(item.getProvinceName() + item.getCityName() + item.getDirection() + item.getSnippet());
        if (null != fLatLng) {
            // This is an exact double comparison, so the tick appears only when the place was set
            // from this very POI, as onItemClick does, and not from a nearby tap.
            if (fLatLng.latitude == item.getLatLonPoint().getLatitude() && fLatLng.longitude == item.getLatLonPoint().getLongitude()) {
                gouStatus.setVisibility(View.VISIBLE);
            } else {
                gouStatus.setVisibility(View.GONE);
            }
        } else {
            gouStatus.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Request code 2 is the AddPlaceActivity started by save. When it reports RESULT_OK, the map
     * markers are cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2) {
            mGdMV.clearMarkers();
        }
    }

    /**
     * Back first closes the result list and restores the map views, and leaves only when the list
     * is hidden. Search with empty text just restores the map. Otherwise it drops old hits, shows
     * the list and runs mGetPoiItem on the thread pool.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            if (mListView.getVisibility() == View.VISIBLE) {
                mGdMV.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                marker.setVisibility(View.VISIBLE);
                locationImage.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.VISIBLE);
            } else {
                this.finish();
            }
        } else if (id == R.id.search) {
            if (TextUtils.isEmpty(searchtxt.getText())) {
                mGdMV.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                marker.setVisibility(View.VISIBLE);
                locationImage.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.VISIBLE);
            } else {
                if (null != lst && lst.size() > 0) {
                    lst.clear();
                }
                mGdMV.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                marker.setVisibility(View.GONE);
                locationImage.setVisibility(View.GONE);
                mapView.setVisibility(View.GONE);
                NDApp.threadPool.submit(mGetPoiItem);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acvitity_placeadd);
        // Installs MyExceptionHanlder as the default handler for uncaught exceptions on every
        // thread of the process, not only this screen.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHanlder(this));
        WindowManager wm = this.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();

        mGdMV = (GaoDeMapView) findViewById(R.id.gdMV);
        // The map view receives the saved state before getMap is read and any camera or location
        // call is made.
        mGdMV.onCreate(savedInstanceState);
        aMap = mGdMV.getMap();
        View btnBack = findViewById(R.id.back);
        locationImage = findViewById(R.id.locationImage);
        marker = findViewById(R.id.marker);
        mapView = findViewById(R.id.mapView);
        // The callout keeps its content height and takes 80% of the screen width, e.g. 1080 px
        // wide gives (int)(1080 * 0.8) = 864.
        ViewGroup.LayoutParams params = marker.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = (int) (width * 0.8);
        marker.setLayoutParams(params);
        title = (TextView) findViewById(R.id.markerTitle);
        content = (TextView) findViewById(R.id.content);
        saveButton = (Button) findViewById(R.id.save);
        btnBack.setOnClickListener(this);
        ImageView search = (ImageView) findViewById(R.id.search);
        mListView = (ListView) findViewById(R.id.listView);
        searchtxt = (TextView) findViewById(R.id.searchtxt);
        // Every edit re-runs the search in the same way as the search button. When the text is
        // empty, mGetPoiItem does nothing.
        searchtxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (null != lst && lst.size() > 0) {
                        lst.clear();
                    }
                    mGdMV.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    marker.setVisibility(View.GONE);
                    locationImage.setVisibility(View.GONE);
                    mapView.setVisibility(View.GONE);
                    NDApp.threadPool.submit(mGetPoiItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        search.setOnClickListener(this);

        Intent intent = getIntent();
        // The already stored places, used by validate for the distance check and forwarded to
        // AddPlaceActivity.
        lstAddress = (List<SignAddress>) intent.getSerializableExtra("addressLst");
        findViewById(R.id.back).setOnClickListener(this);
        signAddress = (SignAddress) intent.getSerializableExtra("signAddress");
        // No address passed in means a new place. sate becomes 1, and the empty SignAddress with
        // latitude 0 makes mapViewTest use the device location.
        if (null == signAddress) {
            sate = 1;
            signAddress = new SignAddress();
        }

        // Must run after signAddress is set, because it branches on its latitude.
        mapViewTest();

        // Adopts the tapped point held in newLatLng. It does nothing before any tap.
        locationImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (null != newLatLng) {
                    marker.setVisibility(View.VISIBLE);
                    locationImage.setVisibility(View.VISIBLE);
                    signAddress.setLat(newLatLng.latitude);
                    signAddress.setLng(newLatLng.longitude);
                    setLocationMsage(newLatLng);
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Saving needs a position (latitude not 0) and no other stored place within 30 of
                // it.
                if (0 != signAddress.getLat() && !validate()) {
                    if (0 == sate) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("signAddress", signAddress);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // A new place is only forwarded once reverse geocoding has filled its
                        // address. LDistance is preset to 100, and the result comes back to
                        // onActivityResult as request code 2.
                        if (!TextUtils.isEmpty(signAddress.getSAddress())) {
                            Intent intent = new Intent(SignPlaceAddActivity.this, AddPlaceActivity.class);
                            Bundle bundle = new Bundle();
                            signAddress.setLDistance(100);
                            bundle.putSerializable("signAddress", signAddress);
                            bundle.putSerializable("addressLst", (Serializable) lstAddress);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 2);
                        }
                    }
                }
            }

            // Returns true and toasts at the first stored place whose line distance is under 30
            // and whose addId differs. The addId check lets an edited place sit at its old spot,
            // because the only near entry there is its own copy.
            boolean validate() {
                boolean isError = false;
                LatLng nLatLng = new LatLng(signAddress.getLat(), signAddress.getLng());
                long addId = signAddress.getAddId();
                for (SignAddress temp : lstAddress) {
                    LatLng lanLng = new LatLng(temp.getLat(), temp.getLng());
                    if (mGdMV.calculateLineDistance(nLatLng, lanLng) < 30 && addId != temp.getAddId()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.displayToastShort(SignPlaceAddActivity.this, getString(R.string.Common_alert_tooColse));
                            }
                        });
                        isError = true;
                        break;
                    }
                }
                return isError;
            }
        });

    }

    /**
     * Forwards destruction to the map view and then deactivates it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGdMV.onDestroy();
        mGdMV.deactivate();
    }

    /**
     * Picks a search hit. It shows the map and callout again, centres on the hit and adopts it
     * through setLocationMsage, so its row tick matches fLatLng.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PoiItem item = lst.get(position);
        marker.setVisibility(View.VISIBLE);
        locationImage.setVisibility(View.VISIBLE);
        mapView.setVisibility(View.VISIBLE);

        LatLng lng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
        mGdMV.locationToPositionCenter(lng);
        setLocationMsage(lng);

        mGdMV.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    /**
     * Back first closes the result list, like the back button, and otherwise leaves through
     * onBackPressed. Both back cases return false, and only other keys reach super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsume = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mListView.getVisibility() == View.VISIBLE) {
                mGdMV.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                marker.setVisibility(View.VISIBLE);
                locationImage.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.VISIBLE);
            } else {
                super.onBackPressed();
            }
        } else {
            isConsume = super.onKeyDown(keyCode, event);
        }
        return isConsume;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Along with pausing the map, deactivate is called on every pause, not only on destroy.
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
     * Records the point as fLatLng, then asks for its address with radius 200. The callback titles
     * the callout with the building name, or the township when that is empty, and stores the
     * formatted address that save later requires for a new place.
     */
    void setLocationMsage(LatLng nLatLng) {
        fLatLng = nLatLng;
        mGdMV.changeLatToAddress(this, nLatLng, 200, new GaoDeMapView.OnLatLngAddressesGetListener() {

            @Override
            public void getAddresses(RegeocodeAddress address, String errorHint, boolean isSuccess) {

                String tempTitle = address.getBuilding();
                city = address.getCity();
                marker.setVisibility(View.VISIBLE);
                locationImage.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(tempTitle)) {
                    tempTitle = address.getTownship();
                }
                title.setText(tempTitle);
                content.setText(address.getFormatAddress());
                signAddress.setSAddress(address.getFormatAddress());

            }
        });
    }

    /**
     * Runs on the thread pool. It searches POIs for the typed text within city, which may still be
     * null. On success it swaps lst and rebuilds the list on the UI thread, and otherwise it
     * toasts on the UI thread.
     */
    Runnable mGetPoiItem = new Runnable() {

        @Override
        public void run() {
            if (!TextUtils.isEmpty(searchtxt.getText())) {
                mGdMV.search(SignPlaceAddActivity.this, searchtxt.getText().toString(), city, new GaoDeMapView.OnSearchResultGetListener() {

                    @Override
                    public void onResultGet(List<PoiItem> poiItems, String errorHint, boolean isSuccess) {
                        if (isSuccess) {
                            lst = poiItems;
                            updateView();
                        } else {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ToastHelper.displayToastShort(SignPlaceAddActivity.this, getString(R.string.Common_string_notthingAdd));
                                }
                            });
                        }
                    }
                }, null, 0);
            }
        };
    };

    /**
     * Attaches a fresh adapter over lst. A null or empty result returns early and leaves the
     * previous adapter set.
     */
    void setup() {
        if (null == lst || lst.size() == 0) {
            return;
        }
        mAdapter = new MyAdapter(lst, this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

    }

    /**
     * Moves setup onto the UI thread, since it is reached from the search result callback.
     */
    void updateView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setup();
            }
        });
    }

}

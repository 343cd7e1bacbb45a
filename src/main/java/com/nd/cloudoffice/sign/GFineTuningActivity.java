/*
 * Lets the user pick a sign-in address from the places Google Play services reports around the
 * device, without a map. onCreate reads SignData and an optional address list from the intent. It
 * then builds a GoogleApiClient and asks the Places API for the current place candidates. Their
 * names, addresses and coordinates are appended to oldlst, and setup hides the loading view and
 * binds the list. The search box filters oldlst into seachlst by substring, with lst naming the
 * list the adapter shows. Tapping a row writes its coordinates and address into SignData and
 * returns it as the activity result.
 */
package com.nd.cloudoffice.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBuffer;
import com.google.android.gms.location.places.Places;
import com.nd.cloudoffice.sign.adapter.MyAdapter;
import com.nd.cloudoffice.sign.entity.NearAddress;
import com.nd.cloudoffice.sign.entity.SignData;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 微调
 */
public class GFineTuningActivity extends ErpSkinActivity implements View.OnClickListener, AdapterView.OnItemClickListener, GoogleApiClient.OnConnectionFailedListener, MyAdapter.MyAdapterViewGetter<String> {
    private MyAdapter mAdapter;
    private ListView mListView;
    private TextView searchtxt;

    /**
     * The list the adapter shows, and the one that getView and onItemClick index. It aliases
     * oldlst when unfiltered and seachlst while filtering.
     */
    private List<NearAddress> lst = new ArrayList<>();
    private List<NearAddress> seachlst = new ArrayList<>();

    /**
     * The intent's entries followed by place results. It is the base for every filter and is never
     * cleared.
     */
    private List<NearAddress> oldlst = new ArrayList<>();

    private SignData signData;
    /**
     * Stays visible until setup runs after the place result arrives.
     */
    private LinearLayout loadingView;

    private static final String LOG_TAG = GFineTuningActivity.class.getSimpleName();
    private GoogleApiClient mGoogleApiClient;

    /**
     * Declares SecurityException, which the Places call can throw without location permission.
     * Nothing in this class catches it.
     */
    private void callPlaceDetectionApi() throws SecurityException {
        // No place filter is passed. The request is made right after connect() is called, without
        // waiting for the connection.
        Places.PlaceDetectionApi.getCurrentPlace(mGoogleApiClient, null)
                .setResultCallback(new ResultCallback<PlaceLikelihoodBuffer>() {
                    @Override
                    public void onResult(PlaceLikelihoodBuffer likelyPlaces) {

                        List<Place> places = new ArrayList<>();

                        // Copies each candidate's Place out of the buffer; the likelihood values
                        // are dropped.
                        for (PlaceLikelihood placeLikelihood : likelyPlaces) {
                            places.add(placeLikelihood.getPlace());

                        }

                        poiItemslst = places;

                        // updateList reads the Place objects before release frees the buffer
                        // behind them. setup, posted by updateView, only touches the copied
                        // NearAddress rows.
                        updateList();
                        updateView();
                        likelyPlaces.release();
                    }

                });
    }

    /**
     * 初始化检索客户端
     */
    private void initApiClient() {
        // enableAutoManage ties the client to this activity's lifecycle and sends unresolved
        // connection errors to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient
                .Builder(this)
                .enableAutoManage(this /* FragmentActivity */,
                        0 /* clientId */,
                        this /* OnConnectionFailedListener */)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();

        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
        callPlaceDetectionApi();
    }

    /**
     * Latest place list. Its entries are read only before the buffer is released.
     */
    List<Place> poiItemslst;

    void updateList() {

        if (lst == null) {
            lst = new ArrayList<NearAddress>();
        }

        // Appends to the full list in oldlst, after any entries passed in through the intent, and
        // never clears.
        for (Place s : poiItemslst) {
            // The place name becomes the short address and the Places address the full one. addId
            // is not set here.
            NearAddress nearAddress = new NearAddress();
            nearAddress.setSSimpleAd(s.getName().toString());
            String saddress = s.getAddress().toString();
            nearAddress.setLat(s.getLatLng().latitude);
            nearAddress.setLng(s.getLatLng().longitude);
            nearAddress.setSAddress(saddress);
            oldlst.add(nearAddress);

        }
    }


    @Override
    public View getView(MyAdapter<String> adapter, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            convertView = mInflater.inflate(R.layout.item_finetuning, null);
        }

        // Rows index lst, so lst must be the list the current adapter was built with.
        NearAddress info = lst.get(position);

        ImageView finetunView = (ImageView) convertView.findViewById(R.id.finetun);
        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        TextView contentView = (TextView) convertView.findViewById(R.id.content);
        TextView locationView = (TextView) convertView.findViewById(R.id.location);

        String address = "";
        address = info.getSAddress();


        nameView.setText(info.getSSimpleAd());
        contentView.setText(address);

        // A nonzero addId shows the finetun icon and compares by short name, matching what
        // onItemClick saves.
        if (info.getAddId() == 0) {
            finetunView.setVisibility(View.INVISIBLE);
        } else {
            address = info.getSSimpleAd();
            finetunView.setVisibility(View.VISIBLE);
        }


        // The mark shows only on the row whose latitude, longitude and chosen address all equal
        // signData's.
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
                lst = oldlst;
                mAdapter = new MyAdapter(lst, GFineTuningActivity.this);
                mListView.setAdapter(mAdapter);
            } else {
                // Cleared first because findAddress only appends.
                seachlst.clear();
                findAddress();
            }

        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        // Only reports the error code, in the log and in a long toast. No retry is made here.
        Log.e(LOG_TAG, "Google Places API connection failed with error code: "
                + result.getErrorCode());

        Toast.makeText(this,
                "Google Places API connection failed with error code:" +
                        result.getErrorCode(),
                Toast.LENGTH_LONG).show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gfinetuning);

        ImageView searchView = (ImageView) findViewById(R.id.search);
        mListView = (ListView) findViewById(R.id.listView);
        searchtxt = (TextView) findViewById(R.id.searchtxt);
        loadingView = (LinearLayout)findViewById(R.id.lly_loading);

        // Refilters on each edit. Empty text restores oldlst, and other text rebuilds seachlst.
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
                    mAdapter = new MyAdapter(lst, GFineTuningActivity.this);
                    mListView.setAdapter(mAdapter);
                } else {
                    findAddress();
                }
            }
        });
        searchView.setOnClickListener(this);

        Intent intent = getIntent();
        signData = (SignData) intent.getSerializableExtra("signData");
        // Replaces the initial empty list. If it is null, an empty list is used instead.
        lst = (List<NearAddress>) intent.getSerializableExtra("signDataLst");
        if (lst == null) {
            lst = new ArrayList<NearAddress>();
        }
        // oldlst, lst and the intent's list become one object, so appended results show in lst
        // until a filter replaces it.
        oldlst = lst;

        findViewById(R.id.back).setOnClickListener(this);
        // Sends the place request; everything after it comes back through that callback.
        initApiClient();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Picks from lst, which is the filtered list while a search is active.
        NearAddress info = lst.get(position);

        signData.setLat(info.getLat());
        signData.setLng(info.getLng());

        // Same choice as getView for which address is saved.
        if (info.getAddId() != 0) {
            signData.setSAddress(info.getSSimpleAd());
        } else {
            signData.setSAddress(info.getSAddress());
        }

        signData.setAddressId(info.getAddId());

        mAdapter.notifyDataSetChanged();


        // The result goes back in the "signData" extra with RESULT_OK.
        Intent data = new Intent();

        Bundle bundle = new Bundle();
        bundle.putSerializable("signData", signData);

        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();


    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }

    }



    /**
     * Keeps each oldlst entry whose full or short address contains the search text, using a
     * case-sensitive indexOf, and appends it to seachlst without clearing first. For example,
     * entries "Plaza A" and "Mall B" with text "Mall" leave only the second.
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
        // lst and a new adapter switch to the filtered rows.
        lst = seachlst;
        mAdapter = new MyAdapter(lst, GFineTuningActivity.this);
        mListView.setAdapter(mAdapter);
    }


    /**
     * UI列表
     */
    void setup() {
        // Hides the loading indicator once places have been turned into rows.
        loadingView.setVisibility(View.GONE);
        // lst is set back to the full list in oldlst, the base for all later searches. Any text
        // already in the search box is applied again.
        lst = oldlst;
        mAdapter = new MyAdapter(lst, GFineTuningActivity.this);
        mListView.setAdapter(mAdapter);
        // This is the only place the item-click listener is registered, so rows cannot be selected
        // until places have loaded.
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
        // setup changes views, so it is posted to the UI thread and runs after updateList has
        // returned.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setup();
            }
        });
    }


}

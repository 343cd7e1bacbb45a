/*
 * Runs a sign-in screen. On create it fetches the server time in the background and shows the
 * date, then loads a Google map asynchronously. It centres a marker on the stored coordinates,
 * follows the device location, reverse-geocodes it and asks the server for registered addresses
 * within 500 of it. All results land in the shared signData, and the address label shows what it
 * holds. The first nearby address replaces the raw coordinates. The sign button either refreshes
 * the server time and opens SignActivity, or runs face recognition first, depending on the
 * FaceMode setting. Fine-tuning and settings return through onActivityResult. Background work runs
 * on NDApp.threadPool, and UI changes go through runOnUiThread.
 */
package com.nd.cloudoffice.sign;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.erp.common.app.NDApp;
import com.erp.common.util.ToastHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nd.cloudoffice.googlemap.utils.GoogleAddressTask;
import com.nd.cloudoffice.googlemap.utils.GoogleLocationUtil;
import com.nd.cloudoffice.googlemap.utils.GoogleMapUtis;
import com.nd.cloudoffice.sign.bz.BzSign;
import com.nd.cloudoffice.sign.common.IniReader;
import com.nd.cloudoffice.sign.common.JSONHelper;
import com.nd.cloudoffice.sign.common.JodaTimeUtil;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.entity.NearAddress;
import com.nd.cloudoffice.sign.entity.ResponseEn;
import com.nd.cloudoffice.sign.entity.SignData;
import com.nd.erp.skin.activity.ErpSkinActivity;
import com.nd.facerecognize.FaceRecognizeActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class GSignMainActivity extends ErpSkinActivity implements View.OnClickListener {
    /**
     * Holds the coordinates, address text, address id and sign date and time. It is created in
     * onCreate, serialized into the intents for SignActivity and GFineTuningActivity, and replaced
     * wholesale by the object returned for request 5.
     */
    private SignData signData;
    private File mPhotoStoreFile;
    /**
     * Null until onMapReady assigns it, so mapViewTest and the request 5 branch may only run after
     * the map callback.
     */
    private GoogleMap googleMap;
    private TextView addr;
    private PopupWindow pop;
    private View view;
    private TextView time;
    /**
     * Written on a pool thread by mGetServerTime and mNewServerTime, then read on the UI thread by
     * setup and newupdateView.
     */
    private Date date;
    private TextView title;
    private Handler mHandler = new Handler();
    /**
     * Request codes in use are 1 for capture, 4 for settings, 5 for fine-tuning and 6 for face
     * recognition; only 1 has a named constant.
     */
    private static final int REQUEST_CODE4CAPTURE = 1;
    /**
     * Replaced on a pool thread by mGetNearAddress with whatever JSONHelper.getEns returns, which
     * may be null or empty.
     */
    private List<NearAddress> lst = new ArrayList<>();
    Runnable mGetServerTime = new Runnable() {
    @Override
    public void run() {
        // Network call on a pool thread; if it yields null the time label is simply left
        // unchanged.
        date = BzSign.mGetServerTime();
        if (date != null)
        {
            updateView();
        }
      }
    };
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows the full-screen location dialog over the title view only when the GPS provider
            // is off; focusable and outside-touchable let a tap outside dismiss it.
            if (!isProvider()) {
                pop.setFocusable(true);
                pop.setOutsideTouchable(true);
                pop.showAtLocation(title, Gravity.NO_GRAVITY, 0, 0);
            }
        }
    };

    /**
     * Built once from onCreate. Cancel dismisses the popup; setting opens the location source
     * settings and falls back to the general settings screen when nothing handles the first
     * action.
     */
    private void initPopupWindow() {
        view = getLayoutInflater().inflate(R.layout.location_dialog, null);
        pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView setting = (TextView) view.findViewById(R.id.setting);
        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        setting.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The new-task flag is needed because the intent is started from the base context
                // rather than from the activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getBaseContext().startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // fall back to the general settings screen
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        getBaseContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    IniReader iniReader;
    /**
     * Raw device coordinates as strings, kept apart from signData so that fine-tuning still sees
     * the real fix after a nearby address has overwritten signData.
     */
    String finalLat;
    String finalLng;

    /**
     * Face mode is on unless the stored FaceMode value is exactly "0"; a missing value or a read
     * exception also yields true. It also reassigns iniReader as a side effect.
     */
    private boolean isFaceMode(){
        try {
            iniReader = new IniReader();
            if ("0".equals(iniReader.getValue(this, "FaceMode"))){
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Only the GPS provider is checked; other location providers do not count.
     */
    private boolean isProvider() {
        LocationManager manager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void mapViewTest() {
        try {
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            iniReader = new IniReader();
            String lat = iniReader.getValue(this, "Lan");
            String lng = iniReader.getValue(this, "Lng");
            // The stored values come from setLocationMsg on an earlier fix. If they are missing or
            // not numeric, parsing throws, and the catch below skips the listener and the
            // nearby-address query as well.
            LatLng ll = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            GoogleMapUtis.locationPosMarker(googleMap, ll, R.drawable.gsign_location_red);
            GoogleLocationUtil locationUtil = GoogleLocationUtil.getInstance(this, googleMap);
            // Seeds the screen with the current location; the listener then repeats the same work
            // for each later fix.
            setLocationMsg(locationUtil.getLocation());
            locationUtil.setLocationListener(new GoogleLocationUtil.MyLocationListener() {

                @Override
                public void onSuccess(Location location) {

                    setLocationMsg(location);
                }
            });
            // Submitted after setLocationMsg so the query uses the seeded coordinates; later fixes
            // from the listener do not trigger a new query.
            NDApp.threadPool.submit(mGetNearAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse geocoding runs asynchronously and only updates the address and label when it returns
     * a non-null address. The coordinates are written to signData and saved under "Lan" and "Lng"
     * straight away. Each call overwrites coordinates that upsignData may have taken from a nearby
     * address.
     */
    private void setLocationMsg(Location location) {
        new GoogleAddressTask(this, new GoogleAddressTask.GoogleAddressListener() {

            @Override
            public void onGetAddress(Address address) {
                if (address != null) {
                    signData.setSAddress(GoogleMapUtis.getAddress(address));
                    addMarker();
                }
            }
        }).execute(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        signData.setLat(location.getLatitude());
        signData.setLng(location.getLongitude());
        // String concatenation of the double, so a latitude of 31.5 becomes "31.5".
        finalLat = location.getLatitude() + "";
        finalLng = location.getLongitude() + "";
        iniReader.setValue(GSignMainActivity.this, "Lan", location.getLatitude() + "");
        iniReader.setValue(GSignMainActivity.this, "Lng", location.getLongitude() + "");
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        GoogleMapUtis.locationPosMarker(googleMap, ll,
                R.drawable.gsign_location_red);
    }

    /**
     * Must run on the UI thread. A 20-character address shows its first 12 characters plus "...",
     * one of 12 or fewer shows whole, and a null or empty address shows the location-error string.
     */
    void addMarker() {
        String strAddr = signData.getSAddress();
        if (strAddr != null && !"".equals(strAddr) && strAddr.length() > 12)
            addr.setText(strAddr.substring(0, 12) + "...");
        else if (strAddr != null && !"".equals(strAddr))
            addr.setText(strAddr);
        else
            addr.setText(getString(R.string.more_SignIn_localErr));
    }

    String facemode = "1";
    Runnable mGetNearAddress = new Runnable() {
        @Override
        public void run() {
            // A thrown exception leaves response null. Every path except a code-1 reply with a
            // non-empty list falls back to addMarker, which shows the geocoded address.
            ResponseEn response = null;
            try {
                // Searches a radius of 500.0 around whatever coordinates signData holds at that
                // moment.
                response = BzSign.MGetNearAddress(signData.getLat(), signData.getLng(), 500.0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null) {
                if (1 == response.getCode()) {
                    String content = response.getData().toString();
                    List<NearAddress> tmpLst = JSONHelper.getEns(content, NearAddress.class);
                    // Assigned off the UI thread, while onClick may read lst for fine-tuning at
                    // the same time.
                    lst = tmpLst;
                    if (lst == null || lst.size() <= 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addMarker();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                upsignData();
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addMarker();
                        }
                    });
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addMarker();
                    }
                });
            }
        }
    };
    /**
     * Takes the first nearby entry and copies its coordinates, short address and address id into
     * signData, so signing uses the registered place rather than the raw fix.
     */
    void upsignData(){
        if(lst.size()>0){
            NearAddress ll= lst.get(0);
            String addr=ll.getSSimpleAd();
            signData.setLat(ll.getLat());
            signData.setLng(ll.getLng());
            signData.setSAddress(addr);
            signData.setAddressId(ll.getAddId());
            addMarker();
        }
    }
    /**
     * Like mGetServerTime, but continues into SignActivity; when the server returns no time
     * nothing happens and the user gets no feedback.
     */
    Runnable mNewServerTime = new Runnable() {
        @Override
        public void run() {
            date = BzSign.mGetServerTime();
            if (date != null) {
                newupdateView();
            }
        }
    };
    /**
     * Stamps signData with the server date (yyyy-MM-dd) and full time, then opens SignActivity
     * with the faceMode flag: "1" when signing without recognition, "2" after it.
     */
    void newupdateView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DateTime dt = new DateTime(date);
                String strDSign = JodaTimeUtil.formatDate("yyyy-MM-dd", dt);
                String strTime = JodaTimeUtil.formatDate("yyyy-MM-dd HH:mm:ss", dt);
                signData.setDSign(strDSign);
                signData.setSTime(strTime);
                Intent intent = new Intent(GSignMainActivity.this, SignActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("signData", signData);
                intent.putExtras(bundle);
                intent.putExtra("faceMode",facemode);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK is ignored, so a cancelled face recognition or fine-tuning
        // leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (REQUEST_CODE4CAPTURE == requestCode) {
                Intent intent = new Intent(this, SignActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("signData", signData);
                intent.putExtras(bundle);
                intent.putExtra("data", mPhotoStoreFile.getAbsolutePath());
                startActivity(intent);
            } else if (requestCode == 4) {
                // Re-queries nearby addresses only when the settings screen raised the global
                // editPlace flag and an address is already known. The flag is cleared first so a
                // later return does not repeat the query.
                if (SysContext.editPlace) {
                    SysContext.editPlace = false;
                    String strDSign = signData.getSAddress();
                    if (strDSign != null && !"".equals(strDSign))
                        NDApp.threadPool.submit(mGetNearAddress);
                }
            } else if (requestCode == 5) {
                // Replaces signData with the fine-tuned copy. The map is then cleared and
                // recentred at zoom 16 with a single marker at the chosen point.
                signData = (SignData) data.getExtras().get("signData");
                String strAddr = signData.getSAddress();
                if (strAddr.length() > 12)
                    addr.setText(strAddr.substring(0, 12) + "...");
                else
                    addr.setText(strAddr);
                LatLng ll = new LatLng(signData.getLat(), signData.getLng());
                googleMap.clear();
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 16));
                googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.gsign_location_red)).title("queren").position(ll));

            } else if (requestCode == 6) {
                // returned from face recognition
                if (signData.getLat() == null || signData.getLat() == 0f) {
                    ToastHelper.displayToastShort(this, getString(R.string.more_SignIn_localErrText));
                } else {
                    // A null or zero latitude means no fix yet; otherwise the sign-in is marked as
                    // having passed recognition.
                    facemode = "2";
                    NDApp.threadPool.submit(mNewServerTime);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; all five ids are wired to this listener in
        // onCreate.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.record) {
            startActivity(new Intent(GSignMainActivity.this, SignRecordActivity.class));
        } else if (id == R.id.setting) {
            startActivityForResult(new Intent(this, SignSettingActivity.class), 4);
        } else if (id == R.id.addr) {
            // A null or zero latitude is treated as no location fix.
            if (signData.getLat() == null || signData.getLat() == 0f){
                ToastHelper.displayToastShort(this, getString(R.string.more_SignIn_localErr));
            }else {
                Intent intent = new Intent(this, GFineTuningActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("signData", signData);
                bundle.putString("finalLat", finalLat);
                bundle.putString("finalLng", finalLng);
                // Passes both the current signData and the raw fix so that fine-tuning can offer
                // the nearby addresses.
                bundle.putSerializable("signDataLst", (Serializable) lst);
                intent.putExtras(bundle);
                startActivityForResult(intent, 5);
            }
        } else if (id == R.id.sign) {
            // Without face mode the location is checked right away. With face mode the check is
            // deferred until recognition returns as request 6.
            if(!isFaceMode()){
                if (signData.getLat() == null || signData.getLat() == 0f) {
                    ToastHelper.displayToastShort(this, getString(R.string.more_SignIn_localErrText));
                } else {
                    facemode = "1";
                    NDApp.threadPool.submit(mNewServerTime);
                }
            }else {
                startActivityForResult(new Intent(getApplication(), FaceRecognizeActivity.class), 6);
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gsign_activity_main);
        TextView record = (TextView) findViewById(R.id.record);
        time = (TextView) findViewById(R.id.time);
        // signData must exist before mGetServerTime is submitted, because setup writes into it.
        signData = new SignData();
        NDApp.threadPool.submit(mGetServerTime);
        record.setOnClickListener(this);
        MapFragment fragment = (MapFragment) getFragmentManager().findFragmentById(R.id.googleMap);
        // The map callback arrives later on the main thread, after onCreate has assigned addr,
        // which the location code updates.
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                mapViewTest();
            }
        });
        title = (TextView) findViewById(R.id.title);
        View back = findViewById(R.id.back);
        TextView setting = (TextView) findViewById(R.id.setting);
        addr = (TextView) findViewById(R.id.addr);
        initPopupWindow();
        findViewById(R.id.sign).setOnClickListener(this);
        back.setOnClickListener(this);
        setting.setOnClickListener(this);
        addr.setOnClickListener(this);
        // Visibility of the back button follows the global SysContext.backbtnshow flag.
        if (SysContext.backbtnshow) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
    }
    /**
     * Stamps signData with the server date and time and shows the date followed by the weekday.
     * Hour and minute are zero-padded, so an hour of 9 becomes "09" and a minute of 5 becomes
     * "05".
     */
    void setup(){
        DateTime dt = new DateTime(date);
        String strDSign = JodaTimeUtil.formatDate("yyyy-MM-dd", dt);
        signData.setDSign(strDSign);
        String strTime = JodaTimeUtil.formatDate("yyyy-MM-dd HH:mm:ss", dt);
        signData.setSTime(strTime);
        String strDayOfWeek = JodaTimeUtil.getDayOfWeek("", this);
        strDSign += " " + strDayOfWeek;
        time.setText(strDSign);
        int hour = dt.getHourOfDay();
        int minute = dt.getMinuteOfHour();
        String strHour = "", strMinute = "";
        if (hour < 10) {
            strHour = "0" + hour;
        } else {
            strHour = hour + "";
        }
        if (minute < 10) {
            strMinute = "0" + minute;
        } else {
            strMinute = minute + "";
        }

    }
    /**
     * Called from a pool thread, so setup is posted to the UI thread, where it touches views.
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

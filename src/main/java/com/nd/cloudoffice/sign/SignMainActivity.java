/*
 * Runs the sign-in screen. It shows a map, locates the device, moves the fix to the first nearby
 * address the server returns, and passes the resulting SignData to SignActivity. Location
 * callbacks from the map view fill signData and start a background nearby-address lookup, whose
 * result is applied on the UI thread by upsignData or addMarker. Server time is fetched on
 * NDApp.threadPool twice: once at creation to fill the date label, and again on each sign attempt
 * to stamp the record just before SignActivity starts. signData is shared state that the location
 * callback, the fine-tuning result and the sign flow all read and replace. Sign-in either goes
 * straight to the timestamp step or first through face recognition, depending on the FaceMode
 * setting.
 */
package com.nd.cloudoffice.sign;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.erp.common.app.NDApp;
import com.erp.common.util.ToastHelper;
import com.erp.common.widget.GaoDeMapView;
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

public class SignMainActivity extends ErpSkinActivity implements View.OnClickListener
{
    private static final int REQUEST_CODE4CAPTURE = 1;
    private GaoDeMapView mGdMV;
    private AMap aMap;
    private View popupView;
    private PopupWindow pop;
    private TextView title, addr, time;
    private File mPhotoStoreFile;
    private SignData signData;
    /**
     * Latest server time. It is written from pool threads by mGetServerTime and mNewServerTime,
     * and read on the UI thread by setup and newupdateView.
     */
    private Date date;
    private Handler mHandler = new Handler();
    /**
     * Set in onPause and read once in onResume. The first onResume after onCreate therefore does
     * not start a second location request.
     */
    private boolean mLocationPaused;
    /**
     * Nearby addresses from the last successful lookup. mGetNearAddress replaces the list rather
     * than appending to it, and it is passed whole to FineTuningActivity.
     */
    private List<NearAddress> lst = new ArrayList<NearAddress>();

    /**
     * Submitted once from onCreate. A null server time leaves the date label unchanged.
     */
    Runnable mGetServerTime = new Runnable()
    {
        @Override
        public void run()
        {
            date = BzSign.mGetServerTime();
            if (date != null)
                updateView();
        }
    };

    /**
     * 初始化定位提示视图
     */
    private void initPopupWindow()
    {
        // Inflated without a parent, so the popup's size comes from the MATCH_PARENT values given
        // to the PopupWindow below.
        popupView = getLayoutInflater().inflate(R.layout.location_dialog, null);
        pop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);

        TextView btn_cancel = (TextView) popupView.findViewById(R.id.cancel);
        TextView btn_setting = (TextView) popupView.findViewById(R.id.setting);

        btn_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                pop.dismiss();
            }
        });
        btn_setting.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The intent is started from the base context rather than the activity, which
                // Android only allows with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try
                {
                    getBaseContext().startActivity(intent);
                } catch (ActivityNotFoundException ex)
                {
                    // Falls back to the general settings screen when no activity handles the
                    // location-settings action. A failure here is swallowed, so the tap then does
                    // nothing.
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try
                    {
                        getBaseContext().startActivity(intent);
                    } catch (Exception e)
                    {
                    }
                }
            }
        });
    }

    IniReader iniReader;
    String facemode = "1"; //1 普通签到，2 刷脸签到

    /**
     * Only the stored value "0" turns face recognition off. A missing value, any other value, or
     * an exception while reading all return true. The local facemode shadows the field, so the
     * field is not changed here.
     */
    private boolean isFaceMode() {
        try {
            iniReader = new IniReader();
            String facemode = iniReader.getValue(this, "FaceMode");
            if ("0".equals(facemode)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Only the GPS provider is checked, so a device with just network location enabled counts as
     * disabled. mRunnable uses this to decide whether to show the settings popup.
     */
    private boolean isProvider()
    {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isGpsProvider;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_activity_main);
        final TextView record = (TextView) findViewById(R.id.record);

        time = (TextView) findViewById(R.id.time);

        // Created before the server-time task is submitted and before the location listener is
        // registered, because setup and the listener both write into it.
        signData = new SignData();
        NDApp.threadPool.submit(mGetServerTime);

        record.setOnClickListener(this);

        mGdMV = (GaoDeMapView) this.findViewById(R.id.gdMV);
        // The map view receives each lifecycle call the activity gets: onCreate here, and
        // onResume, onPause, onSaveInstanceState and onDestroy below.
        mGdMV.onCreate(savedInstanceState);
        aMap = mGdMV.getMap();
        title = (TextView) findViewById(R.id.title);
        final View back = findViewById(R.id.back);
        final TextView setting = (TextView) findViewById(R.id.setting);
        addr = (TextView) findViewById(R.id.addr);
        initPopupWindow();
        View signView = findViewById(R.id.sign);
        //绑定事件回调
        signView.setOnClickListener(this);
        back.setOnClickListener(this);
        setting.setOnClickListener(this);
        addr.setOnClickListener(this);

        if (SysContext.backbtnshow)
            back.setVisibility(View.VISIBLE);
        else
            back.setVisibility(View.GONE);

        mapViewTest();
    }

    private void mapViewTest()
    {
        try
        {
            iniReader = new IniReader();
            String lan = iniReader.getValue(this, "Lan");
            String lng = iniReader.getValue(this, "Lng");
            // Centers on the last saved fix only when both stored values are present and nonzero.
            // A missing value or a 0 in either one uses the fixed default point. An unparsable
            // value throws NumberFormatException, which is caught, so no centering happens, but
            // the location setup after the try still runs.
            if (lan != null && !(Double.parseDouble(lan) == 0) && lng != null && !(Double.parseDouble(lng) == 0))
            {
                LatLng latLng_default = new LatLng(Double.parseDouble(lan), Double.parseDouble(lng));
                mGdMV.locationToPositionCenter(latLng_default);
                mGdMV.locationToPosition(latLng_default, true, 1000L);
            } else
            {
                //默认位置
                LatLng latLng_default = new LatLng(26.091067, 119.312940);
                mGdMV.locationToPositionCenter(latLng_default);
                mGdMV.locationToPosition(latLng_default, true, 1000L);

            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        mGdMV.setMyLocationShowAndEnable(false);
        mGdMV.setDefaultZoomLever(16);
        // Starts locating. Each result arrives in the listener registered just below.
        mGdMV.locationMyPos(this, true);
        mGdMV.setMyLocationGetListener(new GaoDeMapView.OnMyLocationGetListener()
        {
            @Override
            public void onMyLocationGet(AMapLocation location, String msg)
            {
                // A fix is accepted only if it has a non-empty address. Otherwise locating is
                // restarted, so the view keeps retrying until a fix with an address arrives.
                if (location != null && location.getAddress() != null && !"".equals(location.getAddress()))
                {
                    signData.setLat(location.getLatitude());
                    signData.setLng(location.getLongitude());
                    signData.setSAddress(location.getAddress());
                    // Keeps the raw fix as strings, for example 26.1 becomes "26.1". upsignData
                    // later moves signData to a nearby address but leaves these unchanged, and
                    // they go to FineTuningActivity as the original point.
                    finalLat = location.getLatitude() + "";
                    finalLng = location.getLongitude() + "";
                    // Saved so that mapViewTest centers on this point at the next launch. This
                    // uses the iniReader created in mapViewTest.
                    iniReader.setValue(SignMainActivity.this, "Lan", location.getLatitude() + "");
                    iniReader.setValue(SignMainActivity.this, "Lng", location.getLongitude() + "");
                    //查询当前定位点的附近地址
                    NDApp.threadPool.submit(mGetNearAddress);
                } else
                {
                    mGdMV.locationMyPos(getApplicationContext(), true);
                }
            }
        });
        //显示地图放大缩小按钮
        mGdMV.setScaleShow(true);
    }

    void newupdateView()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The Date is wrapped in the device's default time zone, so both formatted strings
                // below use local time.
                DateTime d = new DateTime(date);

                // The first pattern gives the day only; the second gives the full timestamp stored
                // as the sign time.
                String dsign = JodaTimeUtil.formatDate("yyyy-MM-dd", d);
                String stime = JodaTimeUtil.formatDate("yyyy-MM-dd HH:mm:ss", d);

                signData.setDSign(dsign);
                signData.setSTime(stime);
                Intent intent = new Intent(SignMainActivity.this, SignActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("signData", signData);
                intent.putExtras(bundle);

                // facemode is set by onClick ("1") or by the face-recognition result branch ("2")
                // just before mNewServerTime is submitted.
                intent.putExtra("faceMode", facemode);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches a fresh server time on each sign attempt, so the record carries the time of the tap
     * rather than the time loaded in onCreate. If the fetch returns null, the attempt ends with no
     * feedback.
     */
    Runnable mNewServerTime = new Runnable()
    {
        @Override
        public void run()
        {
            date = BzSign.mGetServerTime();
            if (date != null)
                newupdateView();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Canceled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK)
        {
            if (REQUEST_CODE4CAPTURE == requestCode)
            {
                Intent intent = new Intent(this, SignActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("signData", signData);
                intent.putExtras(bundle);
                intent.putExtra("data", mPhotoStoreFile.getAbsolutePath());
                startActivity(intent);
            } else if (requestCode == 4)
            {//设置结果返回
                //返回更新地址
                if (SysContext.editPlace)
                {
                    // The flag is cleared before the lookup so that one settings visit triggers at
                    // most one refresh. The lookup runs only if an address has already been
                    // obtained.
                    SysContext.editPlace = false;
                    String address = signData.getSAddress();
                    if (address != null && !"".equals(address))
                        NDApp.threadPool.submit(mGetNearAddress);
                }
            } else if (requestCode == 5)
            {//微调页面结果返回
                // Request 5 replaces signData with the whole object returned by
                // FineTuningActivity. It expects data to carry a SignData with a non-null address.
                // A 15-character address is shown as its first 12 characters plus "...".
                signData = (SignData) data.getExtras().get("signData");

                String address = signData.getSAddress();
                if (address.length() > 12)
                    addr.setText(address.substring(0, 12) + "...");
                else
                    addr.setText(address);
                LatLng latLng = new LatLng(signData.getLat(), signData.getLng());
                mGdMV.clearMarkers();
                mGdMV.addMarker(latLng, R.drawable.sign_location_red, "queren");
                mGdMV.locationToPositionCenter(latLng);
            } else if (requestCode == 6)
            {//刷脸识别界面返回
                // The face check has passed. A null or zero latitude is treated as having no fix,
                // so the sign step runs only after a location has been obtained.
                if (signData.getLat() != null && signData.getLat() != 0)
                {
                    facemode = "2";
                    NDApp.threadPool.submit(mNewServerTime);
                } else
                {
                    ToastHelper.displayToastShort(this, getString(R.string.more_SignIn_localErrText));
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    String finalLat;
    String finalLng;

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.back)
        {
            finish();
        } else if (id == R.id.record)
        {
            Intent i = new Intent(this, SignRecordActivity.class);
            startActivity(i);
        } else if (id == R.id.setting)
        {
            Intent i = new Intent(this, SignSettingActivity.class);
            startActivityForResult(i, 4);
        } else if (id == R.id.addr)
        {
            // A zero latitude counts the same as no fix. Fine-tuning opens only once a location
            // exists.
            if (signData.getLat() == null || signData.getLat() == 0.0)
                ToastHelper.displayToastShort(this, getString(R.string.more_SignIn_localErr));
            else
            {
                Intent intent = new Intent(this, FineTuningActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("signData", signData);
                bundle.putString("finalLat", finalLat);
                bundle.putString("finalLng", finalLng);
                bundle.putSerializable("signDataLst", (Serializable) lst);
                intent.putExtras(bundle);
                startActivityForResult(intent, 5);
            }
        } else if (id == R.id.sign)
        {
            // Plain mode checks for a fix before fetching server time. Face mode goes to
            // recognition first, and the fix is checked only when that screen returns with request
            // code 6.
            if (!isFaceMode()) {
                if (signData.getLat() == null || signData.getLat() == 0.0) {
                    ToastHelper.displayToastShort(this, getString(R.string.more_SignIn_localErrText));
                } else {
                    facemode = "1";
                    NDApp.threadPool.submit(mNewServerTime);
                }
            }else{
                Intent intent2 = new Intent(getApplication(), FaceRecognizeActivity.class);
                startActivityForResult(intent2, 6);
            }
        }
    }

    /**
     * When GPS is off, shows the settings popup across the full screen, anchored to the title view
     * at offset 0,0.
     */
    private Runnable mRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (!isProvider())
            {
                pop.setFocusable(true);
                pop.setOutsideTouchable(true);
                pop.showAtLocation(title, Gravity.NO_GRAVITY, 0, 0);
            }
        }
    };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        mGdMV.onDestroy();
        // Also stops location updates after the map view is destroyed.
        mGdMV.deactivate();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        mGdMV.onPause();
        // Location updates stop when the screen is paused. onResume restarts them if no fix has arrived yet.
        mGdMV.deactivate();
        mLocationPaused = true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mGdMV.onResume();
        // Location restarts only after a real pause and while no fix exists, so a fix or
        // fine-tuned point that is already set is not overwritten on return.
        if (mLocationPaused && (signData.getLat() == null || signData.getLat() == 0.0))
            mGdMV.locationMyPos(this, true);
        mLocationPaused = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        mGdMV.onSaveInstanceState(outState);
    }

    /**
     * Runs on the UI thread through updateView. It writes the day and timestamp into signData and
     * shows the day plus the weekday label. showtime zero-pads each part: hour 9 and minute 5 give
     * "09:05", and hour 14 and minute 30 give "14:30".
     */
    void setup()
    {
        DateTime d = new DateTime(date);

        String dsign = JodaTimeUtil.formatDate("yyyy-MM-dd", d);
        signData.setDSign(dsign);

        String stime = JodaTimeUtil.formatDate("yyyy-MM-dd HH:mm:ss", d);
        signData.setSTime(stime);

        String day = JodaTimeUtil.getDayOfWeek("", this);

        time.setText(dsign + " " + day);

        int hour = d.getHourOfDay();
        int minute = d.getMinuteOfHour();
        String showtime = "";
        if (hour < 10)
            showtime = "0" + hour;
        else
            showtime = hour + "";
        if (minute < 10)
            showtime += ":0" + minute;
        else
            showtime += ":" + minute;
    }

    void updateView()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                setup();
            }
        });
    }

    /**
     * Runs on the pool and posts every UI change with runOnUiThread. Only a response with code 1
     * and a non-empty list goes to upsignData. An exception, a null response, any other code, or
     * an empty or null list all fall back to addMarker with the current signData.
     */
    Runnable mGetNearAddress = new Runnable()
    {
        @Override
        public void run()
        {
            ResponseEn responseEn = null;
            try
            {
                // 500.00 is passed as the search radius around the current coordinates.
                responseEn = BzSign.MGetNearAddress(signData.getLat(), signData.getLng(), 500.00);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            if (responseEn != null)
            {
                if (1 == responseEn.getCode())
                {
                    // The list is replaced from this pool thread, and the parsed result may be
                    // null, which the check below handles.
                    lst = JSONHelper.getEns(responseEn.getData().toString(), NearAddress.class);
                    if (null != lst && lst.size() > 0)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                upsignData();
                            }
                        });
                    } else
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                addMarker();
                            }
                        });
                } else
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            addMarker();
                        }
                    });
            } else
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        addMarker();
                    }
                });
        }
    };

    /**
     * Moves the sign point to the first nearby address, overwriting the coordinates, the address
     * (its short form) and the address id. The raw fix stays in finalLat and finalLng.
     */
    void upsignData()
    {
        if (lst.size() > 0)
        {
            NearAddress address = lst.get(0);
            String simpleAd = address.getSSimpleAd();
            signData.setLat(address.getLat());
            signData.setLng(address.getLng());
            signData.setSAddress(simpleAd);
            signData.setAddressId(address.getAddId());
            addMarker();
        }
    }

    /**
     * Shows the address and redraws a single marker. Streets longer than 12 characters are cut: 20
     * characters show the first 12 plus "...", while exactly 12 show unchanged. A null or empty
     * street shows the location-error text. signData's lat and lng must already be set, because
     * they are unboxed into LatLng.
     */
    void addMarker()
    {
        String street = signData.getSAddress();
        if (street != null && !"".equals(street) && street.length() > 12)
            addr.setText(street.substring(0, 12) + "...");
        else if (street != null && !"".equals(street))
            addr.setText(street);
        else
            addr.setText(getString(R.string.more_SignIn_localErr));

        LatLng latLng = new LatLng(signData.getLat(), signData.getLng());
        // Clearing first leaves exactly one marker on the map after each update.
        mGdMV.clearMarkers();
        mGdMV.locationToPositionCenter(latLng);

        mGdMV.addMarker(new LatLng(signData.getLat(), signData.getLng()), R.drawable.sign_location_red, "queren");
    }
}

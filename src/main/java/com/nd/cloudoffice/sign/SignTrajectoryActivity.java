/*
 * Shows one person's sign-in records for a day as numbered markers on a map, with the date,
 * weekday, record count, avatar and name above it. onCreate reads the record list, time and person
 * from the launching Intent. It filters and reverses the records, places one marker per record and
 * fills two maps linking markers and records, then calls mapViewTest to configure the map.
 * Clicking a marker opens an info window, which getInfoWindow builds by looking the record up
 * through the marker title, and any window already open is hidden first. The lifecycle overrides
 * forward each Activity event to the map view.
 */
package com.nd.cloudoffice.sign;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.erp.common.widget.GaoDeMapView;
import com.erp.common.widget.RoundImageView;
import com.nd.cloudoffice.sign.bz.BzSign;
import com.nd.cloudoffice.sign.common.JodaTimeUtil;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.entity.GetSign;
import com.nd.erp.skin.activity.ErpSkinActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignTrajectoryActivity extends ErpSkinActivity implements
        View.OnClickListener {

    private GaoDeMapView mGdMV;
    private AMap aMap;
    /**
     * Replaced in onCreate by the "lstData" extra, which may be null; onCreate checks for that
     * before reading it.
     */
    private List<GetSign> lst = new ArrayList<GetSign>();
    /**
     * Records from lst whose AddressId is 0, in reverse order; its size is the count shown in the
     * times view.
     */
    private List<GetSign> newlst = new ArrayList<GetSign>();
    private String mPersonId;
    /**
     * Marker whose info window is currently open, so the next click can close it.
     */
    Marker finalmarker;
    /**
     * Maps a marker's title to its record; getInfoWindow needs an entry for every marker that can
     * be clicked.
     */
    Map<String, GetSign> markmap = new HashMap<String, GetSign>();
    /**
     * Maps each record id to its marker, filled alongside markmap in onCreate.
     */
    Map<String, Marker> markmaps = new HashMap<String, Marker>();

    public SignTrajectoryActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Turns off the my-location layer, asks the view to locate the device and shows the scale bar.
     * It also installs the info-window adapter and the marker-click listener; the location
     * callback is empty, so the position it reports is not used here.
     */
    private void mapViewTest() {
        mGdMV.setMyLocationShowAndEnable(false);
        mGdMV.setDefaultZoomLever(16); // 设置默认缩放比例
        mGdMV.locationMyPos(this, true);
        mGdMV.setMyLocationGetListener(new GaoDeMapView.OnMyLocationGetListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onMyLocationGet(AMapLocation loc, String district) {

            }

        }); // 获取定位信息
        mGdMV.setScaleShow(true); // 设置显示缩放条


        mGdMV.setMyInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Builds the whole window from item_marker; because a non-null view is returned,
            // getInfoContents is not consulted.
            @Override
            public View getInfoWindow(Marker marker) {
                View infoContent = LayoutInflater.from(SignTrajectoryActivity.this).inflate(R.layout.item_marker, null);
                LatLng latLng = marker.getPosition();
                TextView vtitle = (TextView) infoContent
                        .findViewById(R.id.title);
                TextView vaddress = (TextView) infoContent.findViewById(R.id.content);
                Display display = getWindowManager().getDefaultDisplay();
                Point outSize = new Point();
                display.getSize(outSize);
                int width = outSize.x;
                WindowManager.LayoutParams param = getWindow().getAttributes();
                // The window is sized to 90% of the screen width, e.g. a 1080-pixel-wide display
                // gives 972.
                param.width = (int) (width * 0.9);
                infoContent.setLayoutParams(param);
                // The title is the record time, a space, then the customer name, falling back to
                // the default visit-customer string when the name is null.
                String custnstr = getString(R.string.photo_SignIn_visitCustomer);
                GetSign p = markmap.get(marker.getTitle());
                if (p.getSCustName() != null) {
                    custnstr = p.getSCustName();
                }
                vtitle.setText(p.getSTimeValue() + " " + custnstr);
                vaddress.setText(p.getSAddress());

                Button save = (Button) infoContent.findViewById(R.id.save);
                // The layout's save button is hidden, so this window only displays the record.
                save.setVisibility(View.GONE);

                return infoContent;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        /**
         * 监听地图标记的点击事件 回掉
         */
        mGdMV.setMyMarkerClickListener(new AMap.OnMarkerClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Hiding the previous window first keeps at most one info window open.
                if (finalmarker != null) {
                    finalmarker.hideInfoWindow();
                }
                finalmarker = marker;
                marker.showInfoWindow();
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; search opens AddPlaceActivity without waiting for a result.
        int i = v.getId();
        if (i == R.id.back) {
            this.finish();
        } else if (i == R.id.search) {
            Intent intent = new Intent(SignTrajectoryActivity.this, AddPlaceActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fieldtrajectory);
        mGdMV = (GaoDeMapView) findViewById(R.id.gdMV);
        // The saved state is handed to the map view here, before its map is fetched.
        mGdMV.onCreate(savedInstanceState);
        aMap = mGdMV.getMap();
        Intent parentIntent = this.getIntent();
        // The cast is unchecked; a list of another element type would fail only when an element is
        // read.
        lst = (List<GetSign>) parentIntent.getSerializableExtra("lstData");
        String mtime = parentIntent.getStringExtra("time");
        mPersonId = parentIntent.getStringExtra("mPersonId");
        TextView times = (TextView) findViewById(R.id.times);
        TextView time = (TextView) findViewById(R.id.time);
        TextView tvWeek = (TextView) findViewById(R.id.week);
        TextView name = (TextView) findViewById(R.id.name);
        time.setText(mtime);
        tvWeek.setText(JodaTimeUtil.getDayOfWeek(mtime, SignTrajectoryActivity.this));


        if (lst != null && lst.size() > 0) {
            // Walking from the end keeps only records whose AddressId is 0 and reverses their
            // order: A, B, C with B's AddressId set yields C, A.
            for (int j = lst.size() - 1; j >= 0; j--) {
                GetSign s = lst.get(j);
                if (s.getAddressId() == 0) {
                    newlst.add(s);
                }
            }
            times.setText(newlst.size() + "");
            // icontag is the 1-based position in newlst; positions 1 to 10 pick the matching
            // numbered pin, and any later one keeps the plain sign_location_bule icon, e.g. the
            // 11th and 12th of 12 records.
            int icontag = 0;
            for (GetSign s : newlst) {
                icontag++;
                String recordId = s.getRecordId();
                int cr = R.drawable.sign_location_bule;
                if (icontag == 1) {
                    cr = R.drawable.sign_location_bule1;
                } else if (icontag == 2) {
                    cr = R.drawable.sign_location_bule2;
                } else if (icontag == 3) {
                    cr = R.drawable.sign_location_bule3;
                } else if (icontag == 4) {
                    cr = R.drawable.sign_location_bule4;
                } else if (icontag == 5) {
                    cr = R.drawable.sign_location_bule5;
                } else if (icontag == 6) {
                    cr = R.drawable.sign_location_bule6;
                } else if (icontag == 7) {
                    cr = R.drawable.sign_location_bule7;
                } else if (icontag == 8) {
                    cr = R.drawable.sign_location_bule8;
                } else if (icontag == 9) {
                    cr = R.drawable.sign_location_bule9;
                } else if (icontag == 10) {
                    cr = R.drawable.sign_location_bule10;
                }
                // The record id is passed to addMarker, and markmap is then keyed by the marker's
                // own title, which getInfoWindow reads back.
                Marker marker = mGdMV.addMarker(new LatLng(s.getLat(), s.getLng()), cr, recordId);
                markmap.put(marker.getTitle(), s);
                markmaps.put(recordId, marker);
            }
        }

        View back = findViewById(R.id.back);
        findViewById(R.id.back).setOnClickListener(this);
        back.setOnClickListener(this);

        RoundImageView mine = (RoundImageView) findViewById(R.id.mine);
        // When BzSign.getUid yields 0, the avatar is loaded instead from SysContext.imgUrl plus
        // the person id and "/80".
        long uid = BzSign.getUid(mPersonId);
        if (uid != 0) {
            BzSign.displayHead(this, uid, mine);
        } else {
            BzSign.displayHeadUrl(this, SysContext.imgUrl + mPersonId + "/80", mine);
        }

        // The name label is set only for a non-empty mPersonId that differs from a non-null
        // SysContext.personId, so viewing one's own trajectory leaves it unchanged.
        if (mPersonId != null && !"".equals(mPersonId)) {
            String mPersonName = parentIntent.getStringExtra("mPersonName");
            if (SysContext.personId != null && !SysContext.personId.equals(mPersonId)) {
                name.setText(mPersonName);
            }
        }

        // Map setup runs after the markers exist; its listeners read markmap only when a marker is
        // clicked.
        mapViewTest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGdMV.onDestroy();
        // Both onPause and onDestroy call deactivate after forwarding the event to the map view.
        mGdMV.deactivate();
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

}

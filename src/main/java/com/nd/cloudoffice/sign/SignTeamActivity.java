/*
 * Shows one day's team sign-in records as map markers and as a grid of people, for the date passed
 * in the "time" extra. onCreate centers the map and submits getLocahost to the thread pool.
 * getLocahost loads cached rows for that date from the local table and shows them through update()
 * if there are any. It then calls mGetTeamSigns, which fetches the records from the server, shows
 * them through updateView() and writes them back to the table. setup builds the markers and fills
 * markmap and markmaps, and isLoca tells getView and onItemClick which list the grid is showing.
 * Picking a person, either from a marker's button or from the list screen, returns that person's
 * id and name plus the date to the calling screen.
 */
package com.nd.cloudoffice.sign;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.erp.common.app.NDApp;
import com.erp.common.util.ToastHelper;
import com.erp.common.widget.GaoDeMapView;
import com.erp.common.widget.RoundImageView;
import com.nd.cloudoffice.sign.adapter.MyAdapter;
import com.nd.cloudoffice.sign.bz.BzSign;
import com.nd.cloudoffice.sign.common.BaseHelper;
import com.nd.cloudoffice.sign.common.IniReader;
import com.nd.cloudoffice.sign.common.JSONHelper;
import com.nd.cloudoffice.sign.common.JodaTimeUtil;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.domain.SignTeamEx;
import com.nd.cloudoffice.sign.entity.GetSign;
import com.nd.cloudoffice.sign.entity.ResponseEn;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 团队签到
 */
public class SignTeamActivity extends ErpSkinActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MyAdapter.MyAdapterViewGetter<String> {


    /**
     * Records from the server for the date. mGetTeamSigns replaces this list as a whole, and the
     * grid reads it when isLoca is 1.
     */
    private List<GetSign> lst = new ArrayList<GetSign>();
    private GridView gridView;
    private GaoDeMapView mGdMV;
    private SignTeamEx signTeamEx = null;
    /**
     * Cached rows for the date, read from the local table by getLocahost and shown when isLoca is
     * 0.
     */
    private List<GetSign> locahostlst = new ArrayList<GetSign>();
    private TextView numbers, peoples;
    private TextView timeview;
    /**
     * ySign is the size of markmap after setup, meaning records that got a marker; nSign is the
     * rest of the list shown. Both are passed to the list screen as strings.
     */
    int ySign = 0;
    int nSign = 0;
    /**
     * 0 means the grid's adapter holds locahostlst and 1 means it holds lst. update and updateView
     * set this on the UI thread just before setup swaps the adapter, so the position lookups in
     * getView and onItemClick use the same list the adapter was built from.
     */
    int isLoca = 0;
    private int width = 0;
    /**
     * 签到日期
     */
    private String time;

    Runnable mGetTeamSignList = new Runnable() {

        @Override
        public void run() {
            mGetTeamSigns();
        }
    };
    /**
     * markmap maps a marker title (the person id string given in setup) to its record, for the
     * info window. markmaps maps the person id to its marker, for grid clicks.
     */
    Map<String, GetSign> markmap = new HashMap<String, GetSign>();
    Map<String, Marker> markmaps = new HashMap<String, Marker>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen width in pixels, used to size the info window to 80% of it.
        width = getWindowManager().getDefaultDisplay().getWidth();
        setContentView(R.layout.activity_teamsign);
        mGdMV = (GaoDeMapView) findViewById(R.id.gdMV);
        // The map view needs the saved state at creation; the lifecycle overrides below forward
        // the rest of the lifecycle to it.
        mGdMV.onCreate(savedInstanceState);
        gridView = (GridView) findViewById(R.id.share_gridView);
        findViewById(R.id.list).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        signTeamEx = new SignTeamEx(this);
        mapViewTest();
        Intent intent = getIntent();
        numbers = (TextView) findViewById(R.id.numbers);
        peoples = (TextView) findViewById(R.id.peoples);
        timeview = (TextView) findViewById(R.id.time);
        TextView day = (TextView) findViewById(R.id.day);
        time = intent.getStringExtra("time");
        timeview.setText(time);
        // The server date is preferred and the device date in yyyy-MM-dd is the fallback. If it
        // equals time, the label shows the "today" string; otherwise it shows the weekday of time.
        taday = SysContext.serverDate;
        if (taday == null || "".equals(taday)) {
            taday = JodaTimeUtil.format("yyyy-MM-dd");
        }
        if (taday.equals(time)) {
            day.setText(getString(R.string.Common_SignIn_today));
        } else {
            day.setText(JodaTimeUtil.getDayOfWeek(time, this));
        }

        // Loading touches the database and the network, so it runs on a pool thread; every screen
        // change it makes is posted back with runOnUiThread.
        NDApp.threadPool.submit(getLocahost);
    }

    String taday;
    IniReader iniReader;

    /**
     * Centers the map on the stored Lan/Lng pair when both are present and non-zero, and on fixed
     * coordinates otherwise. A value that fails to parse is caught, so the map stays uncentered,
     * but the listener setup after the try still runs.
     */
    private void mapViewTest() {
        try {
            iniReader = new IniReader();
            String slan = iniReader.getValue(this, "Lan");
            String slng = iniReader.getValue(this, "Lng");
            if (slan != null && Double.parseDouble(slan) != 0 && slng != null && Double.parseDouble(slng) != 0) {
                LatLng latLng = new LatLng(Double.parseDouble(slan), Double.parseDouble(slng));
                mGdMV.locationToPositionCenter(latLng);
                mGdMV.locationToPosition(latLng, true, 1000);
            } else {
                mGdMV.locationToPositionCenter(new LatLng(26.091067,
                        119.312940));
                mGdMV.locationToPosition(new LatLng(26.091067,
                        119.312940), true, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hides the built-in my-location layer, sets zoom 16 and starts locating the device.
        mGdMV.setMyLocationShowAndEnable(false);
        mGdMV.setDefaultZoomLever(16);
        mGdMV.locationMyPos(this, true);

        mGdMV.setMyLocationGetListener(new GaoDeMapView.OnMyLocationGetListener() {
            @Override
            public void onMyLocationGet(AMapLocation location, String mAddress) {
                // A fix with no address asks for the location again, so this repeats until a fix
                // carries an address.
                if (location == null || location.getAddress() == null || "".equals(location.getAddress())) {
                    mGdMV.locationMyPos(SignTeamActivity.this, true);
                }
            }
        });

        mGdMV.setMyInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                View infoContent = LayoutInflater.from(SignTeamActivity.this).inflate(
                        R.layout.item_marker, null, false);
                final LatLng position = marker.getPosition();
                TextView title = (TextView) infoContent.findViewById(R.id.title);
                TextView content = (TextView) infoContent.findViewById(R.id.content);
                // For example, a width of 1080 gives a window 864 pixels wide.
                infoContent.setLayoutParams(new ViewGroup.LayoutParams((int) (width * .80), ViewGroup.LayoutParams.WRAP_CONTENT));
                // The record is found by the marker's title. This relies on the marker having been
                // added by setup, which stores the record under that same title.
                final GetSign m = markmap.get(marker.getTitle());
                title.setText(m.getSPersonName());
                content.setText(m.getSAddress());

                Button save = (Button) infoContent.findViewById(R.id.save);
                save.setText(

                        getString(R.string.more_SignIn_title)
                );
                // Returns the person id, name and date with RESULT_OK and closes, in the same form
                // as onActivityResult.
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.putExtra("mPersonId", String
                                .valueOf(m.getPersonId()));
                        intent.putExtra("mPersonName", m.getSPersonName());
                        intent.putExtra("day", time);

                        setResult(RESULT_OK, intent);
                        finish();

                    }
                });

                return infoContent;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        mGdMV.setMyMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Kept so that onItemClick can hide this window before opening another. Returning
                // true marks the click as handled here.
                finalmarker = marker;
                finalmarker.showInfoWindow();

                return true;
            }
        });


        mGdMV.setScaleShow(true);
    }


    Marker finalmarker;

    Runnable getLocahost = new Runnable() {
        @Override
        public void run() {
            getLocahost();
        }
    };

    /**
     * Reads the cached rows whose DSignValue equals time for the current UcUid. Id columns holding
     * "0" and text columns holding "" are treated as absent, and so are coordinate columns holding
     * "null". Any exception, including a parse failure, stops the loop and skips the server fetch
     * below.
     */
    void getLocahost() {
        Cursor cursor = null;
        try {
            cursor = signTeamEx.Query(new String[]{"id",
                            "UcUid", "PersonId", "SPersonName", "CustomerId",
                            "SCustName", "DSignValue", "STimeValue", "SAddress",
                            "Lat", "Lng", "SMemo", "SFilePaths", "SMid"},
                    "DSignValue=?  and UcUid="
                            + BaseHelper.ucId,
                    new String[]{time
                    }, null, null,
                    null);
            if (cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    GetSign m = new GetSign();
                    String item = cursor.getString(cursor
                            .getColumnIndex("UcUid"));
                    if (item != null && !"0".equals(item)) {
                        m.setUcUid(item);
                    }
                    item = cursor.getString(cursor
                            .getColumnIndex("PersonId"));
                    if (item != null && !"0".equals(item)) {
                        m.setPersonId(Long.parseLong(item));
                    }
                    item = cursor.getString(cursor.getColumnIndex("SPersonName"));
                    if (item != null && !"".equals(item)) {
                        m.setSPersonName(item);
                    }
                    item = cursor
                            .getString(cursor.getColumnIndex("CustomerId"));
                    if (item != null && !"0".equals(item)) {
                        m.setCustomerId(Long.parseLong(item));
                    }
                    item = cursor
                            .getString(cursor
                                    .getColumnIndex("SCustName"));
                    if (item != null && !"".equals(item)) {
                        m.setSCustName(item);
                    }
                    item = cursor
                            .getString(cursor
                                    .getColumnIndex("DSignValue"));
                    if (item != null && !"".equals(item)) {
                        m.setDSignValue(item);
                    }
                    item = cursor
                            .getString(cursor
                                    .getColumnIndex("STimeValue"));
                    if (item != null && !"".equals(item)) {
                        m.setSTimeValue(item);
                    }
                    item = cursor.getString(cursor.getColumnIndex("SAddress"));
                    if (item != null && !"".equals(item)) {
                        m.setSAddress(item);
                    }
                    item = cursor.getString(cursor.getColumnIndex("Lat"));
                    if (item != null && !"".equals(item) && !"null".equals(item)) {
                        m.setLat(Double.parseDouble(item));
                    }
                    item = cursor.getString(cursor.getColumnIndex("Lng"));
                    if (item != null && !"".equals(item) && !"null".equals(item)) {
                        m.setLng(Double.parseDouble(item));
                    }
                    item = cursor.getString(cursor.getColumnIndex("SMemo"));
                    if (item != null && !"".equals(item)) {
                        m.setSMemo(item);
                    }
                    item = cursor.getString(cursor
                            .getColumnIndex("SFilePaths"));
                    if (item != null && !"".equals(item)) {
                        m.setSFilePaths(item);
                    }
                    item = cursor.getString(cursor.getColumnIndex("SMid"));
                    if (item != null && !"".equals(item)) {
                        m.setSMid(item);
                    }
                    // Rows are appended; the list is not cleared first.
                    locahostlst.add(m);
                }
            }

            // Both branches fetch from the server; the only difference is that cached rows are
            // drawn first when there are any.
            if (locahostlst != null && locahostlst.size() > 0) {
                //要更新数据
                update();
                mGetTeamSigns();
            } else {
                mGetTeamSigns();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after mGetTeamSigns has returned, so the table writes in AddAll finish before
            // the connection is closed. It also runs when reading fails.
            signTeamEx.closeDBConnect();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mGdMV.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGdMV.onPause();
        // Stops location updates while the screen is in the background.
        mGdMV.deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mGdMV.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGdMV.onDestroy();
        mGdMV.deactivate();
    }

    void getReminds() {
        updateView();

    }

    /**
     * Takes the record from whichever list isLoca says the grid holds, and closes any open info
     * window. Only records with a latitude move the map and open their marker's window; the marker
     * is found in markmaps by person id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        GetSign getSign = null;
        if (isLoca == 0) {
            getSign = locahostlst.get(position);
        } else {
            getSign = lst.get(position);
        }
        if (finalmarker != null) {
            finalmarker.hideInfoWindow();
        }
        if (getSign.getLat() != null) {
            mGdMV.locationToPositionCenter(new LatLng(getSign.getLat().doubleValue(), getSign.getLng
                    ()));
            String personid = String.valueOf(getSign.getPersonId());
            Marker marker = markmaps.get(personid);
            marker.showInfoWindow();
            finalmarker = marker;

        }

    }


    /**
     * Builds one grid cell, reusing convertView when the grid passes one in. The record comes from
     * the list picked by isLoca.
     */
    @Override
    public View getView(MyAdapter<String> adapter, int position,
                        View convertView, ViewGroup parent) {

        GetSign getSign = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(
                    R.layout.item_person, null);
        }
        if (isLoca == 0) {
            getSign = locahostlst.get(position);
        } else {
            getSign = lst.get(position);
        }
        RoundImageView img = (RoundImageView) convertView.findViewById(R.id.img);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(getSign.getSPersonName());

        // The current user's own cell shows the "me" string instead of the name.
        if (SysContext.personId != null && SysContext.personId.equals(String.valueOf(getSign.getPersonId()))) {
            name.setText(getString(R.string.Common_SignIn_me));
        }

        // A non-zero uid loads the head image by uid. Otherwise the image comes from imgUrl
        // followed by the person id and "/80".
        long uid = BzSign.getUid(String.valueOf(getSign.getPersonId()));
        if (uid != 0l) {
            BzSign.displayHead(SignTeamActivity.this, uid, img);
        } else {
            BzSign.displayHeadUrl(this, SysContext.imgUrl
                    + getSign.getPersonId() + "/80", img);
        }

        // People with coordinates are drawn in the dark text color; those without are dimmed to
        // half alpha with the grey text color.
        if (getSign.getLat() != null) {
            img.setAlpha(250f);
            name.setTextColor(getResources().getColor(R.color.signblack));
        } else {
            name.setTextColor(getResources().getColor(R.color.signtext));
            img.setAlpha(0.5f);
        }

        return convertView;
    }

    /**
     * Writes one record as a row. DSignValue is taken from this screen's time, not from the
     * record, and UcUid from BaseHelper. Failures are printed and ignored.
     */
    void insertTable(GetSign m) {

        try {
            ContentValues cv1 = new ContentValues();
            cv1.put("PersonId", m.getPersonId());
            cv1.put("SPersonName", m.getSPersonName());
            cv1.put("CustomerId", m.getCustomerId());
            cv1.put("SCustName", m.getSCustName());
            cv1.put("RecordId", m.getRecordId());
            cv1.put("DSignValue", time);
            // The coordinates are stored as text, so a missing value is saved as the string
            // "null"; getLocahost leaves the coordinate unset for it.
            cv1.put("Lat", m.getLat() + "");
            cv1.put("Lng", m.getLng() + "");
            cv1.put("SAddress", m.getSAddress());
            cv1.put("SFilePaths", m.getSFilePaths());
            cv1.put("SMemo", m.getSMemo());
            cv1.put("STimeValue", m.getSTimeValue());
            cv1.put("SMid", m.getSMid());
            cv1.put("UcUid", BaseHelper.ucId);

            signTeamEx.Add(cv1);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Runs on the calling pool thread and blocks for the server call. Code 1 means success: the
     * data is parsed into lst, drawn, then saved under time. Any other code shows the server's
     * message. A null response, including one left null by an exception, shows the generic failure
     * message.
     */
    void mGetTeamSigns() {
        ResponseEn responseEn = null;
        try {
            responseEn = BzSign.mGetRecords(time,
                    "false");
        } catch (Exception e) {

            e.printStackTrace();
        }
        if (responseEn != null) {
            if (1 == responseEn.getCode()) {
                // If parsing gives null, lst becomes null and nothing is drawn or saved.
                lst = JSONHelper.getEns(responseEn.getData().toString(),
                        GetSign.class);

                if (lst != null) {
                    updateView();

                    try {
                        // Saving happens after the UI update is posted, so a storage failure does
                        // not keep the records off the screen.
                        signTeamEx.AddAll(lst, time);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

            } else {
                final String msg = responseEn.getErrorMessage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper
                                .displayToastShort(
                                        SignTeamActivity.this,
                                        msg
                                );
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper
                            .displayToastShort(
                                    SignTeamActivity.this,
                                    getString(R.string.Common_alert_getFail)
                            );
                }
            });
        }

    }

    void update() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Set together with setup inside one UI-thread task so the adapter and isLoca
                // always change together.
                isLoca = 0;
                setup(locahostlst);
            }
        });
    }


    void updateView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                isLoca = 1;
                setup(lst);

            }
        });
    }

    /**
     * The parameter hides the field of the same name, so the list drawn is whichever list the
     * caller passes in.
     */
    void setup(List<GetSign> lst) {


        for (GetSign getSign : lst) {

            String personId = String.valueOf(getSign.getPersonId());
            // The current user's marker uses the blue icon; everyone else's uses the red one.
            int icon = R.drawable.sign_location_red;
            if (personId.equals(SysContext.personId)) {
                icon = R.drawable.sign_location_bule;
            }

            // Only records with both coordinates get a marker, and only those are counted in
            // ySign.
            if (getSign.getLat() != null && getSign.getLng() != null) {
                Marker marker = mGdMV.addMarker(
                        new LatLng(getSign.getLat().doubleValue(), getSign.getLng()),
                        icon, personId);
                // markmap is not cleared between calls and is keyed by person id. A person who
                // appears in both the cached and the server list is counted once.
                markmap.put(marker.getTitle(), getSign);
                markmaps.put(personId, marker);
            }
        }
        try {
            // For example, the first call with 5 records, 3 of them with coordinates for different
            // people, gives ySign 3 and nSign 2.
            ySign = markmap.size();
            nSign = lst.size() - ySign;
        } catch (Exception e) {

            e.printStackTrace();
        }
        numbers.setText(ySign + "");
        peoples.setText(nSign + "");

        // A new adapter is built on each call, so the grid always reflects the list just drawn.
        gridView.setAdapter(new MyAdapter(lst, this));
        gridView.setOnItemClickListener(SignTeamActivity.this);
    }

    /**
     * Back closes the screen. The list button opens the team list with the date and both counts,
     * using request code 1, which onActivityResult checks.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.list) {
            Intent intent = new Intent(this, TeamListActivity.class);
            intent.putExtra("time", time);
            intent.putExtra("ySign", "" + ySign);
            intent.putExtra("nSign", "" + nSign);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 列表页选中人员后，将所选人员连同签到日期返回给上一页。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 returning RESULT_OK is handled. Cancelling the list screen leaves this
        // screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String mPersonId = data.getStringExtra("mPersonId");
                String mPersonName = data.getStringExtra("mPersonName");
                Intent intent = new Intent();
                intent.putExtra("mPersonId", mPersonId);
                intent.putExtra("mPersonName", mPersonName);
                intent.putExtra("day", time);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}

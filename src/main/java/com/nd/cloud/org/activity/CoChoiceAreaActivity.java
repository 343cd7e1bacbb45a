/*
 * Shows a picker of top-level areas, grouped under letter-range headers, plus the user's recent
 * picks and the device's located province. On create it starts a one-shot location fix, loads
 * history from preferences, and fetches the area list in the background. A keyword search feeds
 * its results through the same listener and replaces the grid. A picked area is saved to history
 * and then returned directly or handed to CoChoiceSubAreaActivity, whose OK result is passed back
 * unchanged.
 */
package com.nd.cloud.org.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nd.cloud.base.activity.AbstractAppCompatActivity;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.base.runnable.OnRequestFinishListener;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.JsonUtil;
import com.nd.cloud.base.util.PreferencesUtil;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.org.AreaCacheRule;
import com.nd.cloud.org.entity.Area;
import com.nd.cloud.org.runnable.GetAreaByKeyWord;
import com.nd.cloud.org.runnable.GetAreaByPId;
import com.nd.cloud.org.util.AreaComparator;
import com.nd.cloudoffice.cloudorg_sdk.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoChoiceAreaActivity extends AbstractAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AMapLocationListener {

    /**
     * Preference key holding the recent picks as a JSON array, newest first.
     */
    private static final String KEY_HISTORY_AREA = "historyArea";
    /**
     * Intent extra read by both activities to decide at which level a pick is final: 1 returns a
     * top-level area, 2 or 3 opens the sub-area picker.
     */
    public static final String KEY_AREA_LEVEL = "areaLevel";
    public static final int AREA_LEVEL_PROVINCE = 1;
    public static final int AREA_LEVEL_CITY = 2;
    public static final int AREA_LEVEL_DISTRICT = 3;
    private static final int DEFAULT_AREA_PID = 100000;

    /**
     * Letter groups for the grid headers; an area's initial is matched against each group in
     * order, and the header shows the group's first and last letter, e.g. "A-G".
     */
    private final String[] mLetterIndex = new String[]{"ABCDEFG", "HIJK", "LMNOPQRS", "TUVWXYZ"};
    private EditText mEtSearch;
    private TextView mTvProvince;
    private GridView mGvHistoryArea;
    private StickyGridHeadersGridView mGvProvinces;
    /**
     * Set by loadProvinces; stays null until the first request succeeds, so findAreaByName returns
     * null before then.
     */
    private List<Area> mProvinceList;
    private List<Area> mHistoryCities;
    private AMapLocationClient mAMapLocationClient;

    /**
     * Shared by the initial parent-id request and keyword searches, so either result is sorted and
     * replaces the grid contents.
     */
    private OnRequestFinishListener<List<Area>> mOnAreaGetListener = new OnRequestFinishListener<List<Area>>() {
        @Override
        public void onRequestFinish(List<Area> result) {
            Collections.sort(result, new AreaComparator());
            loadProvinces(result);
        }

        @Override
        public void onRequestFailure(Throwable throwable) {
            throwable.printStackTrace();
            GlobalToast.showToast(getApplication(), R.string.co_org_req_tip_fail_get, Toast.LENGTH_SHORT);
        }
    };

    /**
     * Registers the area cache rule on the shared HTTP client before the first area request is
     * started below.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JsonHttpClient.getInstance().addCacheRule(new AreaCacheRule());
        setContentView(R.layout.co_org_activity_area_choice);

        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTvProvince = (TextView) findViewById(R.id.tv_province);
        mGvHistoryArea = (GridView) findViewById(R.id.gv_history_area);
        mGvProvinces = (StickyGridHeadersGridView) findViewById(R.id.gv_provinces);
        mGvHistoryArea.setOnItemClickListener(this);
        mGvProvinces.setOnItemClickListener(this);

        // Location, history and the area request are independent; the located-province label stays
        // hidden until a fix arrives.
        requestLocation();
        loadHistoryArea();
        ThreadUtil.runBackground(new GetAreaByPId(mOnAreaGetListener, DEFAULT_AREA_PID));
    }

    /**
     * Back finishes, clear empties the search box, search runs a top-level keyword query only for
     * non-empty text, and the province label maps the located name to a loaded area.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.btn_left == id) {
            finish();
        } else if (R.id.tv_clear == id) {
            mEtSearch.setText(null);
        } else if (R.id.iv_search == id) {
            if (!TextUtils.isEmpty(mEtSearch.getText())) {
                ThreadUtil.runBackground(new GetAreaByKeyWord(mOnAreaGetListener, mEtSearch.getText().toString(), 1));
            }
        } else if (R.id.tv_province == id) {
            // Strips the administrative suffixes from the located name so it can be matched
            // against the loaded short names in findAreaByName.
            String name = mTvProvince.getText().toString().replace("省", "").replace("市", "").replace("特别行政区", "");
            Area area = findAreaByName(name);
            if (area != null) {
                selectArea(area);
            }
        }
    }

    /**
     * History cells carry their Area in the view tag; grid cells are looked up by position,
     * ignoring positions past the end of the loaded list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Area area;
        if (parent == mGvHistoryArea) {
            area = (Area) view.getTag();
        } else {
            if (position >= mProvinceList.size()) {
                return;
            }
            area = mProvinceList.get(position);
        }
        selectArea(area);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAMapLocationClient != null) {
            mAMapLocationClient.onDestroy();
        }
    }

    /**
     * Only error code 0 counts as success: the province text is shown and made clickable. A
     * non-null failure shows a toast, and a null location is ignored.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                mTvProvince.setText(aMapLocation.getProvince());
                mTvProvince.setOnClickListener(this);
                mTvProvince.setVisibility(View.VISIBLE);
                return;
            }
            GlobalToast.showToast(getApplicationContext(), R.string.co_area_request_location_fail, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Forwards an OK result from the sub-area picker as this activity's own result and closes; any
     * other result code keeps this screen open so the user can pick again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Creates the client once with a single-fix option and starts it only if it is not already
     * running; the client is released in onDestroy.
     */
    void requestLocation() {
        if (mAMapLocationClient == null) {
            mAMapLocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            mAMapLocationClient.setLocationOption(option);
            mAMapLocationClient.setLocationListener(this);
        }
        if (!mAMapLocationClient.isStarted()) {
            mAMapLocationClient.startLocation();
        }
    }

    /**
     * History is saved before branching, so every pick is recorded whether it finishes here or
     * continues in the sub-area picker. The level defaults to top level when the extra is missing.
     */
    void selectArea(Area area) {
        saveHistoryArea(area);
        int areaLevel = getIntent().getIntExtra(KEY_AREA_LEVEL, AREA_LEVEL_PROVINCE);
        // The result travels back in the launching intent under the "result" key.
        if (AREA_LEVEL_PROVINCE == areaLevel || "钓鱼岛".equals(area.getsName())) {//钓鱼岛要直接选择
            Intent intent = getIntent();
            intent.putExtra("result", area);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(getApplication(), CoChoiceSubAreaActivity.class);
            intent.putExtra(KEY_AREA_LEVEL, areaLevel);
            intent.putExtra(CoChoiceSubAreaActivity.KEY_AREA, area);
            // The sub-picker gets the same level extra, and its outcome returns through
            // onActivityResult.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Returns the first area, in sorted order, whose short name contains the given name or is
     * contained in it, so partial names still match.
     */
    Area findAreaByName(String name) {
        if (mProvinceList != null) {
            for (Area area : mProvinceList) {
                if (area.getsName().contains(name) || name.contains(area.getsName())) {
                    return area;
                }
            }
        }
        return null;
    }

    /**
     * Reads the stored JSON and keeps at most the first eight entries. Because saves prepend,
     * these are the eight most recent picks. With nothing stored, no adapter is set and the
     * history grid stays empty.
     */
    void loadHistoryArea() {
        String historyArea = PreferencesUtil.getString(getApplication(), KEY_HISTORY_AREA);
        if (!TextUtils.isEmpty(historyArea)) {
            mHistoryCities = JsonUtil.parseArray(historyArea, Area.class);
            if (mHistoryCities != null && mHistoryCities.size() > 8) {
                mHistoryCities = mHistoryCities.subList(0, 8);
            }
        }
        if (mHistoryCities != null) {
            ArrayAdapter<Area> historyAreaAdapter = new ArrayAdapter<Area>(getApplicationContext(), R.layout.co_org_item_area, mHistoryCities) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    // Stores the Area on the cell so onItemClick can read it back from the clicked
                    // view.
                    view.setTag(mHistoryCities.get(position));
                    return view;
                }
            };
            mGvHistoryArea.setAdapter(historyAreaAdapter);
        }
    }

    /**
     * Works on a copy of the loaded history and writes back only when the area is not already in
     * it, so a repeat pick leaves the stored order unchanged. The new list is read back by
     * loadHistoryArea on the next create.
     */
    void saveHistoryArea(Area area) {
        List<Area> areas = mHistoryCities == null ? new ArrayList<Area>() : new ArrayList<Area>(mHistoryCities);
        if (!areas.contains(area)) {
            areas.add(0, area);
            PreferencesUtil.setString(getApplication(), KEY_HISTORY_AREA, JsonUtil.serialize(areas));
        }
    }

    /**
     * Keeps the list for click and name lookups and binds it to a grid with section headers.
     */
    void loadProvinces(List<Area> result) {
        mProvinceList = result;
        StickyGridHeadersSimpleArrayAdapter stickyGridHeadersSimpleArrayAdapter = new StickyGridHeadersSimpleArrayAdapter<Area>(getApplication(), result, R.layout.co_org_item_area_header, R.layout.co_org_item_area) {

            // Header id is the index of the letter group containing the upper-cased initial, e.g.
            // "h" becomes "H" and falls in group 1. An initial in no group falls back to the
            // library's default id.
            @Override
            public long getHeaderId(int position) {
                Area item = getItem(position);
                if (mLetterIndex[0].contains(item.getsShouPin().toUpperCase())) {
                    return 0;
                } else if (mLetterIndex[1].contains(item.getsShouPin().toUpperCase())) {
                    return 1;
                } else if (mLetterIndex[2].contains(item.getsShouPin().toUpperCase())) {
                    return 2;
                } else if (mLetterIndex[3].contains(item.getsShouPin().toUpperCase())) {
                    return 3;
                }
                return super.getHeaderId(position);
            }

            @Override
            public View getHeaderView(int position, View convertView, ViewGroup parent) {
                View view = super.getHeaderView(position, convertView, parent);
                Area item = getItem(position);
                HeaderViewHolder viewHolder = (HeaderViewHolder) view.getTag();
                String letterIndex = null;
                if (mLetterIndex[0].contains(item.getsShouPin().toUpperCase())) {
                    letterIndex = mLetterIndex[0];
                } else if (mLetterIndex[1].contains(item.getsShouPin().toUpperCase())) {
                    letterIndex = mLetterIndex[1];
                } else if (mLetterIndex[2].contains(item.getsShouPin().toUpperCase())) {
                    letterIndex = mLetterIndex[2];
                } else if (mLetterIndex[3].contains(item.getsShouPin().toUpperCase())) {
                    letterIndex = mLetterIndex[3];
                }
                if (letterIndex != null) {
                    // Builds the label from the group's first and last character, e.g. "LMNOPQRS"
                    // gives "L-S". Without a match, the header keeps whatever text the base
                    // adapter set.
                    viewHolder.textView.setText(String.format("%s-%s", letterIndex.substring(0, 1), letterIndex.substring(letterIndex.length() - 1, letterIndex.length())));
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Area item = getItem(position);
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                viewHolder.textView.setText(item.getsName());
                return view;
            }
        };
        // Headers scroll away with their rows instead of pinning to the top.
        mGvProvinces.setAreHeadersSticky(false);
        mGvProvinces.setAdapter(stickyGridHeadersSimpleArrayAdapter);
    }
}

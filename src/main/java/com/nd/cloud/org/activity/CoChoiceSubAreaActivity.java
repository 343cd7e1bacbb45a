/*
 * Lists the children of the area passed in, sorted, in a four-column grid, and lets the user drill
 * down one level inline. Clicking an area whose level is not the requested one fetches its
 * children and splices them into the same list right after the row holding that area. Placeholder
 * items pad the parent's row and the inserted block so each starts on a fresh grid row. A
 * child-less area from the initial request is returned immediately, and picking an area at the
 * requested level returns it with RESULT_OK.
 */
package com.nd.cloud.org.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloud.base.activity.AbstractAppCompatActivity;
import com.nd.cloud.base.runnable.OnRequestFinishListener;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.org.entity.Area;
import com.nd.cloud.org.runnable.GetAreaByKeyWord;
import com.nd.cloud.org.runnable.GetAreaByPId;
import com.nd.cloud.org.util.AreaComparator;
import com.nd.cloudoffice.cloudorg_sdk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CoChoiceSubAreaActivity extends AbstractAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String KEY_AREA = "area";
    /**
     * Grid column count used by addDistrict to align inserted items to row boundaries.
     */
    private static final int COLUMN = 4;
    private static final int MOCK_CITY_ID = -1;
    private static final int MOCK_DISTRICT_ID = -2;

    /**
     * Position of the expanded area, or -1 when none is expanded. The same instance is passed to
     * AreaAdapter.
     */
    private AtomicInteger mExpandIndex = new AtomicInteger(-1);
    private EditText mEtSearch;
    private GridView mGvAreas;
    /**
     * Held by reference and changed in place by removeDistrict and addDistrict, then refreshed
     * through notifyDataSetChanged.
     */
    private List<Area> mAreaList;
    /**
     * Placeholders identified by reference: the city one pads the parent's row, the district one
     * pads the inserted block.
     */
    private final Area mMockCity = new Area();
    private final Area mMockDistrict = new Area();
    private GetAreaByPId mGetAreaByPId;
    private GetAreaByKeyWord mGetAreaByKeyWord;
    private ArrayAdapter mAreaAdapter;

    private OnRequestFinishListener<List<Area>> mOnAreaGetListener = new OnRequestFinishListener<List<Area>>() {
        @Override
        public void onRequestFinish(List<Area> result) {
            // Before any keyword search, an empty or null child list means the passed-in area has
            // no children, so it is returned as the result at once. After a search, empty results
            // just show an empty grid.
            if (mGetAreaByKeyWord == null && (result == null || result.size() == 0)) {
                Area initArea = (Area) getIntent().getSerializableExtra(KEY_AREA);
                Intent intent = getIntent();
                intent.putExtra("result", initArea);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                if (result == null) {
                    result = new ArrayList<>();
                }
                Collections.sort(result, new AreaComparator());
                loadArea(result);
            }
        }

        @Override
        public void onRequestFailure(Throwable throwable) {
            throwable.printStackTrace();
            GlobalToast.showToast(getApplication(), R.string.co_org_req_tip_fail_get, Toast.LENGTH_SHORT);
        }
    };

    /**
     * Handles an inline expansion: old inserted children and placeholders are cleared first, and
     * new ones are placed under the area whose ID equals the first child's PID.
     */
    private OnRequestFinishListener<List<Area>> mOnSubAreaGetListener = new OnRequestFinishListener<List<Area>>() {
        @Override
        public void onRequestFinish(List<Area> result) {
            removeDistrict();
            if (result.size() > 0) {
                addDistrict(result.get(0).getPID(), result);
            }
            mAreaAdapter.notifyDataSetChanged();
        }

        @Override
        public void onRequestFailure(Throwable throwable) {
            throwable.printStackTrace();
            GlobalToast.showToast(getApplication(), R.string.co_org_req_tip_fail_get, Toast.LENGTH_SHORT);
        }
    };

    /**
     * Configures the placeholders before any list can contain them, then requests the children of
     * the passed-in area and keeps the task so cancel can stop it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            mMockCity.setID(MOCK_CITY_ID);
            mMockCity.setlLevel(2);
            mMockDistrict.setID(MOCK_DISTRICT_ID);
        }
        setContentView(R.layout.co_org_activity_sub_area_choice);

        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mGvAreas = (GridView) findViewById(R.id.gv_area);
        mGvAreas.setOnItemClickListener(this);

        Area area = (Area) getIntent().getSerializableExtra(KEY_AREA);
        tvTitle.setText(area.getsName());
        mGetAreaByPId = new GetAreaByPId(mOnAreaGetListener, area.getID());
        ThreadUtil.runBackground(mGetAreaByPId);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.btn_left == id) {
            finish();
        } else if (R.id.iv_search == id) {
            if (!TextUtils.isEmpty(mEtSearch.getText())) {
                // Cancels running requests before searching. The search uses the requested level,
                // defaulting to city, and because mGetAreaByKeyWord is now set, empty results no
                // longer close the screen.
                cancel();
                int areaLevel = getIntent().getIntExtra(CoChoiceAreaActivity.KEY_AREA_LEVEL, CoChoiceAreaActivity.AREA_LEVEL_CITY);
                mGetAreaByKeyWord = new GetAreaByKeyWord(mOnAreaGetListener, mEtSearch.getText().toString(), areaLevel);
                ThreadUtil.runBackground(mGetAreaByKeyWord);
            }
        }
    }

    /**
     * Ignores positions past the list end. An area matching the requested level is returned
     * through the launching intent; any other area toggles its inline expansion.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= mAreaList.size()) {
            return;
        }
        Area area = mAreaList.get(position);
        int areaLevel = getIntent().getIntExtra(CoChoiceAreaActivity.KEY_AREA_LEVEL, CoChoiceAreaActivity.AREA_LEVEL_CITY);
        if (areaLevel == area.getlLevel()) {
            Intent intent = getIntent();
            intent.putExtra("result", area);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            cityClick(area, position);
        }
    }

    /**
     * Replaces the adapter and list with a fresh result, e.g. after a search.
     */
    void loadArea(List<Area> result) {
        mAreaList = result;
        mAreaAdapter = new AreaAdapter(getApplicationContext(), R.layout.co_org_item_area, result, mExpandIndex);
        mGvAreas.setAdapter(mAreaAdapter);
    }

    /**
     * Cancels whichever background requests have been created; either may still be null.
     */
    void cancel() {
        if (mGetAreaByKeyWord != null) {
            mGetAreaByKeyWord.cancel();
        }
        if (mGetAreaByPId != null) {
            mGetAreaByPId.cancel();
        }
    }

    /**
     * Clicking the expanded position again collapses it. Otherwise the current expansion is
     * cleared first, and the index is taken with indexOf because removal can shift the clicked
     * area's position. The child request starts only after earlier requests are cancelled.
     */
    void cityClick(Area area, int position) {
        if (mExpandIndex.get() == position) {
            removeDistrict();
            mExpandIndex.set(-1);
            mAreaAdapter.notifyDataSetChanged();
        } else {
            removeDistrict();
            mExpandIndex.set(mAreaList.indexOf(area));
            mAreaAdapter.notifyDataSetChanged();
            cancel();
            mGetAreaByPId = new GetAreaByPId(mOnSubAreaGetListener, area.getID());
            ThreadUtil.runBackground(mGetAreaByPId);
        }
    }

    /**
     * Collects and then removes, to avoid changing the list while iterating, every placeholder and
     * every district-level area.
     */
    private void removeDistrict() {
        if (mAreaList != null) {
            ArrayList<Area> removes = new ArrayList<>();
            for (Area area : mAreaList) {
                if (area == mMockCity || area == mMockDistrict || area.getlLevel() == CoChoiceAreaActivity.AREA_LEVEL_DISTRICT) {
                    removes.add(area);
                }
            }
            mAreaList.removeAll(removes);
        }
    }

    /**
     * Worked example with four columns: parent at index 5, so 5 % 4 = 1 and the index moves to 7,
     * the last cell of its row. If the list has only six items, two city placeholders fill it to
     * eight. Five children get three district placeholders to make eight, and they are inserted
     * from index 8, the next row.
     */
    private void addDistrict(int parentId, List<Area> result) {
        int i = 0;
        for (Area area : mAreaList) {
            if (area.getID() == parentId) {
                break;
            }
            ++i;
        }
        //插入Area占位
        if (i % COLUMN != COLUMN - 1) {
            // Count of cells left after the parent in its row; the loop below advances the index
            // to the row's last cell.
            int count = COLUMN - i % COLUMN - 1;
            while (count-- > 0) {
                i++;
            }
            // Pads the list when the parent's row is the last, incomplete one, so the insert index
            // stays within the list.
            while (i > mAreaList.size() - 1) {
                mAreaList.add(mMockCity);
            }
        }
        //插入district要把数据填满
        int size = result.size();
        // Pads the children up to a multiple of the column count, so the items after the block
        // keep their row alignment.
        if (size % COLUMN != 0) {
            int i1 = size % COLUMN;
            for (; i1++ < COLUMN; ) {
                result.add(size, mMockDistrict);
            }
        }
        // Pre-increment makes the children start right after the last cell of the parent's row.
        mAreaList.addAll(++i, result);
    }
}

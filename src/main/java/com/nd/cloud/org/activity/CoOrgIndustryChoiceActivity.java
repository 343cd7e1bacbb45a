/*
 * Lets the user pick an industry from a four-column grid and returns it to the caller through
 * intent extras. Top-level industries are fetched first by GetIndustries with parent id 0. The
 * shared listener builds the adapter from that first response. For each later response it splices
 * the subindustries of the tapped industry into the same list, below that industry's grid row,
 * padded with placeholder items. mExpandIndex is shared with the adapter and holds the expanded
 * position, or -1. When KEY_NEED_CHILD is false, tapping a real industry returns it at once;
 * otherwise tapping a subindustry returns it together with its parent.
 */
package com.nd.cloud.org.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.nd.cloud.base.activity.AbstractAppCompatActivity;
import com.nd.cloud.base.http.HttpException;
import com.nd.cloud.base.runnable.OnRequestFinishListener;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.org.entity.CompanyIndustry;
import com.nd.cloudoffice.cloudorg_sdk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 行业选择器
 */
public class CoOrgIndustryChoiceActivity extends AbstractAppCompatActivity implements AdapterView.OnItemClickListener{

    /**
     * Boolean extra, true by default; when true, tapping a top-level industry expands its
     * subindustries instead of returning it.
     */
    public static final String KEY_NEED_CHILD = "need_child_industry";
    public static final String KEY_MAJOR_INDUSTRY = "majorIndustry";//主行业
    public static final String KEY_MINOR_INDUSTRY = "minorIndustry";//小行业（细分行业）
    private GridView mGvIndustry;
    private Button mBtnRight;
    private IndustryAdapter mIndustryAdapter;

    private List<CompanyIndustry> mCompanyIndustryList;

    private boolean mNeedChildIndustry;

    private GetIndustries mGetIndustries;

    /**
     * Placeholder items that pad grid rows; their negative ids make onItemClick ignore them, and
     * removeMinorIndustry removes them by identity.
     */
    private CompanyIndustry mMockMajorIndustry = new CompanyIndustry();
    private CompanyIndustry mMockMinorIndustry = new CompanyIndustry();

    /**
     * True until the first response arrives, which holds the top-level list.
     */
    private boolean mInit = true;

    /**
     * Shared with IndustryAdapter so that both see the same expanded position.
     */
    private AtomicInteger mExpandIndex = new AtomicInteger();

    private SparseArray<List<CompanyIndustry>> mMinorIndustryCache = new SparseArray<>();//缓存细分行业/小行业

    private static final int COLUMN = 4;

    private OnRequestFinishListener<List<CompanyIndustry>> mOnGetCompanyIndustryListener = new OnRequestFinishListener<List<CompanyIndustry>>() {
        @Override
        public void onRequestFailure(Throwable throwable) {
            // HttpException messages are shown as they are; any other failure shows a generic
            // string.
            if (throwable instanceof HttpException) {
                GlobalToast.showToast(getApplication(), throwable.getMessage(), Toast.LENGTH_SHORT);
            } else {
                GlobalToast.showToast(getApplication(), R.string.co_org_req_tip_fail_get, Toast.LENGTH_SHORT);
            }
        }
        @Override
        public void onRequestFinish(List<CompanyIndustry> list) {
            if (mInit) {
                mIndustryAdapter = new IndustryAdapter(getApplication(), list, mExpandIndex);
                mGvIndustry.setAdapter(mIndustryAdapter);
                mCompanyIndustryList = list;
            }  else {
                // Later responses replace any subindustries already shown; an empty list leaves
                // the grid collapsed, and the parent is taken from the first item's fid.
                removeMinorIndustry();
                if (list.size() > 0) {
                    addMinorIndustry(list.get(0).getFid(), list);
                }
                mIndustryAdapter.notifyDataSetChanged();
            }
            mInit = false;
        }
    };


    /**
     * Inserts minors after the last cell of the parent's row. For a parent at index 5, mod is 1,
     * so index moves to 7. If the list has 6 items, two mock majors are appended so that index 7
     * exists. Six minors get two mock minors, making 8, which are added from index 8 and fill two
     * full rows.
     */
    private void addMinorIndustry(int fid, List<CompanyIndustry> minorIndustryList) {
        // If no item's indId equals fid, index ends at the list size.
        Iterator<CompanyIndustry> iterator = mCompanyIndustryList.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            CompanyIndustry industry = iterator.next();
            if (industry.getIndId() == fid) {
                break;
            }
            index++;
        }
        int mod = index % COLUMN;
        if (mod != COLUMN - 1) {
            int i = COLUMN - mod - 1;
            while (i-- > 0) {
                index++;
            }
            while (index > mCompanyIndustryList.size() - 1) {
                mCompanyIndustryList.add(mMockMajorIndustry);
            }
        }
        // Pads the minor list in place to a multiple of COLUMN.
        int totalRow = minorIndustryList.size();
        int mod2 = totalRow % COLUMN;
        if (mod2 != 0) {
            int j = mod2;
            while (j++ < COLUMN) {
                minorIndustryList.add(totalRow, mMockMinorIndustry);
            }
        }

        mCompanyIndustryList.addAll(index + 1, minorIndustryList);
    }

    private void removeMinorIndustry() {
        if (mCompanyIndustryList != null) {
            ArrayList<CompanyIndustry> remove = new ArrayList<>();
            for (CompanyIndustry industry : mCompanyIndustryList) {
                // 如果是模拟的占位取值或者fid != 0，可直接移除，其他行业不可移除
                if (               industry != mMockMajorIndustry
                                && industry != mMockMinorIndustry
                                && industry.getFid() == 0) {
                    continue;
                }
                remove.add(industry);
            }
            mCompanyIndustryList.removeAll(remove);
        }
    }

    /**
     * Linear search by indId over the current list, inserted minors included; returns null when
     * nothing matches.
     */
    CompanyIndustry findIndustry(int indId) {
        for (CompanyIndustry industry : mCompanyIndustryList) {
            if (industry.getIndId() == indId) {
                return industry;
            }
        }
        return null;
    }

    void initComponent() {
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mBtnRight = (Button) findViewById(R.id.btn_right);
        // The confirm button is shown only in subindustry mode.
        mBtnRight.setVisibility(mNeedChildIndustry ? View.VISIBLE : View.INVISIBLE);
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the expanded top-level industry with no subindustry, and only when one
                // is expanded.
                if (mExpandIndex.get() != -1) {
                    CompanyIndustry industry = mCompanyIndustryList.get(mExpandIndex.get());
                    Intent intent = getIntent();
                    intent.putExtra(KEY_MAJOR_INDUSTRY, industry);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mGvIndustry = (GridView) findViewById(R.id.gv_industry);
        mGvIndustry.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_org_activity_industry_choice);
        mNeedChildIndustry = getIntent().getBooleanExtra(KEY_NEED_CHILD, true);

        // -1 marks that no industry is expanded.
        mExpandIndex.set(-1);
        mMockMajorIndustry.setIndId(-1);
        mMockMajorIndustry.setFid(0);
        mMockMajorIndustry.setSName("");

        mMockMinorIndustry.setIndId(-2);
        mMockMinorIndustry.setFid(1);
        mMockMinorIndustry.setSName("");

        initComponent();
        // Parent id 0 requests the top-level list; the same cache is passed to every later fetch.
        mGetIndustries = new GetIndustries(getApplication(), 0, mMinorIndustryCache, mOnGetCompanyIndustryListener);
        ThreadUtil.runBackground(mGetIndustries);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        CompanyIndustry industry = (CompanyIndustry) view.getTag();
        // Negative ids belong to placeholders, so tapping padding does nothing.
        if (industry.getIndId() >= 0) {
            if (!mNeedChildIndustry) {
                Intent intent = getIntent();
                intent.putExtra(KEY_MAJOR_INDUSTRY, industry);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Tapping the expanded industry again collapses it and disables the confirm
                // button.
                if (mExpandIndex.get() == position) {
                    mBtnRight.setEnabled(false);
                    removeMinorIndustry();
                    mExpandIndex.set(-1);
                    mIndustryAdapter.notifyDataSetChanged();
                } else {
                    mBtnRight.setEnabled(true);
                    mExpandIndex.set(position);
                    if (mGetIndustries != null) {
                        // Cancels the previous fetch before a new one starts.
                        mGetIndustries.cancel();
                    }
                    if (industry.getFid() == 0) {
                        //主行业
                        removeMinorIndustry();
                        // The position is recomputed after removal because removing minors above
                        // it shifts it; with minors at positions 4 to 11, a major tapped at 12
                        // moves to 4.
                        mExpandIndex.set(mCompanyIndustryList.indexOf(industry));
                        mIndustryAdapter.notifyDataSetChanged();
                        mGetIndustries = new GetIndustries(getApplication(), industry.getIndId(), mMinorIndustryCache, mOnGetCompanyIndustryListener);
                        ThreadUtil.runBackground(mGetIndustries);
                    } else {
                        //返回当前选择的主行业 和 小行业
                        Intent intent = getIntent();
                        // The parent is found by the minor's fid among the loaded items.
                        CompanyIndustry majorIndustry = findIndustry(industry.getFid());
                        intent.putExtra(KEY_MAJOR_INDUSTRY, majorIndustry);
                        intent.putExtra(KEY_MINOR_INDUSTRY, industry);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }

        }
    }
}

/*
 * Lets the user drill down a district tree (root, then province, then city, then county) and
 * returns the chosen levels to the caller as an activity result. An AreaPresenter fetches the
 * children of each level and calls back addAreas. addAreas shows them in the list and records the
 * parent, with its child list, on a stack of Node entries. Tapping a row loads the next level
 * until the stack holds MAX_LEVEL entries; after that a tap ends the screen, while back and up pop
 * one level. setFinishData reads the province and city from fixed stack positions 1 and 2.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.android.store.R;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.activity.presenter.AreaPresenter;
import com.nd.android.store.view.activity.view.SelectedAddressView;
import com.nd.android.store.view.adapter.SelectAddressAdapter;
import com.nd.android.storesdk.bean.address.DistrictInfo;
import com.nd.android.storesdk.bean.address.DistrictList;

import java.util.Stack;

/**
 * Activity 选择行政区
 */
public class SelectAddressActivity extends NewStoreBaseActivity implements SelectedAddressView {

    /**
     * Stack depth at which a tap selects instead of loading deeper: the root, province and city
     * entries make three, so the tapped row is a county.
     */
    private static final int MAX_LEVEL = 3;

    private Toolbar mToolbar;
    private ListView mListView;
    private SelectAddressAdapter mAdapter;

    /**
     * Each entry pairs a district with the children loaded for it; index 0 is the root, 1 the
     * chosen province and 2 the chosen city.
     */
    private Stack<Node> mDistrictStack;
    /**
     * Handed to the presenter through getHandler; it is created when the activity object is
     * constructed, so it is bound to that thread's looper.
     */
    private Handler mHandler = new Handler();
    private AreaPresenter mAreaPresenter;

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_select_address);
        mListView = (ListView) findViewById(R.id.list_view);

        mDistrictStack = new Stack<>();
        mAreaPresenter = new AreaPresenter();
        mAreaPresenter.onViewAttach(this);

        mAdapter = new SelectAddressAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while a load is in flight, so a second tap cannot start another
                // load before the stack has been updated.
                if (!mAreaPresenter.isLoading()) {
                    if (isLastLevel()) {
                        setFinishData(mAdapter.getItem(position));
                        finish();
                    } else {
                        mAreaPresenter.loadAreas(mAdapter.getItem(position));
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_select_address_activity);

        initView();

        // root district of the area tree
        DistrictInfo base = new DistrictInfo();
        base.setId(100000);
        // The reply arrives in addAreas, which pushes the root as the first stack entry.
        mAreaPresenter.loadAreas(base);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDistrictStack.empty();
    }

    private boolean isFirstLevel() {
        // A size of 0 or 1 means only the root's list is on screen, so back leaves the screen
        // instead of popping.
        return mDistrictStack.isEmpty() || mDistrictStack.size() == 1;
    }

    private boolean isLastLevel() {
        return mDistrictStack.size() == MAX_LEVEL;
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (isFirstLevel()) {
            finish();
            return super.onSupportNavigateUp();
        }
        returnLastLevelArea();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key is handled, and it is routed to the same logic
        // as the toolbar up button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onSupportNavigateUp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回上一级，更新列表元素
     */
    private void returnLastLevelArea() {
        if (!isFirstLevel()) {
            // Drops the current level and shows again the list stored with the entry below it,
            // without reloading.
            mDistrictStack.pop();
            Node node = mDistrictStack.peek();
            if (node.districtList != null) {
                mAdapter.setData(node.districtList.getItems());
                mListView.setSelection(0);
            }
        }
    }

    @Override
    public void addAreas(DistrictInfo area, DistrictList areaList, boolean isLast) {

        if (isFinishing()) {
            return;
        }
        // Example: loading the root returns provinces and the stack is empty, so the root is
        // pushed (size 1). Tapping a province returns cities; the top entry is a different object,
        // so the province is pushed (size 2). If the same district object is loaded again with a
        // non-empty list, the old top entry is popped and replaced, so the depth does not grow.
        if (isLast || !isEmpty(areaList)) {
            mAdapter.setData(areaList.getItems());
            mListView.setSelection(0);
            if (mDistrictStack.isEmpty()) {
                pushNode(area, areaList);
            } else if (mDistrictStack.peek().district != area && !isEmpty(areaList)) {
                pushNode(area, areaList);
            } else if (!isEmpty(areaList)) {
                mDistrictStack.pop();
                pushNode(area, areaList);
            }
        }
        // A last level with no children ends the selection at the tapped area itself. That area
        // was never pushed, so setFinishData sees the stack as it was before the tap.
        if (isLast && areaList != null && (areaList.getItems() == null || areaList.getItems().isEmpty())) {
            setFinishData(area);
            finish();
        }
    }

    private boolean isEmpty(DistrictList areaList) {
        return areaList == null || areaList.getItems() == null || areaList.getItems().isEmpty();
    }

    @Override
    public void showLoadFailMsg(Exception e) {
        ToastUtil.show(e);
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            // Maps the presenter's progress onto the base activity's load lock.
            lockLoadData();
        } else {
            unLockLoadData();
        }
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The caller receives SELECT_PROVINCE, SELECT_CITY, an optional SELECT_COUNTY and
     * IS_ONLY_TWO_LEVEL in onActivityResult.
     */
    public static void startForResult(Activity orgActivity, int requestCode) {
        Intent intent = new Intent(orgActivity, SelectAddressActivity.class);
        orgActivity.startActivityForResult(intent, requestCode);
    }

    private void pushNode(DistrictInfo areaId, DistrictList areaList) {
        Node node = new Node();
        node.district = areaId;
        node.districtList = areaList;
        mDistrictStack.push(node);
    }

    private class Node {

        DistrictInfo district;
        DistrictList districtList;
    }

    private void setFinishData(DistrictInfo currentItem) {
        Intent data = new Intent();
        // Example: with a stack of (root, province, city) and a county tapped, the province comes
        // from index 1, the city from index 2 and the county from the tapped item, with
        // IS_ONLY_TWO_LEVEL false. With a stack of (root, province) and a childless city, the city
        // comes from currentItem and IS_ONLY_TWO_LEVEL is true. With only the root on the stack,
        // currentItem fills both province and city.
        if (mDistrictStack.size() > 1) {
            DistrictInfo province = mDistrictStack.get(1).district;
            data.putExtra("SELECT_PROVINCE", province);
        } else if (currentItem != null) {
            data.putExtra("SELECT_PROVINCE", currentItem);
        }

        if (mDistrictStack.size() > 2) {
            DistrictInfo city = mDistrictStack.get(2).district;
            data.putExtra("SELECT_CITY", city);
        } else if (currentItem != null) {
            data.putExtra("SELECT_CITY", currentItem);
        }

        if (mDistrictStack.size() > 2 && currentItem != null) {
            data.putExtra("SELECT_COUNTY", currentItem);
            data.putExtra("IS_ONLY_TWO_LEVEL", false);
        } else {
            data.putExtra("IS_ONLY_TWO_LEVEL", true);
        }

        setResult(RESULT_OK, data);
    }

}

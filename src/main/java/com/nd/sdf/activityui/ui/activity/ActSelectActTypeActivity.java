package com.nd.sdf.activityui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nd.sdf.activityui.ActMainConst;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.ui.adapter.ActSelectActTypeAdapter;
import com.nd.sdf.activityui.ui.presenter.ActActivityTypePresenter;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdf.activityui.view.IActivityTypeView;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Lists every activity type; picking one returns it under INTENT_PARAM_SELECTED_TYPE. The type
 * passed in under the same key starts checked.
 */
public class ActSelectActTypeActivity extends ActMainBaseActivity implements IActivityTypeView,
        ActSelectActTypeAdapter.OnTypeSelectedListener {
    @Inject
    ActActivityTypePresenter mTypePresenter;

    private ActSelectActTypeAdapter mAdapter;
    private ActivityType mCurrentType;

    public ActSelectActTypeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_act_type_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.act_select_type_title);
        mCurrentType = getIntent().getParcelableExtra(ActMainConst.INTENT_PARAM_SELECTED_TYPE);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.act_rv_select_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ActSelectActTypeAdapter(this, this, recyclerView);
        recyclerView.setAdapter(mAdapter);
        mTypePresenter.onViewAttach(this);
        mTypePresenter.getActivityTypeList();
    }

    @Override
    protected void setupComponent(ActCmp activityCmp) {
        activityCmp.inject(this);
    }

    @Override
    protected void onDestroy() {
        mTypePresenter.onViewDetach();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void handleActivityTypeListError(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    @Override
    public void handleActivityTypeList(ArrayList<ActivityType> typeList) {
        mAdapter.setActivityTypes(typeList);
        if (mCurrentType != null) {
            mAdapter.setCurrentType(mCurrentType);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(ActivityType activityType) {
        mCurrentType = activityType;
        if (activityType != null) {
            Intent data = new Intent();
            data.putExtra(ActMainConst.INTENT_PARAM_SELECTED_TYPE, activityType);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}

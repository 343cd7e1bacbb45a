package com.nd.sdf.activityui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.sdf.activityui.ActMainConst;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.ui.presenter.ActOrgPresenter;
import com.nd.sdf.activityui.ui.uiInterface.IUserOrgView;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The issue (publish) screen: the activity type is picked on ActSelectActTypeActivity, and the
 * publisher's organisation (own node and its parents) is shown by name.
 */
public class IssueActivity extends BaseActivity implements IUserOrgView {
    @Inject
    ActOrgPresenter mOrgPresenter;

    private TextView mTvType;
    private TextView mTvOrg;
    private ActivityType mSelectedType;

    public IssueActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_issue_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.act_issue_title);
        mTvType = (TextView) findViewById(R.id.act_tv_issue_type);
        mTvOrg = (TextView) findViewById(R.id.act_tv_issue_org);
        mTvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IssueActivity.this, ActSelectActTypeActivity.class);
                if (mSelectedType != null) {
                    intent.putExtra(ActMainConst.INTENT_PARAM_SELECTED_TYPE, mSelectedType);
                }
                startActivityForResult(intent, ActMainConst.APPLY_ACT_TYPE_REQUEST_CODE);
            }
        });
        mOrgPresenter.onViewAttach(this);
        mOrgPresenter.getUserOrgIdList();
    }

    @Override
    protected void setupComponent(ActCmp activityCmp) {
        activityCmp.inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ActMainConst.APPLY_ACT_TYPE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ActivityType type = data.getParcelableExtra(ActMainConst.INTENT_PARAM_SELECTED_TYPE);
            if (type != null) {
                mSelectedType = type;
                mTvType.setText(type.getTypeName());
            }
        }
    }

    @Override
    protected void onDestroy() {
        mOrgPresenter.onViewDetach();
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
    public void handleOrgDataError(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showShortToast(this, errorMsg);
        }
    }

    @Override
    public void handleOrgData(List<Long> myNodeIds) {
        if (myNodeIds != null && !myNodeIds.isEmpty()) {
            mOrgPresenter.getOrgName(new ArrayList<Long>(myNodeIds));
        }
    }

    @Override
    public void handleOrgNameError(String errorMsg) {
        handleOrgDataError(errorMsg);
    }

    @Override
    public void handleOrgName(ArrayList<String> result) {
        if (result != null) {
            mTvOrg.setText(TextUtils.join(" / ", result));
        }
    }
}

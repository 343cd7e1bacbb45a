/*
 * Acts as the view half of a presenter pair. onCreate builds MultiOnlinePresenterImpl with this
 * activity, then asks it for data. The presenter answers through onGetLoginDetailInfo and toast.
 * Device clicks from the adapter come back through onDeviceClick and go to the presenter's offline
 * call. The presenter is destroyed before the activity finishes its own teardown.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.LoginDetailAdapter;
import com.nd.module_im.im.adapter.onlinedevice.OnlineDeviceViewHolder;
import com.nd.module_im.im.presenter.IMultiOnlinePresenter;
import com.nd.module_im.im.presenter.impl.MultiOnlinePresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

/**
 * The devices the account is signed in on; a click signs that device out.
 */
public class MultiOnlineActivity extends BaseIMCompatActivity implements IMultiOnlinePresenter.IView,
        OnlineDeviceViewHolder.DeviceClickListener {
    private IMultiOnlinePresenter mPresenter;
    private RecyclerView mList;

    public MultiOnlineActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MultiOnlineActivity.class);
        // Only the application context itself gets FLAG_ACTIVITY_NEW_TASK; any other context
        // starts the activity without it.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_multi_online);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mList = (RecyclerView) findViewById(R.id.rv_devices);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mPresenter = new MultiOnlinePresenterImpl(this);
        // Data is requested only after the list and its layout manager are ready, since the
        // callback sets the adapter.
        mPresenter.getData();
    }

    @Override
    protected void onDestroy() {
        // The presenter is told first, while the activity is still intact.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onGetLoginDetailInfo(List<LoginDetailInfo> infos) {
        // Each callback builds a fresh adapter; a null list becomes an empty one, so the list
        // simply clears.
        LoginDetailAdapter adapter = new LoginDetailAdapter(this,
                infos == null ? new ArrayList<LoginDetailInfo>() : infos);
        adapter.setListener(this);
        mList.setAdapter(adapter);
    }

    @Override
    public void toast(int resId) {
        ToastUtils.display(this, resId);
    }

    @Override
    public void onDeviceClick(LoginDetailInfo info) {
        mPresenter.offline(info);
    }
}

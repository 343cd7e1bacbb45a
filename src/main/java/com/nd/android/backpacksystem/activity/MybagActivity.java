/*
 * Shows the user's bag in one of two modes. Present mode is chosen when the intent has
 * isPresentMode true, as BackpackComponent sets for myPack; it builds MybagFragment with the
 * target uid (default -1), the extend text and a success-tip flag. Otherwise the fragment is built
 * with no arguments. Back always reports RESULT_CANCELED. The shared BackpackSystemData is cleared
 * on destroy only outside present mode.
 */
package com.nd.android.backpacksystem.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.download.BackpackUtils;
import com.nd.android.backpacksystem.fragment.BasePullToRefreshFragment;
import com.nd.android.backpacksystem.fragment.MybagFragment;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 我的背包主Activity
 */
public class MybagActivity extends SocialBaseCompatActivity implements
        BasePullToRefreshFragment.OnRefreshListener {
    private MybagFragment mybagFragment;
    private ProgressBar mPbLoading;
    /**
     * Set in initView from the intent and read again in onDestroy to decide whether shared data is
     * cleared.
     */
    private boolean mIsPresentMode = false;

    public MybagActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView() {
        mPbLoading = (ProgressBar) findViewById(R.id.pbLoading);

        String parameter = getIntent().getStringExtra(
                "key_need_back_button");

        if ("noneed".equals(parameter)) {
            findViewById(R.id.btnHeaderLeft).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btnHeaderLeft).
                    setOnClickListener(new MybagActivityBackListener(this));
        }

        mIsPresentMode = getIntent().getBooleanExtra(
                "isPresentMode", false);

        String extend = getIntent().getStringExtra("extend");
        String successTipValue = getIntent().getStringExtra("showSuccessTip");


        // The tip is hidden only for the exact string "false". Null, "" or "FALSE" all give true.
        boolean showTip = TextUtils.isEmpty(successTipValue) || !successTipValue.equals("false");
        if (mIsPresentMode) {
            mybagFragment = MybagFragment.newInstance(true, getIntent()
                    .getLongExtra("uid", -1L), true, false, extend, showTip);
        } else {
            mybagFragment = MybagFragment.newInstance();

        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.bp_fl_mybag, mybagFragment).commit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bp_activity_mybag);
        getWindow().setBackgroundDrawable(null);
        initView();
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish so that a caller using goPageForResult receives
        // RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        finish();
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 非赠送模式, 数据需要释放
        if (!mIsPresentMode) {
            // The data is cleared only outside present mode; in present mode BackpackSystemData is
            // left as it is.
            BackpackSystemData.INSTANCE.clearData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BackpackUtils.endPage(this, "myBag");
    }

    @Override
    protected void onResume() {
        super.onResume();
        BackpackUtils.beginPage(this, "myBag");
    }

    @Override
    public void onBeforeRefresh(BasePullToRefreshFragment.LoadType type) {
        // Only NORMAL loads show the bar; onAfterRefresh hides it for the same type.
        if (type == BasePullToRefreshFragment.LoadType.NORMAL) {
            mPbLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshing(BasePullToRefreshFragment.LoadType type) {

    }

    @Override
    public void onAfterRefresh(BasePullToRefreshFragment.LoadType type) {
        if (type == BasePullToRefreshFragment.LoadType.NORMAL) {
            mPbLoading.setVisibility(View.GONE);
        }
    }

}

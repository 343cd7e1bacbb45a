/*
 * Lists the pickup points available for a goods item, page by page, and returns the one the user
 * picks as an activity result. SelectSelfTakePresenter loads the notice and the list pages, then
 * calls back onGotNotice, onAddListData, showProgress and stopProgress. Reaching the last visible
 * item asks the presenter for the next page. The adapter is built with the previously chosen id,
 * and the notice link opens SelfTakeNoticeActivity with whatever notice text has arrived so far.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.activity.presenter.SelectSelfTakePresenter;
import com.nd.android.store.view.activity.view.ISelectSelfTakeView;
import com.nd.android.store.view.adapter.SelfTakeAdapter;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;

import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

public class SelfTakeSelectActivity extends NewStoreBaseActivity implements ISelectSelfTakeView {

    private String mGoodsId;
    private String mStId;

    private View mNoticeContainerView;
    private RecyclerViewExt mSelfTakeListRv;
    private TextView mStDetailHintLinkTv;
    private View mConfirmView;
    private SelfTakeAdapter mAdapter;

    private String mNotice;

    private SelectSelfTakePresenter mSelfTakePresenter;

    private void getIntentData() {
        mGoodsId = getIntent().getStringExtra("goods_id");
        mStId = getIntent().getStringExtra("self_take_id");
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_st_select);

        mNoticeContainerView = findViewById(R.id.ll_notice_container);

        mStDetailHintLinkTv = (TextView) findViewById(R.id.tv_st_detail_hint_link);
        // Replaces the paint's flags with the underline flag so the hint text looks like a link.
        mStDetailHintLinkTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mStDetailHintLinkTv.setText(R.string.store_st_notice);

        mSelfTakeListRv = (RecyclerViewExt) findViewById(R.id.rv_self_take_list);
        mConfirmView = findViewById(R.id.tv_select_self_take);

        mSelfTakeListRv.setOnLastItemVisibleListener(new RecyclerViewExt.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Each time the last row becomes visible, the presenter is asked for more rows for
                // the same goods id.
                mSelfTakePresenter.getMoreSelfTakeList(mGoodsId);
            }
        });
        mSelfTakeListRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // mStId, supplied by the caller, is passed to the adapter, which later reports the user's
        // choice through getSelectedItem.
        mAdapter = new SelfTakeAdapter(this, mStId);
        mSelfTakeListRv.setAdapter(mAdapter);

        mConfirmView.setOnClickListener(new View.OnClickListener() {

            @Override
                    /**
                     * 点击确认事件
                     */

            public void onClick(View v) {
                // With nothing selected, a hint toast is shown and the screen stays open;
                // otherwise the SelfTakesInfo is returned under the key self_take.
                SelfTakesInfo selfTakeInfo = mAdapter.getSelectedItem();
                if (selfTakeInfo == null) {
                    ToastUtil.show(R.string.store_st_select_hint);

                } else {
                    Intent intent = new Intent();
                    intent.putExtra("self_take", selfTakeInfo);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

            }
        });

        mStDetailHintLinkTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Until onGotNotice runs, mNotice is null, and SelfTakeNoticeActivity then loads
                // nothing.
                SelfTakeNoticeActivity.start(SelfTakeSelectActivity.this, mNotice);
            }
        });
    }

    public static void startForResult(Activity orgActivity, int requestCode, String goodsId, String selectedId) {
        Intent intent = new Intent(orgActivity, SelfTakeSelectActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("self_take_id", selectedId);
        orgActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.store_activity_self_take_select);

        EventManager.getInstance().sendCustomEvent(SelfTakeSelectActivity.this, "social_shop_selfTakeList_view");
        getIntentData();

        initViews();

        // Created after initViews because its callbacks write into the adapter and the notice
        // views.
        mSelfTakePresenter = new SelectSelfTakePresenter();
        mSelfTakePresenter.onViewAttach(this);
        mSelfTakePresenter.getSelfTakeNotice();
        mSelfTakePresenter.initSelfTakeList(mGoodsId);

    }

    @Override
    protected void onDestroy() {
        // Pairs with onViewAttach in onCreate and runs before the base class teardown.
        mSelfTakePresenter.onViewDetach();

        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();

        return super.onSupportNavigateUp();
    }

    @Override
    public void onGotNotice(String notice) {
        mNotice = notice;
        // The notice block is hidden when the notice is null or empty.
        mNoticeContainerView.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAddListData(List<SelfTakesInfo> list) {
        // Empty pages add nothing; a non-empty page is appended after the rows already shown.
        if (list == null || list.isEmpty()) {
            return;
        }

        mAdapter.addDataToFooter(list);
    }

    @Override
    public void showProgress() {
        // Loading is shown as a footer row at the end of the list, and stopProgress removes it
        // again.
        mAdapter.addDefaultFooterView();
    }

    @Override
    public void stopProgress() {
        mAdapter.removeDefaultFooterView();
    }

    @Override
    public Activity getActivity() {
        return SelfTakeSelectActivity.this;
    }

}

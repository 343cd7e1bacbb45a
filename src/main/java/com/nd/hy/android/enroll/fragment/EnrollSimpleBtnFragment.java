/*
 * Embeddable enroll-button panel whose unit id, type and target hash code are supplied by its host
 * through setters. Once created, it fetches entrance info for the unit. On success it shows the
 * button and hands its state to EnrollBtnUtil.refreshBtn. A failure before any success shows a
 * reload button that retries. A matching "EVENT_NAME_REFRESH_TARGET_VIEW" event updates the type
 * and fetches again.
 */
package com.nd.hy.android.enroll.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.EnrollTargetDate;
import com.nd.hy.android.enroll.store.enrollEntranceInfoStore;
import com.nd.hy.android.enroll.utils.EnrollBtnUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EnrollSimpleBtnFragment extends BaseEnrollFragment {
    // 报名按钮
    private Button          mEnroll;

    // 重新加载按钮
    private Button          mReload;

    // 加载控件
    private RelativeLayout  mloading;

    // 学习单元id
    private String          mUnitId;

    // 报名类型 0：报名 1：预约
    private int             type;

    // 用于事件的区分
    private int             targetHashCode;

    // 是否已加载成功
    private boolean         isLoadSuccess;

    // 用于请求数据的判断
    private boolean         afterCreate;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Set before requestData so that the first request is not blocked.
        afterCreate = true;
        initData();
        initView();
        initListener();
        setView();

        requestData();
    }

    private void initData() {

    }

    private void initView() {
        mEnroll = findViewCall(R.id.e_enroll_enroll);
        mReload = findViewCall(R.id.e_enroll_reload);
        mloading = findViewCall(R.id.e_enroll_loading);
    }

    private void initListener() {
        // Retrying first switches to the loading state, and the request callbacks later replace
        // it.
        mReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReload.setVisibility(View.GONE);
                mloading.setVisibility(View.VISIBLE);
                mEnroll.setVisibility(View.GONE);

                requestData();
            }
        });
    }

    private void setView() {

    }

    @ReceiveEvents(name = "EVENT_NAME_REFRESH_TARGET_VIEW")
    public void refreshTargetView(EnrollTargetDate enrollTargetDate) {// 刷新整个界面
        // Events for another unit or another hash code are ignored.
        if (!enrollTargetDate.getUnitId().equals(mUnitId) || enrollTargetDate.getTargetHashCode() != targetHashCode) {
            return;
        }
        // Sticky copies of this event are cleared only by the instance that matched it.
        EventBus.clearStickyEvents("EVENT_NAME_REFRESH_TARGET_VIEW");

        setType(enrollTargetDate.getType());
        requestData();
    }

    // 请求数据
    public void requestData() {
        if (!afterCreate) {
            return;
        }
        // The request is keyed by mUnitId, so setUnitId must have been called before the fragment
        // is created.
        enrollEntranceInfoStore.get(mUnitId).network().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EnrollEntranceInfo>() {
                    @Override
                    public void call(EnrollEntranceInfo enrollEntranceInfo) {
                        // A null result is ignored, leaving the current views as they are.
                        if (enrollEntranceInfo != null) {
                            refreshEnrollEntranceInfo(enrollEntranceInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 加载成功状态下，不显示重新加载按钮和加载控件
                        if (!isLoadSuccess) {
                            mReload.setVisibility(View.VISIBLE);
                            mloading.setVisibility(View.GONE);
                            mEnroll.setVisibility(View.GONE);
                        }
                    }
                });
    }

    // 刷新报名按钮状态
    private void refreshEnrollEntranceInfo(EnrollEntranceInfo enrollEntranceInfo) {
        // From now on, failed refreshes no longer switch to the reload state.
        isLoadSuccess = true;
        mReload.setVisibility(View.GONE);
        mloading.setVisibility(View.GONE);
        mEnroll.setVisibility(View.VISIBLE);

        // Button text, state and click handling are decided inside EnrollBtnUtil from the entrance
        // info, unit id and current type.
        EnrollBtnUtil.refreshBtn(this, enrollEntranceInfo, mUnitId, type, mEnroll);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_simple_btn;
    }

    /**
     * Must match the hash code carried by refresh events for refreshTargetView to act on them.
     */
    public void setTargetHashCode(int targetHashCode) {
        this.targetHashCode = targetHashCode;
    }

    /**
     * Also called from refreshTargetView before a new request, so the next refreshBtn call uses
     * the new type.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }
}

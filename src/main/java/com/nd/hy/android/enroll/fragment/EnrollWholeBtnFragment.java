/*
 * Shows an enrollment entry panel with one enroll button for the unit given by setUnitId. After
 * the fragment is created, it fetches EnrollEntranceInfo from the network on an IO thread. Back on
 * the main thread, it fills up to three info rows (time range, enrolled/limit count and cost)
 * inside a block that the sign icon can collapse, then passes the info, unit id and type to
 * EnrollBtnUtil for the button. The loading, main and reload views are swapped around each
 * request. A matching EVENT_NAME_REFRESH_TARGET_VIEW event updates the type and fetches again.
 */
package com.nd.hy.android.enroll.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.EnrollTargetDate;
import com.nd.hy.android.enroll.store.enrollEntranceInfoStore;
import com.nd.hy.android.enroll.utils.EnrollBtnUtil;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.enroll.utils.TimeUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 报名：总按钮模式
 */

public class EnrollWholeBtnFragment extends BaseEnrollFragment {

    /**
     * Read once per instance from the application context when the fragment is constructed, and
     * truncated to whole pixels by the cast. It is used as the top margin between info rows.
     */
    private final int SPACE = (int) AppContextUtil.getContext().getResources().getDimension(R.dimen.e_enroll_info_space);

    private TextView mTime;
    private TextView mAmount;
    private TextView mCost;
    private Button mEnroll;
    private Button mReload;
    private ImageView mSign;
    private LinearLayout mInfo;
    private LinearLayout mMain;
    private RelativeLayout mloading;
    private String mUnitId;
    /**
     * True while the info block is expanded. setView sets it to true before the first load, so the
     * block starts open.
     */
    private boolean mIsSignOpen;
    /**
     * Set on the first successful render and never cleared, so a later failed refresh keeps the
     * shown data instead of switching to the reload view.
     */
    private boolean isLoadSuccess;
    private int mType;
    /**
     * Refresh events are handled only when their hash code equals this value.
     */
    private int targetHashCode;
    /**
     * Guards requestData: any call made before afterCreate has run, while the views are still
     * unbound, does nothing.
     */
    private boolean afterCreate;

    public EnrollWholeBtnFragment() {

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Must be set before requestData at the end of this method, or that first request would be
        // skipped.
        afterCreate = true;
        initData();
        // Views must be bound before initListener attaches click handlers and before any response
        // is rendered.
        initView();
        initListener();
        setView();
        requestData();
    }

    private void initData() {

    }

    private void initView() {
        mTime = findViewCall(R.id.e_enroll_time);
        mAmount = findViewCall(R.id.e_enroll_enroll_amount);
        mCost = findViewCall(R.id.e_enroll_cost);
        mEnroll = findViewCall(R.id.e_enroll_enroll);
        mSign = findViewCall(R.id.e_enroll_sign);
        mInfo = findViewCall(R.id.e_enroll_info);
        mMain = findViewCall(R.id.e_enroll_main);
        mReload = findViewCall(R.id.e_enroll_reload);
        mloading = findViewCall(R.id.e_enroll_loading);
    }

    private void initListener() {
        // 展开/收起图标点击事件
        mSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign(!mIsSignOpen);
            }
        });

        // 刷新点击事件
        mReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the loading state before re-requesting; the response handlers then
                // switch to main or reload.
                mReload.setVisibility(View.GONE);
                mloading.setVisibility(View.VISIBLE);
                mMain.setVisibility(View.GONE);
                requestData();
            }
        });
    }

    private void setView() {
        mIsSignOpen = true;
    }

    /**
     * 刷新显示
     *
     * @param info
     */
    private void refreshEnrollEntranceInfo(EnrollEntranceInfo info) {
        isLoadSuccess = true;
        mReload.setVisibility(View.GONE);
        mloading.setVisibility(View.GONE);
        mMain.setVisibility(View.VISIBLE);

        Context context = getContext();

        Date start = info.getStart();
        Date end = info.getEnd();
        int enrolledCount = info.getEnrolledCount();
        int limit = info.getLimit();
        String displayAmount = info.getDisplayAmount();

        // isSetTime records whether the time row is shown, so the amount row knows whether it
        // needs a top margin. showNum counts the visible rows.
        boolean isSetTime = false;
        int showNum = 0;

        //Time
        mTime.setVisibility(View.GONE);
        // The time row appears only when both start and end are present; if either date is
        // missing, the row stays hidden.
        if (start != null && end != null) {
            String timeStart = TimeUtil.timeToSimpleStr2(start);
            String timeEnd = TimeUtil.timeToSimpleStr2(end);
            mTime.setText(context.getString(R.string.e_enroll_time_info, timeStart, timeEnd));
            mTime.setVisibility(View.VISIBLE);
            showNum++;
            isSetTime = true;
        }

        //Enroll Amount
        StringBuffer amount = new StringBuffer();
        amount.append(context.getString(R.string.e_enroll_amount_enrolled, enrolledCount));
        // A limit of zero or less adds no limit part, so only the enrolled count is shown. For
        // example, 12 enrolled with a limit of 50 gives the enrolled text, then "/", then the
        // limit text.
        if (limit > 0) {
            amount.append("/").append(context.getString(R.string.e_enroll_amount_limit, limit));
        }
        mAmount.setText(amount.toString());
        mAmount.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams amountParams = (LinearLayout.LayoutParams) mAmount.getLayoutParams();
        // The first visible row gets no top margin: SPACE is applied only when the time row sits
        // above.
        amountParams.topMargin = isSetTime ? SPACE : 0;

        showNum++;

        //Cost
        mCost.setVisibility(View.GONE);
        // The cost row appears for any non-empty displayAmount. It always sits below the amount
        // row, hence the fixed SPACE margin.
        if (!EnrollStringUtil.isEmpty(displayAmount)) {
            mCost.setText(displayAmount);
            LinearLayout.LayoutParams costParams = (LinearLayout.LayoutParams) mCost.getLayoutParams();
            costParams.topMargin = SPACE;

            mCost.setVisibility(View.VISIBLE);
            showNum++;
        }

        // With one visible row (the amount row alone, for example no dates and no cost), the block
        // is forced open and the toggle icon is hidden. With two or three rows, the icon is shown
        // and the block follows mIsSignOpen.
        if (mIsSignOpen || showNum <= 1) {
            mInfo.setVisibility(View.VISIBLE);
            if (showNum <= 1) {
                // This also sets mIsSignOpen to true, so a later refresh with more rows starts
                // expanded.
                sign(true);
                mSign.setVisibility(View.GONE);
            } else {
                mSign.setVisibility(View.VISIBLE);
            }
        } else {
            mInfo.setVisibility(View.GONE);
            mSign.setVisibility(View.VISIBLE);
        }


        EnrollBtnUtil.refreshBtn(this, info, mUnitId, mType, mEnroll);
    }

    /**
     * Keeps mIsSignOpen, the icon and the block's visibility in step. The icon shows the pack
     * image while open and the open image while collapsed.
     */
    private void sign(boolean isOpen) {
        mIsSignOpen = isOpen;
        if (isOpen) {
            mSign.setImageResource(R.drawable.e_enroll_sign_pack);
            mInfo.setVisibility(View.VISIBLE);
        } else {
            mSign.setImageResource(R.drawable.e_enroll_sign_open);
            mInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_whole_btn;
    }

    /**
     * requestData reads mUnitId, so set it before the fragment is created.
     */
    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    public void setType(int type) {
        mType = type;
    }

    public void requestData() {
        if (afterCreate) {
            // Always fetches from the network. subscribeOn and observeOn run the request on an IO
            // thread and deliver results on the main thread, where views may be touched.
            enrollEntranceInfoStore.get(mUnitId)
                    .network()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<EnrollEntranceInfo>() {
                        @Override
                        public void call(EnrollEntranceInfo enrollEntranceInfo) {
                            // Null results are dropped, as are responses that arrive after the
                            // fragment has lost its context.
                            if (enrollEntranceInfo != null && getContext() != null) {
                                refreshEnrollEntranceInfo(enrollEntranceInfo);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The reload view appears only if nothing has loaded yet.
                            if (!isLoadSuccess) {
                                mReload.setVisibility(View.VISIBLE);
                                mloading.setVisibility(View.GONE);
                                mMain.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    public void setTargetHashCode(int targetHashCode) {
        this.targetHashCode = targetHashCode;
    }

    @ReceiveEvents(name = "EVENT_NAME_REFRESH_TARGET_VIEW")
    public void refreshTargetView(EnrollTargetDate je) {
        // Both the unit id and the target hash code must match, so fragments for other units or
        // targets ignore the event.
        if (je.getUnitId().equals(mUnitId) && je.getTargetHashCode() == targetHashCode) {
            // Clears the sticky event so it is not delivered again. The new type is then applied
            // before re-requesting, so the button is rebuilt with it.
            EventBus.clearStickyEvents("EVENT_NAME_REFRESH_TARGET_VIEW");
            setType(je.getType());
            requestData();
        }
    }
}

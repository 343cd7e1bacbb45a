/*
 * Shows a continuous-study reminder: a title with the user's display name, a tip chosen by type,
 * the total study days, a status line with highlighted numbers, and a list of courses to study.
 * afterCreate finds the views, wires the confirm button and sets up the RecyclerView with
 * ContinueStudyCourseAdapter. It then loads the info from ContinueStudyStore on an IO thread and
 * hands it to showContent on the main thread. Picking a course opens its page and closes the
 * activity, confirm only closes it, and onDestroy cancels the pending load.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.CourseVos;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.store.ContinueStudyStore;
import com.nd.hy.android.elearning.mystudy.util.DimensUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.ContinueStudyCourseAdapter;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 继续学习提醒Fragment
 */
public class ContinueStudyRemindFragment extends BaseFragment implements View.OnClickListener, ContinueStudyCourseAdapter.OnClickGoStudyListener {


    private RecyclerView mRvRemindList;

    private TextView mTvConfirm;

    private LinearLayoutManager mLayoutManager;
    private TextView mTvTitle;
    private TextView mTvDays;
    private TextView mTvStatus;
    private TextView mTvContinueTip;
    private ContinueStudyCourseAdapter mAdapter;
    //待学课程列表展示数据集
    private List<CourseVos> dataList = new ArrayList<>();
    /**
     * Last info passed to showContent; null until the first non-null result arrives.
     */
    private EleContinueStudyInfo mEleContinueStudyInfo;
    private EleMyStudyCommonStateView mCommonStateView;
    /**
     * Kept so onDestroy can cancel the load if the fragment goes away first.
     */
    private Subscription mSubscription;

    public ContinueStudyRemindFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ContinueStudyRemindFragment newInstance() {
        return new ContinueStudyRemindFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_continue_study_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: the views must be found before listeners, adapter and state view are
        // used, and the adapter must exist before the load can call showContent.
        initView();
        initEvents();
        initList();
        bindDefer();
    }

    private void bindDefer() {
        // The loading state stays until a non-null result arrives; a null result or an error
        // leaves it showing.
        mCommonStateView.showLoading();
        // defer postpones the store call until subscription, so it runs on the IO scheduler
        // instead of the calling thread.
        mSubscription = Observable.defer(new Func0<Observable<EleContinueStudyInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<EleContinueStudyInfo> call() {
                return ContinueStudyStore.get().bindContinueStudyInfo(0);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EleContinueStudyInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(EleContinueStudyInfo eleContinueStudyInfo) {
                if (eleContinueStudyInfo != null){
                    showContent(eleContinueStudyInfo);
                }
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                // Errors are only logged; nothing on screen changes.
                throwable.printStackTrace();
            }
        });
    }

    private void initEvents() {
        mTvConfirm.setOnClickListener(this);
    }

    private void initList() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Passes this fragment as the go-study listener, so course taps come back to goStudy.
        mAdapter = new ContinueStudyCourseAdapter(getActivity(),this);
        mRvRemindList.setLayoutManager(mLayoutManager);
        mRvRemindList.setHasFixedSize(false);
        mRvRemindList.setAdapter(mAdapter);
        mRvRemindList.setVisibility(View.VISIBLE);
    }


    private void initView() {
        mTvTitle = (TextView)findViewCall(R.id.tv_ele_mystudy_remind_title);
        mTvDays = (TextView)findViewCall(R.id._tv_ele_mystudy_remind_days);
        mTvStatus = (TextView)findViewCall(R.id.tv_ele_mystudy_remind_status);
        mRvRemindList = (RecyclerView)findViewCall(R.id.rv_ele_mystudy_remind_course_list);
        mTvConfirm = (TextView)findViewCall(R.id.tv_ele_mystudy_remind_confirm);
        mTvContinueTip = (TextView)findViewCall(R.id.tv_continue_tip);
        mCommonStateView = (EleMyStudyCommonStateView)findViewCall(R.id.ele_fl_common_state_learning);
    }

    private void showContent(EleContinueStudyInfo eleContinueStudyInfo) {
        mCommonStateView.showContent();
        mEleContinueStudyInfo = eleContinueStudyInfo;
        mTvTitle.setText(String.format(getString(R.string.ele_mystudy_remind_study_title),eleContinueStudyInfo.getDisplayName()));
        // Only these three exact type strings set a tip. Any other type, including null, leaves
        // the tip text as it was in the layout.
        if ("morethen".equals(eleContinueStudyInfo.getType())){
            mTvContinueTip.setText(getString(R.string.ele_mystudy_remind_more_then_tip));
        }else if ("lessthen".equals(eleContinueStudyInfo.getType())){
            mTvContinueTip.setText(getString(R.string.ele_mystudy_remind_less_then_tip));
        }else if ("no".equals(eleContinueStudyInfo.getType())){
            mTvContinueTip.setText(getString(R.string.ele_mystudy_remind_no_tip));
        }
        String daysString = String.format(getString(R.string.ele_mystudy_remind_days_prefix), String.valueOf(eleContinueStudyInfo.getTotalStudyDay()));
        String statusString = String.format(getString(R.string.ele_mystudy_remind_study_status), String.valueOf(eleContinueStudyInfo.getTotalCompleteCourse()), String.valueOf(eleContinueStudyInfo.getTotalReceiveStar()));

        // Printed lengths of the three numbers, used as span widths. For example, 125 days gives a
        // daysLength of 3.
        int daysLength = String.valueOf(eleContinueStudyInfo.getTotalStudyDay()).length();
        int statusLength = String.valueOf(eleContinueStudyInfo.getTotalCompleteCourse()).length();
        int sweetLength = String.valueOf(eleContinueStudyInfo.getTotalReceiveStar()).length();

        String lgg = getResources().getConfiguration().locale.getLanguage();
        SpannableString daysSpannableString = new SpannableString(daysString);
        SpannableString statusSpannableString = new SpannableString(statusString);
        // An empty language or one ending in "zh" takes the else branch with its offsets. A
        // language ending in "en" gets its own offsets. Any other language gets no highlighting at
        // all.
        if (!TextUtils.isEmpty(lgg) && !lgg.endsWith("zh")) {
            if (lgg.endsWith("en")){
                // Offsets count characters in the formatted string. With 125 days, the color and
                // 24dp size spans cover characters 9 to 12.
                daysSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 9, 9 + daysLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                daysSpannableString.setSpan(new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(),24)), 9, 9 + daysLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                statusSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 13, 13 + statusLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The star count starts 19 characters after the course count ends. With 7 courses
                // and 40 stars, the course span is 13 to 14 and the star span is 33 to 35.
                statusSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color19)), 13 + statusLength + 19, 13 + statusLength + 19 + sweetLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }else{
            // With 125 days, the days span is 11 to 14. In the status line below, with 7 courses
            // and 40 stars, the spans are 4 to 5 and 13 to 15.
            daysSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 11, 11 + daysLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            daysSpannableString.setSpan(new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(),24)), 11, 11 + daysLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            statusSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 4, 4 + statusLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            statusSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color19)), 4 + statusLength + 8, 4 + statusLength + 8 + sweetLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mTvDays.setText(daysSpannableString);
        mTvStatus.setText(statusSpannableString);

        // Replaces the shown list with the one from the result. The adapter also gets the type and
        // then does a full refresh.
        dataList = eleContinueStudyInfo.getItem();

        mAdapter.setmDataList(dataList);
        mAdapter.setType(eleContinueStudyInfo.getType());
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void goStudy(CourseVos courseStudyVos) {

        // The base page URI is joined with the course id. When the URI is empty, no page is
        // opened.
        String url = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri();
        if (!TextUtils.isEmpty(url)) {
            AppFactory.instance().goPage(getActivity(), url + courseStudyVos.getCourseId());
        }

        // Closes the reminder in every case, even when no page was opened.
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_ele_mystudy_remind_confirm) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        // Stops a load still in progress, so showContent never runs after the fragment is
        // destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }


}

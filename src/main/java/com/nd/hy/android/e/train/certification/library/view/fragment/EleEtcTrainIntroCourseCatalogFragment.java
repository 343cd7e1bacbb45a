/*
 * Displays the course catalog of one training in a RecyclerView, with an empty view and a loading
 * view. A caller can push courses through setTrainCourseList, which runs afterCreate first if the
 * views are not built yet. The catalog can also be filled through getTrainCourseList, which
 * renders only network results. setPreTrainInfos and setUnlockInfo forward to the adapter once it
 * exists. Enrollment writes the same per-user, per-training SharedPreferences flag as the exam
 * list.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.view.adapter.TrainCourseAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.EmptyView;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.LoadingView;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.hy.e.train.certification.data.store.TrainCoursesStore;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @desc 培训介绍-课程目录
 */
public class EleEtcTrainIntroCourseCatalogFragment extends BaseEleEtcTrainFragment implements TrainCourseAdapter.OnGoEnrollListener {
    @Restore("train_id")
    private String mTrainId;
    private RecyclerView mRvCourse;
    private EmptyView mEmptyView;
    private LoadingView mLoadingView;
    private LinearLayoutManager mLayoutManager;
    private List<TrainCourse> mDataList = new ArrayList<>();
    private TrainCourseAdapter mAdapter;
    private Bundle mBundle;
    private FragmentActivity mFragmentActivity;
    /**
     * Filled from AndroidUtil.getScreenDimention; only its second element is read, to offset the
     * empty view.
     */
    private int[] cordinary;
    /**
     * Set at the end of afterCreate; setTrainCourseList checks it to build the views when it is
     * called before that.
     */
    private boolean hasInit = false;
    @Restore("is_train_enroll")
    private boolean mIsTrainEnroll;


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initData runs first because it sets mFragmentActivity, which initRecyclerView needs when
        // it builds the layout manager and adapter.
        initData();
        initView();
        hasInit = true;
    }

    private void initData() {
        mFragmentActivity = getActivity();
        mBundle = new Bundle();
        mTrainId = getActivity().getIntent().getStringExtra("train_id");
        mBundle.putString("train_id", mTrainId);
        cordinary = AndroidUtil.getScreenDimention(mFragmentActivity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_trian_course_catalog_fragment;
    }

    private void initView() {
        mRvCourse = findView(R.id.rv_ele_etc_train_intro_course_list);
        initRecyclerView();
        mEmptyView = findView(R.id.ev_ele_etc_train_intro_course_list);
        mLoadingView = findView(R.id.ldv_ele_etc_train_intro_course_list);
    }

    @ReceiveEvents(name = "UNLOCK_SECCESS")
    private void reLoad() {
        mAdapter.notifyDataSetChanged();
    }

    @ReceiveEvents(name = "CHECK_PASSED")
    private void reset() {
        mAdapter.notifyDataSetChanged();
    }

    @ReceiveEvents(name = "ENROLL_SUCCESS")
    private void reLoadData() {
        mAdapter.notifyDataSetChanged();
    }

    private void populateView(List<TrainCourse> courseList) {
        // The empty view is hidden first, so that a non-empty list clears an earlier empty state.
        mEmptyView.setVisibility(View.GONE);
        if (courseList == null || courseList.size() == 0) {
            // This cast requires the empty view's layout params to be MarginLayoutParams; any
            // other type throws ClassCastException.
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) mEmptyView.getLayoutParams();
            // The margin is negative, which lifts the view; for example, if cordinary[1] is 1920,
            // topMargin becomes -320.
            mp.topMargin = -cordinary[1] / 6;
            mEmptyView.setLayoutParams(mp);
            mEmptyView.setVisibility(View.VISIBLE);
            // Returning here leaves the adapter holding whatever rows it had before.
            return;
        }
        mDataList = courseList;
        //设置数据
        mAdapter.setDataList(mDataList);
        mAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(mFragmentActivity);
        mAdapter = new TrainCourseAdapter(mFragmentActivity);
        mAdapter.setOnGoEnrollListener(this);
        mRvCourse.setLayoutManager(mLayoutManager);
        mRvCourse.setHasFixedSize(true);
        mRvCourse.setAdapter(mAdapter);
    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_etc_trin_intro_table_title_course_catalog;
    }

    private void requestData() {
        getTrainCourseList(TrainCoursesStore.get(mTrainId).network(), true);
    }

    private void bindData() {
        getTrainCourseList(TrainCoursesStore.get(mTrainId).query(), false);
    }

    private void getTrainCourseList(Observable<List<TrainCourse>> observable, final boolean isNetwork) {
        // Subscribes on Schedulers.io() and delivers on the main thread, so populateView can touch
        // views.
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourseList) {
                        Logger.write(4, "E_TRAIN_CERTIFICATE", "getTrainCourseList success ");
                        // Cached results from query() are logged but never rendered; only network
                        // results reach populateView.
                        if (isNetwork) {
                            populateView(trainCourseList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged; the list, the empty view and the loading view
                        // stay unchanged.
                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getTrainCourseList fail " + throwable.getMessage());
                    }
                });
    }

    @Override
    public void goEnroll() {
        getDataLayer().getmTrainCertificationService().trainInfoEnroll(mTrainId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // This is the same file and key that the exam list writes, so an
                        // enrollment made from either screen is seen by both for this user and
                        // training.
                        SharedPreferences transation = mFragmentActivity.getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + mTrainId, Context.MODE_APPEND);
                        SharedPreferences.Editor editor = transation.edit();
                        editor.putBoolean("is_train_enroll", true);
                        // commit is synchronous, so the flag is stored before the redraw.
                        editor.commit();
                        mAdapter.notifyDataSetChanged();

                    }
                }, new Action1<Throwable>() {
                    // On failure, nothing is stored and the list is not redrawn.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * 设置预研情况
     */
    public void setPreTrainInfos(List<UserPreTrainInfo> preResults) {
        // Before afterCreate the adapter is null, and the values are dropped rather than kept for
        // later.
        if (mAdapter != null) {
            mAdapter.setPreTrainInfos(preResults);
        }
    }

    /**
     * 设置学习新增学时
     */
    public void setUnlockInfo(TrainUnlockInfo unlockInfo) {
        // Same null guard: unlock info that arrives before the views exist is discarded.
        if (mAdapter != null) {
            mAdapter.setUnlockInfo(unlockInfo);
        }
    }

    public void setTrainCourseList(List<TrainCourse> courseList) {
        if (!hasInit) {
            // Runs the whole initialization, including super.afterCreate, with a null saved state;
            // afterCreate then sets hasInit, so this happens at most once through this path.
            afterCreate(null);
        }
        // mDataList is assigned here even when the list is null or empty, which populateView alone
        // would not do.
        mDataList = courseList;
        populateView(courseList);
    }
}

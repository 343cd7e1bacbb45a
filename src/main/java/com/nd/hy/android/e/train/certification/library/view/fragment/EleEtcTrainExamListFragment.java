/*
 * Displays the exam list of one training in a swipe-to-refresh RecyclerView. afterCreate reads the
 * training id from the host activity's intent and then builds the views. Each time the fragment is
 * ready to resume, it checks connectivity and either shows a network message or fetches the list
 * from TrainExamStore's network source, working on the io scheduler and rendering on the main
 * thread. Pull-to-refresh runs the same fetch. The adapter's enroll callback posts the enrollment,
 * stores a per-user, per-training flag in SharedPreferences and redraws the list; three bus events
 * also redraw it.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.NetWorkUtil;
import com.nd.hy.android.e.train.certification.library.view.adapter.ETrainIntroExamListAdapter;
import com.nd.hy.android.e.train.certification.library.view.adapter.TrainCourseAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.EmptyView;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.LoadingView;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.hy.e.train.certification.data.store.TrainExamStore;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @desc 培训介绍-考试列表
 */
public class EleEtcTrainExamListFragment extends BaseEleEtcTrainFragment implements TrainCourseAdapter.OnGoEnrollListener {

    /**
     * Annotated for restoration under the key train_id; initData also assigns it from the intent
     * extra with that key.
     */
    @Restore("train_id")
    private String mTrainId;
    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvExam;
    private EmptyView mEmptyView;
    private LoadingView mLoadingView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Starts empty and is replaced by each non-empty list that a load delivers.
     */
    private List<TrainIntroExam> mDataList;
    private ETrainIntroExamListAdapter mAdapter;
    private Bundle mBundle;
    /**
     * Set in initView before initRecyclerView runs, because the layout manager and adapter are
     * built with it.
     */
    private FragmentActivity mFragmentActivity;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initData runs before initView, so mTrainId is set before any refresh handler or enroll
        // callback can use it.
        initData();
        initView();
    }

    private void initData() {
        mBundle = new Bundle();
        // Requires the fragment to be attached; a missing extra leaves mTrainId null, and that
        // null is passed to the store and the enroll call.
        mTrainId = getActivity().getIntent().getStringExtra("train_id");
        mBundle.putString("train_id", mTrainId);
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Checked on every ready-resume; when offline no request is made, so the loading view set
        // visible in initView stays on screen.
        if (!NetWorkUtil.isNetworkConnected(AppContextUtil.getContext())) {
            showMessage(R.string.ele_etc_network_exception);
        } else {
            requestData();
        }
    }

    private void initView() {
        mFragmentActivity = getActivity();
        mSrlContainer = findView(R.id.srl_exam_list);
        mRvExam = findView(R.id.rv_exam_list);
        mEmptyView = findView(R.id.ele_exam_list_empty);
        mLoadingView = findView(R.id.ele_exam_list_loading);
        // Visible from the start; only the load callbacks hide it again.
        mLoadingView.setVisibility(View.VISIBLE);
        initRecyclerView();
        initEvents();
    }

    private void initEvents() {
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until either the success callback or the failure callback
                // turns it off.
                mSrlContainer.setRefreshing(true);
                mLoadingView.setTvHint(R.string.ele_etc_loading_wait);
                mLoadingView.startLoading();
                requestData();
            }
        });
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(mFragmentActivity);
        mDataList = new ArrayList<>();
        mAdapter = new ETrainIntroExamListAdapter(mFragmentActivity);
        mAdapter.setOnGoEnrollListener(this);
        mRvExam.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that adapter changes do not resize the RecyclerView itself, so it can
        // skip a full relayout.
        mRvExam.setHasFixedSize(true);
        mRvExam.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_train_intro_exam_list;
    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_etc_trin_intro_table_title_exam_list;
    }

    private void requestData() {
        // Network source; results go through the same rendering path as cached data.
        getTrainExamList(TrainExamStore.get(mTrainId).network(), true);
    }

    private void bindData() {
        // Cached source, read via query() instead of network().
        getTrainExamList(TrainExamStore.get(mTrainId).query(), false);
    }

    private void getTrainExamList(Observable<List<TrainIntroExam>> observable, final boolean isNetwork) {

        // Work runs on Schedulers.io(), and both callbacks run on the main thread because they
        // touch views.
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<List<TrainIntroExam>>() {
                    @Override
                    public void call(List<TrainIntroExam> introExamList) {
                        Logger.write(4, "E_TRAIN_CERTIFICATE", "getTrainExamList success");
                        mSrlContainer.setRefreshing(false);
                        mLoadingView.finishLoading();
                        mLoadingView.setVisibility(View.GONE);
                        // On a null or empty result, the adapter keeps its previous data; after a
                        // refresh that returns nothing, the empty view is shown while the earlier
                        // rows stay bound.
                        if (introExamList == null || introExamList.size() == 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyView.setVisibility(View.GONE);
                            mDataList = introExamList;
                            mAdapter.setDataList(mDataList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is logged at level 6 with the throwable's message; the spinner
                        // and the loading view are cleared, and the empty view is left as it was.
                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getTrainExamList fail " + throwable.getMessage());
                        mSrlContainer.setRefreshing(false);
                        mSrlContainer.setRefreshing(false);
                        mLoadingView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void goEnroll() {
        // Invoked by the adapter's enroll action; it posts the enrollment for mTrainId off the
        // main thread.
        getDataLayer().getmTrainCertificationService().trainInfoEnroll(mTrainId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The preference file name joins a fixed prefix, the current user id and
                        // the training id, so the flag is kept per user and per training.
                        SharedPreferences transation = mFragmentActivity.getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + mTrainId, Context.MODE_APPEND);
                        SharedPreferences.Editor editor = transation.edit();
                        editor.putBoolean("is_train_enroll", true);
                        // commit writes synchronously before the redraw that follows, so rows
                        // rebound by notifyDataSetChanged can read the stored flag.
                        editor.commit();
                        mAdapter.notifyDataSetChanged();

                    }
                }, new Action1<Throwable>() {
                    // On failure, no flag is written and the list is not redrawn.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }
    /**
     * Redraws with the current data only; no new request is made.
     */
    @ReceiveEvents(name = "UNLOCK_SECCESS")
    private void reLoad() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same behaviour as reLoad: a redraw of the existing rows.
     */
    @ReceiveEvents(name = "CHECK_PASSED")
    private void resetView() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Again only a redraw, so the list can reflect enrollment state changed elsewhere.
     */
    @ReceiveEvents(name = "ENROLL_SUCCESS")
    private void reLoadData() {
        mAdapter.notifyDataSetChanged();
    }
}

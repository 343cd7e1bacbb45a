/*
 * Screen for the enrollments of one learning unit. It takes the unit id from the hosting
 * activity's intent, sets the header title and back action, then requests the current user's
 * enrollments for that unit from the network store, showing any failure as a toast with the
 * exception message.
 */
package com.nd.hy.android.enroll.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.store.EnrollmentsStore;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.hy.android.enroll.utils.UCManagerUtil;
import com.nd.hy.android.enroll.view.EnrollHeaderView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description EnrollmentsFragment
 */

public class EnrollmentsFragment extends BaseEnrollFragment {

    private EnrollHeaderView mEhvHead;
    private String mLearningUnitId;

    public EnrollmentsFragment() {

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initData must run first, because setView uses mLearningUnitId for the request.
        initData();
        initView();
        initListener();
        setView();
    }

    private void initData() {
        // The intent must carry extras with a String under unit_id. With no extras, getExtras()
        // returns null and this line throws; a value of another type fails the cast.
        mLearningUnitId = (String) getActivity().getIntent().getExtras().get("unit_id");
    }

    private void initView() {
        mEhvHead = findViewCall(R.id.e_enroll_head);
    }

    private void initListener() {
        mEhvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    private void setView() {
        mEhvHead.setTitle(R.string.e_enroll_enrollments_title);

        String userId = UCManagerUtil.getUserId();

        // The request runs on an IO thread and its callbacks run on the main thread, so the toast
        // is shown from the UI thread.
        EnrollmentsStore.get(mLearningUnitId, userId)
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserEnroll>>() {
                    @Override
                    public void call(List<UserEnroll> userEnrolls) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(throwable.getMessage());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_enrollments;
    }
}

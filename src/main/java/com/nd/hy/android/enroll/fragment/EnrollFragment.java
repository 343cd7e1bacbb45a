/*
 * Decides where a learner goes when they open enrollment for a learning unit, and then closes its
 * own host activity. It reads the unit id, a show-only flag and the type from the launching
 * intent, then fetches the latest enrollment record on an io thread and handles it on the main
 * thread. resolveUserEnroll sends the user to the forms screen or the result screen, or it calls
 * observeEnrolls to fetch the unit's enrollment settings. resolveEnroll then either submits at
 * once through ActionEnrollStore or opens the forms screen. Every outcome, including any request
 * error (shown as a toast), ends by finishing the activity.
 */
package com.nd.hy.android.enroll.fragment;

import android.os.Bundle;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.Enroll;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.store.ActionEnrollStore;
import com.nd.hy.android.enroll.store.EnrollLatestEnrollmentsStore;
import com.nd.hy.android.enroll.store.EnrollsStore;
import com.nd.hy.android.enroll.utils.StartActivityUtil;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.hy.android.enroll.utils.TriggerEventUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EnrollFragment extends BaseEnrollFragment {
    /**
     * Comes from the "unit_id" extra and is the key for the first two store requests.
     */
    private String mLearningUnitId;

    /**
     * Comes from "is_just_show". When true, an existing record is only displayed and the
     * enrollment flow is never started.
     */
    private boolean isJustShow;
    // 1是预约
    private int    type;

    /**
     * initData must run before the request, because the request is keyed by mLearningUnitId.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // 初始化数据
        initData();
        // 获取最新报名记录
        EnrollLatestEnrollmentsStore.get(mLearningUnitId).network().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserEnroll>() {
                    @Override
                    public void call(UserEnroll userEnroll) {
                        resolveUserEnroll(userEnroll);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(throwable.getMessage());
                        finishActivity();
                    }
                });
    }

    private void initData() {
        // The boolean and int casts unbox the extras, so "is_just_show" and "type" must be present
        // with those types or a NullPointerException or ClassCastException is thrown.
        Bundle bundle = getActivity().getIntent().getExtras();
        mLearningUnitId = (String) bundle.get("unit_id");
        isJustShow = (boolean) bundle.get("is_just_show");
        type = (int) bundle.get("type");
    }

    private void resolveUserEnroll(UserEnroll userEnroll) {
        // The response can arrive after the fragment has detached; with no activity there is
        // nothing to start or finish.
        if (getActivity() == null) {
            return;
        }

        if (userEnroll != null) {

            // In show-only mode any existing record opens the forms read-only (true), whatever its
            // status.
            if (isJustShow) {// 只要显示
                StartActivityUtil.gotoEnrollForms(getActivity(), mLearningUnitId, userEnroll, true, type);
                finishActivity();
                return;
            }
            switch (userEnroll.getStatus()) {
                // Status 5 reopens the forms editable (false), prefilled with this record.
                case 5:
                    StartActivityUtil.gotoEnrollForms(getActivity(), mLearningUnitId, userEnroll, false, type);
                    finishActivity();
                    break;
                case 1:
                case 3:
                case 4:// 走报名流程
                    observeEnrolls();
                    break;
                // Any status other than 1, 3, 4 or 5 goes straight to the result screen.
                default:// 到结果状态
                    StartActivityUtil.gotoEnrollResult(getActivity(), userEnroll, type);
                    finishActivity();
                    break;
            }
        } else {// 没报名
            // With no record, show-only mode has nothing to display, so it shows a tip and closes
            // instead of starting enrollment.
            if (isJustShow) {
                ToastUtil.showSignToast(R.string.e_enroll_un_enroll_sucess_tip);
                finishActivity();
            } else {
                observeEnrolls();
            }

        }
    }

    /**
     * Fetches the unit's enrollment settings, which decide in resolveEnroll how enrolling
     * proceeds.
     */
    private void observeEnrolls() {
        EnrollsStore.get(mLearningUnitId).network().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Enroll>() {
                    @Override
                    public void call(Enroll enroll) {
                        resolveEnroll(enroll);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(throwable.getMessage());
                        finishActivity();
                    }
                });
    }

    /**
     * Uses the unit id returned in the Enroll object, not mLearningUnitId, for the follow-up
     * request or screen. A null Enroll or an unknown form type just closes the activity.
     */
    private void resolveEnroll(Enroll enroll) {
        if (getActivity() == null) {
            return;
        }
        if (enroll != null) {
            int enrollFormType = enroll.getEnrollFormType();
            String unitId = enroll.getUnitId();
            switch (enrollFormType) {
                case 0:
                    // Form type 0 needs no form. The enrollment is submitted immediately, and the
                    // returned record is shown on the result screen.
                    ActionEnrollStore.get(unitId).network().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<UserEnroll>() {
                                @Override
                                public void call(UserEnroll userEnroll) {
                                    // This is a third asynchronous callback, so detachment is
                                    // checked again before using the activity.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // 通知报名报名改变
                                    TriggerEventUtil.triggerEnrollStateChange(getActivity());
                                    StartActivityUtil.gotoEnrollResult(getActivity(), userEnroll, type);
                                    finishActivity();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtil.showSignToast(throwable.getMessage());
                                    finishActivity();
                                }
                            });
                    break;
                // Form type 1 opens an empty form for the user to fill in, keyed by the returned
                // unit id.
                case 1:
                    StartActivityUtil.gotoEnrollForms(getActivity(), unitId, type);
                    finishActivity();
                    break;
                default:
                    finishActivity();
                    break;
            }
        } else {
            finishActivity();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_main;
    }

    /**
     * Null-safe so that it can be called from callbacks that run after the fragment has detached.
     */
    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

}

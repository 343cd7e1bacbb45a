/*
 * Shows a dialog summarizing a finished study task: time used, the user's rank out of all users,
 * and when that ranking was last updated. The data comes from the serialized object that
 * newInstance puts in the arguments. When that field is null, it comes instead from a network
 * request for the task id held by CurrentTaskProvider. One row switches between three states
 * (loading spinner, update-time text, error icon) through showLoading, hideLoading and showErr.
 * The dialog also raises a shared "showing" flag in RemindPlugHelper when it is created and lowers
 * it when it is dismissed.
 */
package com.nd.hy.android.elearning.compulsorynew.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.RemindPlugHelper;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.task.rank.list.TaskRankListActivity;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TimeFormat;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.functions.Action1;

public class ReturnReminderFinishDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG                         = ReturnReminderFinishDialog.class.getSimpleName();
    private static final String KEY_USER_STUDY_TASK_TOALERT = "key_user_study_task_toalert";

    TextView           mTvTitle;
    TextView         mTvMyRank;
    TextView  mTvStudyProgress;
    TextView     mTvUpdateTime;
    Button             mBtnLeft;
    Button            mBtnRight;
    ProgressBar       mPbLoader;
    ImageView         mIvStatus;
    RelativeLayout       mRlUpdatetime;
    TextView    mTvStudyProgressValue;
    /**
     * If this is null when afterCreate runs, the dialog fetches the data itself instead of
     * rendering it directly.
     */
    @Restore(KEY_USER_STUDY_TASK_TOALERT) UserStudyTaskToalert userStudyTaskToalert;
    Subscription mSubscription;

    public ReturnReminderFinishDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The object is stored as a Serializable argument, and arguments are kept by the fragment
     * framework across recreation.
     */
    public static ReturnReminderFinishDialog newInstance(UserStudyTaskToalert toalert) {
        ReturnReminderFinishDialog mReturnReminderDialog = new ReturnReminderFinishDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_USER_STUDY_TASK_TOALERT, toalert);
        mReturnReminderDialog.setArguments(bundle);
        return mReturnReminderDialog;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must be looked up first, because bindListener and the loading and data calls all
        // dereference the view fields.
        initView();
        bindListener();
        if (userStudyTaskToalert == null) {
            showLoading();
            remoteData();
        } else {
            hideLoading();
            setViewData(userStudyTaskToalert);
        }
    }

    public void bindListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElefnewDialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_dialog_finish_reminder;
    }
    /**
     * Success state: spinner and error icon hidden, update-time text shown, row visibility left to
     * setViewData. The getActivity and mPbLoader checks let async callbacks arrive after detach or
     * before initView without touching views.
     */
    public void hideLoading() {
        if (getActivity() != null && mPbLoader != null) {
            mPbLoader.setVisibility(View.GONE);
            mTvUpdateTime.setVisibility(View.VISIBLE);
            mIvStatus.setVisibility(View.GONE);
        }

    }

    public void initView() {
        mRlUpdatetime = getViewWithoutButterKnife(R.id.rl_update_time);
        mTvTitle = getViewWithoutButterKnife(R.id.tv_title);
        mTvMyRank = getViewWithoutButterKnife(R.id.tv_my_rank);
        mTvStudyProgress = getViewWithoutButterKnife(R.id.tv_study_progress);
        mTvUpdateTime = getViewWithoutButterKnife(R.id.tv_update_time);
        mPbLoader = getViewWithoutButterKnife(R.id.pb_loader);
        mIvStatus = getViewWithoutButterKnife(R.id.iv_status);
        mBtnLeft = getViewWithoutButterKnife(R.id.btn_left);
        mBtnRight = getViewWithoutButterKnife(R.id.btn_right);
        mTvStudyProgressValue = getViewWithoutButterKnife(R.id.tv_study_progress_value);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the rank list with is_single_task_rank set to true, then closes this dialog.
        if (id == R.id.btn_left) {
            Intent intent = new Intent(getActivity(), TaskRankListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_single_task_rank", true);
            intent.putExtras(bundle);
            startActivity(intent);
            dismiss();
        } else if (id == R.id.btn_right) {
            dismiss();
        } else if (id == R.id.iv_status) {
            showLoading();
            remoteData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is raised before super.onCreate and cleared in onDismiss, so it marks the span
        // from creation to dismissal.
        RemindPlugHelper.INSTANCE.setReturnDialogShowIng(true);
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.ElefnewCustomDlg);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        Ln.d(TAG, "onDismiss");
        RemindPlugHelper.INSTANCE.setReturnDialogShowIng(false);
    }

    public void remoteData() {
        // getCurrentTaskId returns "" rather than null when no task is set, so with no id no
        // request is sent and the error state shows at once.
        if (StringUtil.isNotBlank(CurrentTaskProvider.INSTANCE.getCurrentTaskId())) {
            // On success the spinner is hidden and the views are filled; any error from the
            // request switches to the error state.
            mSubscription = bindLifecycle(getDataLayer().getApiService().getUserStudyTaskToalert(CurrentTaskProvider.INSTANCE.getCurrentTaskId())).subscribe(new Action1<UserStudyTaskToalert>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(final UserStudyTaskToalert userToAlert) {
                    hideLoading();
                    setViewData(userToAlert);
                }
            }, new Action1<Throwable>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(final Throwable throwable) {
                    showErr();
                }
            });

        } else {
            showErr();
        }
    }
    public void setViewData(UserStudyTaskToalert userToalert) {
        // Does nothing when detached, when the data is null, or before initView has run. Only a
        // finished task (isFinish equal to 1) fills the views; any other value leaves the layout's
        // default content.
        if (getActivity() != null && userToalert != null && mTvTitle != null) {
            if (userToalert.getIsFinish() == 1) {
                userToalert.getTaskDetailInfo();
                //已经学习的时长，学习任务完成时更新
                mTvStudyProgressValue.setText(R.string.ele_fnew_study_use_time);
                mTvStudyProgress.setText(userToalert.getStudyMinutes() + getString(R.string.ele_fnew_mins));
                mTvTitle.setText(R.string.ele_fnew_finish_task);
                UserStudyTaskToalert.rankUserToAlertVInfo rank = userToalert.getRankUserToAlertVo();
                if(rank != null){
                    // Rank and total users are joined with a slash, for example rank 3 of 40 users
                    // shows "3/40".
                    mTvMyRank.setText(rank.getRank() + "/" + rank.getUserCount());
                }
                // The update-time row appears only when the server sent a non-blank time other
                // than the literal text "null". That time is formatted by TimeFormat.formatTomdhm
                // and inserted into the ele_fnew_end_time template.
                if (rank != null && StringUtil.isNotBlank(rank.getUpdateTime())&& !"null".equals(rank.getUpdateTime())){
                    mRlUpdatetime.setVisibility(View.VISIBLE);
                    String uTime = TimeFormat.formatTomdhm(rank.getUpdateTime());
                    String upDateTime = String.format(getString(R.string.ele_fnew_end_time), uTime);
                    mTvUpdateTime.setText(upDateTime);
                }else {
                    mRlUpdatetime.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Error state: spinner and time text hidden, status icon shown, and the row forced visible so
     * the icon can be seen even if setViewData hid it earlier.
     */
    public void showErr() {
        if (getActivity() != null && mPbLoader != null) {
            mPbLoader.setVisibility(View.GONE);
            mTvUpdateTime.setVisibility(View.GONE);
            mIvStatus.setVisibility(View.VISIBLE);
            mRlUpdatetime.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loading state: only the spinner shows inside the row, which is forced visible.
     */
    public void showLoading() {
        if (getActivity() != null && mPbLoader != null) {
            mPbLoader.setVisibility(View.VISIBLE);
            mTvUpdateTime.setVisibility(View.GONE);
            mIvStatus.setVisibility(View.GONE);
            mRlUpdatetime.setVisibility(View.VISIBLE);
        }

    }
}

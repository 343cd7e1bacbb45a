/*
 * Shows the reminder that appears when leaving a task: days remaining, rank out of user count with
 * a rise/fall arrow and difference, last update time and progress percent. The alert data comes
 * either from newInstance's argument under the same key as the @Restore field, or, when that field
 * is null, from a request for CurrentTaskProvider's current task. After an error the status icon
 * is shown and acts as a retry button. The left button opens the single-task rank list; the right
 * button dismisses and finishes the host activity. For a finished task, setViewData writes a true
 * flag to TodayTaskIsFinishCache keyed by today's date and the task id plus channel. onCreate and
 * onDismiss toggle RemindPlugHelper's return-dialog-showing flag.
 */
package com.nd.hy.android.elearning.compulsorynew.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.RemindPlugHelper;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.task.rank.list.TaskRankListActivity;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AnalyticsUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TimeFormat;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TodayTaskIsFinishCache;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.Date;

import rx.functions.Action1;

/**
 * 返回提示的弹层
 */
public class ReturnReminderDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = ReturnReminderDialog.class.getSimpleName();

    /**
     * Key must match the one used in newInstance; when this stays null, afterCreate loads the data
     * itself.
     */
    @Restore("key_user_study_task_toalert")
    UserStudyTaskToalert userStudyTaskToalert;
    RelativeLayout mRlUpdatetime;//最近更新时间
    TextView mTvTitle;
    TextView mTvMyRank;
    TextView mTvCompareYesterday;
    TextView mTvStudyProgress;
    TextView mTvUpdateTime;
    ProgressBar mPbLoader;
    ImageView mIvStatus;
    Button mBtnLeft;
    Button mBtnRight;
    LinearLayout mLlCompareYesterday;
    TextView mTvStudyProgressValue;

    public ReturnReminderDialog() {
    }

    /**
     * 新建对象
     *
     * @param userStudyTaskToalert userStudyTaskToalert
     * @return ReturnReminderDialog
     */
    public static ReturnReminderDialog newInstance(UserStudyTaskToalert userStudyTaskToalert) {
        ReturnReminderDialog fragment = new ReturnReminderDialog();
        Bundle args = new Bundle();
        args.putSerializable("key_user_study_task_toalert", userStudyTaskToalert);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        bindListener();
        // Passed-in data is rendered directly with no request; otherwise the loader shows until
        // remoteData answers.
        if (userStudyTaskToalert == null) {
            showLoading();
            remoteData();
        } else {
            setViewData(userStudyTaskToalert);
        }

    }

    public void bindListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mIvStatus.setOnClickListener(this);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElefnewDialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_dialog_return_reminder;
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        // Shows the update-time row; setViewData, called right after, hides it again when the
        // update time is blank.
        if (getActivity() == null || mPbLoader == null)
            return;
        mPbLoader.setVisibility(View.GONE);
        mTvUpdateTime.setVisibility(View.VISIBLE);
        mIvStatus.setVisibility(View.GONE);
        mRlUpdatetime.setVisibility(View.VISIBLE);
    }

    /**
     * 控件初始化
     */
    public void initView() {
        mRlUpdatetime = (RelativeLayout) getViewWithoutButterKnife(R.id.rl_update_time);
        mTvTitle = (TextView) getViewWithoutButterKnife(R.id.tv_title);
        mTvMyRank = (TextView) getViewWithoutButterKnife(R.id.tv_my_rank);
        mTvCompareYesterday = (TextView) getViewWithoutButterKnife(R.id.tv_compare_yesterday);
        mTvStudyProgress = (TextView) getViewWithoutButterKnife(R.id.tv_study_progress);
        mTvUpdateTime = (TextView) getViewWithoutButterKnife(R.id.tv_update_time);
        mPbLoader = (ProgressBar) getViewWithoutButterKnife(R.id.pb_loader);
        mIvStatus = (ImageView) getViewWithoutButterKnife(R.id.iv_status);
        mBtnLeft = (Button) getViewWithoutButterKnife(R.id.btn_left);
        mBtnRight = (Button) getViewWithoutButterKnife(R.id.btn_right);
        mLlCompareYesterday = (LinearLayout) getViewWithoutButterKnife(R.id.ll_compare_yesterday);
        mTvStudyProgressValue = (TextView) getViewWithoutButterKnife(R.id.tv_study_progress_value);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            if (getActivity() == null)
                return;
            //查看排名
            AnalyticsUtils.eventConfirmSelect(getActivity(), getString(R.string.ele_fnew_ana_confirm_view));
            Intent intent = new Intent(getActivity(), TaskRankListActivity.class);
            Bundle bundle = new Bundle();
            // Flag read by the rank list screen to show only this task's ranking.
            bundle.putBoolean("is_single_task_rank", true);
            intent.putExtras(bundle);
            startActivity(intent);
            dismiss();
        } else if (id == R.id.btn_right) {
            if (getActivity() == null)
                return;
            //再等等
            AnalyticsUtils.eventConfirmSelect(getActivity(), getString(R.string.ele_fnew_ana_confirm_will_be_back));
            // Dismissing first lets onDismiss clear the showing flag before the host activity
            // finishes.
            dismiss();
            getActivity().finish();
        } else if (id == R.id.iv_status) {
            //重新加载
            showLoading();
            remoteData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike the loading dialog, the flag is set before super.onCreate.
        RemindPlugHelper.INSTANCE.setReturnDialogShowIng(true);
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.ElefnewCustomDlg);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Ln.d(TAG, "onDismiss");
        RemindPlugHelper.INSTANCE.setReturnDialogShowIng(false);
    }

    /**
     * 请求数据
     */
    public void remoteData() {
        String currentTaskId = CurrentTaskProvider.INSTANCE.getCurrentTaskId();
        if (StringUtil.isNotBlank(currentTaskId)) {
            bindLifecycle(getDataLayer().getApiService().getUserStudyTaskToalert(currentTaskId))
                    .subscribe(new Action1<UserStudyTaskToalert>() {
                        @Override
                        public void call(UserStudyTaskToalert userStudyTaskToalert) {
                            // A null body still hides the loader here, after which setViewData
                            // returns without filling any view.
                            hideLoading();
                            setViewData(userStudyTaskToalert);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showErr();
                        }
                    });
        } else {//出错
            showErr();
        }
    }

    /**
     * 设置数据
     *
     * @param userStudyTaskToalert userStudyTaskToalert
     */
    public void setViewData(UserStudyTaskToalert userStudyTaskToalert) {
        // Guards against detachment, a null body and views not yet bound.
        if (getActivity() == null || userStudyTaskToalert == null || mTvTitle == null)
            return;
        if (userStudyTaskToalert.getIsFinish() == 1) {//记录当前为今天
            // Cache is per user: the key is the user id as a string, and the entry is under
            // today's date from formatToYmd.
            String cacheKey = UCManagerUtil.INSTANCE.getUserId() + "";
            TodayTaskIsFinishCache todayTaskIsFinishCache = new TodayTaskIsFinishCache(AppContextUtil.getContext(), cacheKey);
            String timeVale = TimeFormat.formatToYmd(new Date().getTime());
            Ln.d(TAG + " timeVale setViewData:" + timeVale);

            // Task id and channel-and-id are joined with no separator to form the entry key.
            todayTaskIsFinishCache.updateIsRetrunCache(timeVale, CurrentTaskProvider.INSTANCE.getCurrentTaskId() + CurrentTaskProvider.INSTANCE.getChannelAndId(), true);
        }
        // Any other isFinish value leaves every field as set by the layout.
        if (userStudyTaskToalert.getIsFinish() == 0 || userStudyTaskToalert.getIsFinish() == 1) {
            mLlCompareYesterday.setVisibility(View.VISIBLE);
            mTvStudyProgressValue.setText(R.string.ele_fnew_study_progress);

            TaskDetailInfo taskDetailInfo = userStudyTaskToalert.getTaskDetailInfo();
            // Missing detail info counts as 0, which takes the branch that shows remaining days.
            int timeLimitType = taskDetailInfo != null ? taskDetailInfo.getTimeLimitType() : 0;
            // Type 1 gets a fixed title; every other value formats the distance to the end into
            // the title.
            if (timeLimitType == 1) {//1：不限时   2 限时
                mTvTitle.setText((getString(R.string.ele_fnew_few_days_end2)));
            } else {
                String everyone = getString(R.string.ele_fnew_few_days_end1);
                String everyone2 = String.format(everyone, userStudyTaskToalert.getDistanceEnd() + "");
                String language = getResources().getConfiguration().locale.getLanguage();
                if (StringUtil.isBlank(language) || language.endsWith("zh")) {
                    // The span assumes the number begins at index 5 of the Chinese string; for
                    // example a distanceEnd of 12 colours indices 5 and 6 (end 7 is exclusive).
                    SpannableString spannableString = new SpannableString(everyone2);
                    //剩余天数从第5个字符开始着色
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 5,
                            5 + (String.valueOf(userStudyTaskToalert.getDistanceEnd())).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    mTvTitle.setText(spannableString);//中文的key
                } else {
                    //除中文的其它语言
                    mTvTitle.setText(everyone2);
                    // Other languages colour the whole title instead of only the number.
                    mTvTitle.setTextColor(getResources().getColor(R.color.color1));
                }
            }
            UserStudyTaskToalert.rankUserToAlertVInfo rankUserToAlertVo = userStudyTaskToalert.getRankUserToAlertVo();
            // Null rank info leaves the rank, comparison and update-time views untouched.
            if (rankUserToAlertVo != null) {
                // Displayed as rank over user count, for example 3/120.
                mTvMyRank.setText(rankUserToAlertVo.getRank() + "/" + rankUserToAlertVo.getUserCount());
                // A value of 2 gets arrow4 and 1 gets arrow3; any other value removes the drawable
                // and shows only the number.
                if (rankUserToAlertVo.getIsRise() == 2) {//2 上升
                    mTvCompareYesterday.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.elearning_task_icon_arrow4, 0);
                } else if (rankUserToAlertVo.getIsRise() == 1) {
                    mTvCompareYesterday.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.elearning_task_icon_arrow3, 0);
                } else {
                    mTvCompareYesterday.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                //与昨天比较的 上升或下降的差值
                mTvCompareYesterday.setText(rankUserToAlertVo.getDifference() + "");
                //更新时间
                if (StringUtil.isNotBlank(rankUserToAlertVo.getUpdateTime()) && !"null".equals(rankUserToAlertVo.getUpdateTime())) {
                    // A blank value or the literal text "null" hides the update-time row instead.
                    String timeValue = TimeFormat.formatTomdhm(rankUserToAlertVo.getUpdateTime());
                    String timeFormat = String.format(getString(R.string.ele_fnew_end_time), timeValue);
                    mTvUpdateTime.setText(timeFormat);
                    mRlUpdatetime.setVisibility(View.VISIBLE);
                } else {
                    mRlUpdatetime.setVisibility(View.GONE);
                }
            }
            //进度
            int progress = (int) (userStudyTaskToalert.getFinishPercent() * 100);
            // Casting truncates toward zero, so a fraction of 0.456 shows as 45%.
            mTvStudyProgress.setText(progress + "%");
        }
    }

    /**
     * 显示接口错误
     */
    public void showErr() {
        if (getActivity() == null || mPbLoader == null)
            return;
        mPbLoader.setVisibility(View.GONE);
        mTvUpdateTime.setVisibility(View.GONE);
        mIvStatus.setVisibility(View.VISIBLE);
        // Row stays visible to host the retry icon while the update-time text is hidden.
        mRlUpdatetime.setVisibility(View.VISIBLE);
    }

    /**
     * 开始loading
     */
    public void showLoading() {
        // Leaves mRlUpdatetime's visibility as it was.
        if (getActivity() == null || mPbLoader == null)
            return;
        mPbLoader.setVisibility(View.VISIBLE);
        mTvUpdateTime.setVisibility(View.GONE);
        mIvStatus.setVisibility(View.GONE);
    }
}

/*
 * Runs an exam result screen. On start it loads the user's exam session and then the exam detail,
 * copies the detail onto the session object, and sends the data and button states to the view.
 * Subclasses supply the continue and finish labels, the prepare-page component string and a hook
 * that runs after the detail arrives. Every request goes into one composite subscription, so
 * unSubscribe cancels all pending loads. The loading indicator is turned off either when the
 * detail arrives or, if reward ranking applies, when the center-info request finishes.
 */
package com.nd.hy.android.e.exam.center.main.view.result.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.e.exam.center.data.model.ExamCenterInfo;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.ModuleSettings;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.helper.ExamTimeZoneTypeHelper;
import com.nd.hy.android.e.exam.center.main.utils.ApplicationUtil;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.ShareManager;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseResultPresenter  implements ResultContract.Presenter{

    /**
     * Collects every request started here. It is cleared rather than unsubscribed, so requests
     * added later still run.
     */
    protected CompositeSubscription mSubscriptions;

    protected ResultContract.View mView;

    protected DataLayer.ExamCenterService mExamCenterService;

    protected ResultConfig mResultConfig;

    /**
     * Null until the detail has loaded, then computed from the begin, end and end-answer times. It
     * decides whether the response button is shown and which label it gets.
     */
    protected ExamTimeZoneType mExamTimeZoneType;

    /**
     * Set from the session response inside the flatMap, then overwritten field by field from the
     * detail. Share and button logic read it, so they expect the load to have completed.
     */
    protected UserExam mUserExam;

    public BaseResultPresenter(DataLayer.ExamCenterService examCenterService, ResultContract.View view, ResultConfig config) {
        mExamCenterService = examCenterService;
        mView = view;
        mResultConfig = config;
        // Created here so that unSubscribe and every request method can use it from the start.
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        getExamDetail();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // Cancels requests still in flight so their callbacks no longer reach the view.
            mSubscriptions.clear();
        }
    }

    /**
     * 获取排行榜按钮显示模版id
     */
    private void getExamCenterInfo() {

        // Called only when the detail reports reward ranking. Success and error both turn off the
        // loading indicator that getExamDetail left on.
        Subscription subscription = mExamCenterService.getExamCenterInfo(mResultConfig.getExamId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ExamCenterInfo>() {
                    @Override
                    public void call(ExamCenterInfo examCenterInfo) {
                        String templateId = null;
                        if (examCenterInfo != null) {
                            templateId = examCenterInfo.getRewardTemplateId();
                        }
                        mView.showPblRankingBtn(templateId);
                        mView.setLoadingIndicator(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is treated like a missing template: the view gets null.
                        mView.showPblRankingBtn(null);
                        mView.setLoadingIndicator(false);
                        throwable.printStackTrace();
                    }
                });

        mSubscriptions.add(subscription);

    }

    /**
     * 获取考试详情
     */
    private void getExamDetail() {

        // Only the success paths turn this off. The error path shows an error indicator instead.
        mView.setLoadingIndicator(true);

        // Runs the two requests in sequence. The session must be stored before the detail callback
        // runs, because that callback merges into it.
        Subscription subscription = mExamCenterService.getExamSession(mResultConfig.getExamId(), mResultConfig.getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<UserExam, Observable<ExamDetail>>() {
                    @Override
                    public Observable<ExamDetail> call(UserExam userExam) {
                        // A side effect inside the chain. It keeps the session for the merge that
                        // follows.
                        mUserExam = userExam;
                        return mExamCenterService.getExamDetail(mResultConfig.getExamId());

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ExamDetail>() {
                    @Override
                    public void call(ExamDetail examDetail) {
                        // A null detail shows a data error and skips every update below.
                        if (examDetail == null) {
                            mView.showErrorIndicator(AppContextUtil.getString(R.string.hyeec_data_error));
                        }else {
                            // The ranking flag decides which path turns off the loading indicator:
                            // the extra center-info request, or this branch right away.
                            if (examDetail.isRewardRankingAble()) {
                                getExamCenterInfo();
                            }else {
                                mView.setLoadingIndicator(false);
                            }

                            // The merge must come first, because the time zone type below is
                            // computed from the begin and end times it copies over.
                            updateUserExamByExamDetail(examDetail);
                            initExamTimeZoneType(mUserExam);

                            // The merge does not copy user exam data, so this flag comes from the
                            // session response.
                            UserExamData userExamData = mUserExam.getUserExamData();//用户答卷信息
                            boolean isAnswerAfterExamEnd = userExamData.isAnswerAfterExamEnd();
                           getExamDetailSuccess(isAnswerAfterExamEnd);
                            //显示分享 未开始状态不可以分享
                            if (isShowShare()) {
                                getShareSetting();
                            }
                            mView.setData(mUserExam, mExamTimeZoneType);
                            mView.refreshView(mUserExam);


                            if (isShowWalkthrough(mUserExam)) {
                                mView.showWalkthroughBtn();
                            }
                            //满足条件才设置文字
                            setResponseBtn(mUserExam);

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Whichever of the two requests fails, its message is shown.
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
         mSubscriptions.add(subscription);
    }


    /**
     * Called after the merge and the zone calculation, before the view receives the data. It gets
     * the session's answer-after-end flag.
     */
    protected abstract void getExamDetailSuccess(boolean isAnswerAfterExamEnd);


    /**
     * True only when both the custom type and the custom id are non-empty. Its only caller passes
     * mUserExam, so both checks read the same object.
     */
    private boolean isShowWalkthrough(UserExam current) {
        return !TextUtils.isEmpty(current.getCustomType()) && !TextUtils.isEmpty(mUserExam.getCustomId());
    }

    /**
     * 设置结果页面按钮点击后文字展示和状态获取
     */
    protected abstract String JoinContinueContent();
    /**
     * 设置结果页面按钮点击后文字展示和状态获取
     */
    protected abstract String currentJoinFinishContent();

    /**
     * CHALLENGE always shows the button and FINISH always hides it. Any other zone depends on
     * chances. Example: another zone, chance 0 and status 8 gives a visible button with its state
     * set.
     */
    private void setResponseBtn(UserExam exam) {
        if (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE) {
            mView.setResponseBtnVisibility(View.VISIBLE);
            setResponseBtnState(exam);
        } else if (mExamTimeZoneType == ExamTimeZoneType.FINISH) {
            mView.setResponseBtnVisibility(View.GONE);
        } else {
            if (isShowResponseBtn(exam)) {
                mView.setResponseBtnVisibility(View.VISIBLE);
                setResponseBtnState(exam);
            } else {
                mView.setResponseBtnVisibility(View.GONE);
            }
        }
    }


    /**
     * 是否显示 开始答题/继续答题 按钮
     *
     * @param exam 考试类
     * @return 展示为true
     */
    private boolean isShowResponseBtn(UserExam exam) {
        // 如果不限制机会 = null  反正=0
        boolean isShow = false;
        // Null means unlimited chances, and a positive count means chances remain. Only when it is
        // zero or negative does the status matter.
        Integer chance = exam.getExamChance();
        if (chance == null) {//无限次可用
            isShow = true;
        } else if (chance > 0) {//还有机会
            isShow = true;
        } else {
            // 无机会 但当前正在考试
            int currentType = exam.getCurrentStatus();
            int status = currentType;
            // With no chances left, only status 8 still shows the button.
            if (status == 8) {
                isShow = true;
            }
        }

        return isShow;
    }


    /**
     * 设置答题按钮点击后文字显示和状态
     */
    protected  void setResponseBtnState(UserExam exam) {
        // Sets the label and enabled flag for each status. An unrecognised status gets the error
        // label, disabled.
        int status = exam.getCurrentStatus();
        switch (status) {
            case 8:// 正在考试

                // Only a positive finish time can count as passed, so an unset or zero finish time
                // leads to the continue branch. Example: finish 1000 and server time 2000 means
                // the time has passed, so the button is disabled.
                Long finishTime = DateUtil.formatLong(exam.getCurrentFinishTime());
                long serverTimeMillis = ServerTimeUtils.getServerTimeMillis();
                if (finishTime > 0 && finishTime < serverTimeMillis) {//已超过答卷结束时间
                    // When answering after the exam end is allowed, a fixed string is used.
                    // Otherwise the subclass supplies the text.
                    if (exam.isCurrentAnswerAfterExamEnd()) {
                        // 不可继续
                        mView.setResponseBtnContent(AppContextUtil.getString(R.string.hyeec_current_challenge_finished), false);
                    } else {
                        //设置内容
                        mView.setResponseBtnContent(currentJoinFinishContent(), false);
                    }
                } else {
                    // Same flag as above, but here the button stays enabled for continuing.
                    if (exam.isCurrentAnswerAfterExamEnd()) {
                        mView.setResponseBtnContent(AppContextUtil.getString(R.string.hyeec_challenge_continue), true);
                    } else {
                        //设置内容
                        mView.setResponseBtnContent(JoinContinueContent(), true);
                    }
                }
                break;
            case 16:
                mView.setResponseBtnContent(AppContextUtil.getString(R.string.hyeec_wait_mark), false);
                break;
            case 64:
            case 80:
            case 96:
                // These statuses offer a restart only in CHALLENGE. Elsewhere the button is
                // hidden, overriding the visibility setResponseBtn set just before.
                if (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE) {
                    mView.setResponseBtnContent(AppContextUtil.getString(R.string.hyeec_start_again), true);
                }else {
                    mView.setResponseBtnVisibility(View.GONE);
                }

                break;
            case 0:
                mView.setResponseBtnContent(AppContextUtil.getString(R.string.hyeec_disabled), false);
                break;
            case 101:
                mView.setResponseBtnContent(AppContextUtil.getString(R.string.hyeec_time_out), false);
                break;
            case 32:
            case 112:
                mView.setResponseBtnContent(AppContextUtil.getString(R.string.hyeec_start_again), true);
                break;
            default:
                mView.setResponseBtnContent(AppContextUtil.getString(R.string.hyeec_statue_error), false);
        }
    }


    /**根据examDetail更新mUserExam
     * @param _examDetail 获取到的考试详情类
     */
    private void updateUserExamByExamDetail(ExamDetail _examDetail) {
        // Copies the detail fields onto the session object. The session's own user exam data
        // object is left in place.
        UserExamData userExamData = _examDetail.getUserExamData();//用户答卷信息

        mUserExam.setName(_examDetail.getName());
        mUserExam.setExamChance(_examDetail.getExamChance());
        mUserExam.setAnalysisAllowed(_examDetail.isAnalysisAllowed());
        mUserExam.setRankingAble(_examDetail.isRankingAble());
        mUserExam.setHistoryAble(_examDetail.isHistoryAble());
        mUserExam.setUploadAllowed(_examDetail.isUploadAllowed());

        mUserExam.setExamShareInfo(_examDetail.getExamShareInfo());
        mUserExam.setDuration(_examDetail.getDuration());
        mUserExam.setPassingScore(_examDetail.getPassingScore());

        mUserExam.setCurrentStatus(_examDetail.getStatus());
        // Falls back to null when the detail has no user exam data.
        mUserExam.setCurrentFinishTime(userExamData == null ? null : userExamData.getFinishTime());
        mUserExam.setCurrentAnswerAfterExamEnd(_examDetail.isAnswerAfterExamEnd());
        mUserExam.setBeginTime(_examDetail.getBeginTime());
        mUserExam.setEndTime(_examDetail.getEndTime());
        mUserExam.setEndAnswerTime(_examDetail.getEndAnswerTime());
        mUserExam.setCustomType(_examDetail.getCustomType());
        mUserExam.setCustomId(_examDetail.getCustomId());
        mUserExam.setType(_examDetail.getType());
        mUserExam.setSubType(_examDetail.getSubType());
    }


    /**
     * 获取分享配置信息
     */
    private void getShareSetting() {
        // Stays 0 if the configured project id is not numeric, and the request is still sent with
        // 0.
        int projectId = 0;
        try {
            projectId = Integer.valueOf(ElearningConfigs.getProjectId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Subscription subscription = mExamCenterService.getModuleSettings(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ModuleSettings>() {
                    @Override
                    public void call(ModuleSettings moduleSettings) {
                        // Needs all three: settings present, at least one share platform, and the
                        // share type open. Errors are only logged, so the button stays hidden.
                        if (moduleSettings != null && ShareManager.instance().isAnySharePlatform() && moduleSettings.isTypeStatusOpen("share")) {
                            mView.showShareBtn();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }



    @Override
    public void handleShareBtnClick(Context context) {
        // Content is formatted with the merged exam name, and the component URL comes from the
        // subclass. A web link is set only when share info exists.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setShareTitle("");
        shareInfo.setShareContent(context.getString(R.string.hyeec_exam_share_info, mUserExam.getName()));//组装数据
        shareInfo.setImgUrl("");
        shareInfo.setComponent_url(generatePrepareCmp(mResultConfig.getExamId()));
        shareInfo.setSource(ApplicationUtil.getApplicationName(context));
        if (mUserExam.getExamShareInfo() != null) {
            shareInfo.setShareWeblink(mUserExam.getExamShareInfo().getWebUrl());
        }
        ShareManager.instance().share(context, shareInfo);
    }
    /**获取准备页cmp
     * @param examId examId
     * @return 准备页cmp
     */
    protected abstract  String generatePrepareCmp(String examId) ;

    /**是否显示分享 未开始状态不可以分享
     * @return true 可以分享
     */
    protected boolean isShowShare() {
        // Any status except 0 allows sharing. Subclasses may override this.
        return mUserExam.getCurrentStatus() != 0;
    }

    private void initExamTimeZoneType(UserExam exam) {
        // Uses the begin, end and end-answer times from the merged exam, so it must run after
        // updateUserExamByExamDetail.
        mExamTimeZoneType = ExamTimeZoneTypeHelper.getExamTimeZoneType(exam.getBeginTime(), exam.getEndTime(), exam.getEndAnswerTime());
    }
}

/*
 * Loads the ranking and the reward for the competition result screen once the base presenter
 * reports that the exam details have loaded. Challenge exams fetch a ranking for the session.
 * Other exams fetch the user's max-score ranking and, unless the screen was opened from history,
 * the reward info. Each request runs on the io scheduler and delivers on the main thread, and its
 * Subscription is added to the inherited mSubscriptions. The class also supplies
 * competition-specific messages and the cmp link for preparing another attempt.
 */
package com.nd.hy.android.e.exam.center.main.view.result.competition;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.UserRanking;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.utils.CmpUtils;
import com.nd.hy.android.e.exam.center.main.view.inject.DataLayerHelper;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.e.exam.center.main.view.result.base.ResultContract;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CompetitionResultPresenter extends BaseResultPresenter {


    public CompetitionResultPresenter(DataLayer.ExamCenterService examCenterService, ResultContract.View view, ResultConfig resultConfig) {
        super(examCenterService, view, resultConfig);
    }

    @Override
    protected void getExamDetailSuccess(boolean isChallengeExam) {
        // The ranking is requested for every exam type. The reward request is skipped for
        // challenge exams and for results opened from history.
        getUserScoreRanking(isChallengeExam);
        if (!isChallengeExam && !mResultConfig.isFromHistory()) {
            getUserReward();
        }
    }

    private void getUserReward() {
        // Goes through the DataLayerHelper singleton rather than the injected mExamCenterService,
        // keyed by exam id and session id.
        Subscription subscribe = DataLayerHelper.INSTANCE.getExamCenterService().getUserReward(mResultConfig.getExamId(), mResultConfig.getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserRewardInfo>() {
                    @Override
                    public void call(UserRewardInfo userRewardInfo) {
                        // Filters out a null result or an empty tip, so the view never receives a
                        // reward it cannot show.
                        if (userRewardInfo == null || TextUtils.isEmpty(userRewardInfo.getTip())) {
                            return;
                        }
                        mView.showRewardDialogFragment(userRewardInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only printed, and the view keeps its current state.
                        throwable.printStackTrace();
                    }
                });
        mSubscriptions.add(subscribe);
    }

    private void getUserScoreRanking(boolean isChallengeExam) {
        Observable<UserRanking> observable;
        // Challenge rankings are keyed by exam and session. Regular rankings are keyed by exam and
        // the current user id from UCManagerUtil.
        if (isChallengeExam) {
            observable = mExamCenterService.getChallengeUserRanking(mResultConfig.getExamId(), mResultConfig.getSessionId());
        } else {
            observable = mExamCenterService.getUserMaxScoreRanking(mResultConfig.getExamId(), UCManagerUtil.getUserId());
        }

        // Guards against a service that returns no observable. The error is logged and nothing is
        // subscribed.
        if (observable == null) {
            Ln.e("observable is null!");
            return;
        }

        Subscription subscribe = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserRanking>() {
                    @Override
                    public void call(UserRanking userRanking) {
                        if (userRanking == null) {
                            return;
                        }
                        // Turns the numeric ranking into display text, for example 3 becomes "3".
                        mView.setRanking(String.valueOf(userRanking.getRanking()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed ranking request leaves mRankingValue unset, so the fragment
                        // never shows the ranking views.
                        throwable.printStackTrace();
                    }
                });
        mSubscriptions.add(subscribe);
    }

    @Override
    protected String JoinContinueContent() {
        return AppContextUtil.getString(R.string.hyeec_competition_continue);
    }

    @Override
    protected String currentJoinFinishContent() {
        return AppContextUtil.getString(R.string.hyeec_current_join_finished);
    }

    @Override
    protected String generatePrepareCmp(String examId) {
        // Collects the cmp parameters: the target exam id and the custom data carried in the
        // result config.
        Map<String, String> map = new HashMap<>();

        map.put("exam_id", examId);
        map.put("custom_data", mResultConfig.getCustomData());

        // Combines the competition_prepare cmp address with the parameter map through CmpUtils.
        return CmpUtils.montageCmpParam("cmp://com.nd.elearning.exam-center/competition_prepare", map);
    }
}

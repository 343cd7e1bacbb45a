/*
 * Saves answers to the server before exit. start() asks QtiAnswerRestoreManager which answers
 * still need submitting. An empty or null list reports success at once; otherwise saveAnswer shows
 * loading and subscribes to the remote save on the io scheduler, with results delivered on the ui
 * scheduler. true maps to onSaveSuccess, while false or an error maps to onSaveFail, so the view
 * gets one result callback either way.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ExitPresenter implements ExitContract.Presenter {

    private final ExitContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private CompositeSubscription mSubscriptions;
    private final ProblemContext mProblemContext;
    private final MeasureProblemConfig config;

    public ExitPresenter(ExitContract.View view, BaseSchedulerProvider baseSchedulerProvider,
                         ProblemContext problemContext, MeasureProblemConfig config) {
        mView = view;
        mSchedulerProvider = baseSchedulerProvider;
        mProblemContext = problemContext;
        this.config = config;

        mSubscriptions = new CompositeSubscription();
    }

    /**
     * 将需要提交的答案保存到服务端
     */
    private void saveAnswer(List<AnswerInfo> answerInfoList) {
        // Loading is shown before subscribing, so the confirm block is hidden while the save runs.
        mView.setLoadingIndicator(true);
        mView.setLoadingContent(R.string.hyee_loading_save_answer);
        Subscription subscription =
                QtiAnswerRestoreManager.saveAnswerToRemote(mProblemContext, config, answerInfoList)
                        .subscribeOn(mSchedulerProvider.io())
                        .observeOn(mSchedulerProvider.ui())
                        .subscribe(
                                new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            mView.onSaveSuccess();
                                        } else {
                                            mView.onSaveFail();
                                        }
                                    }
                                },
                                new Action1<Throwable>() {
                                    // Errors count as a failed save instead of propagating, so the
                                    // view still receives its result callback.
                                    @Override
                                    public void call(Throwable throwable) {
                                        mView.onSaveFail();

                                    }
                                });
        // Kept so that unSubscribe, called from the view's onDetach, can cancel the save.
        mSubscriptions.add(subscription);
    }

    @Override
    public void start() {
        List<AnswerInfo> answerInfoList = QtiAnswerRestoreManager.getNeedSubmittedAnswerInfoList(mProblemContext, false);
        // Null and empty lists are both treated as nothing to save.
        if (answerInfoList == null || answerInfoList.isEmpty()) {
            mView.onSaveSuccess();
        } else {
            saveAnswer(answerInfoList);
        }
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}

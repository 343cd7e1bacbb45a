/*
 * Submits the exam for the current session and reports the result to the view. A single RxJava
 * chain first saves the answers to the remote side, then submits the exam, deletes the locally
 * stored answers for the paper's quiz ids, and clears the local user mark. The UserExam returned
 * by the submit is passed through every later step. Results and errors reach the view only while
 * it is still added, and the chain's subscription is held in a composite so unSubscribe can cancel
 * it.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.exception.ProblemException;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

class SubmitPresenter implements SubmitContract.Presenter {

    private final SubmitContract.View mView;
    private final DataLayer.ProblemService mProblemService;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final ProblemContext mProblemContext;
    private final MeasureProblemConfig mMeasureProblemConfig;

    private final CompositeSubscription mSubscriptions;
    /**
     * Set as soon as the server submit emits, so the error handler can tell a failure in the later
     * local cleanup steps apart from a failed submit.
     */
    private boolean mIsSubmitSuccess;
    /**
     * Holds the submit result so the error handler can pass it on when only a cleanup step failed.
     */
    private UserExam mUserExam;

    SubmitPresenter(SubmitContract.View view, DataLayer.ProblemService problemService, BaseSchedulerProvider schedulerProvider, ProblemContext problemContext, MeasureProblemConfig measureProblemConfig) {
        mView = view;
        mProblemService = problemService;
        mSchedulerProvider = schedulerProvider;
        mProblemContext = problemContext;
        mMeasureProblemConfig = measureProblemConfig;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {

    }

    @Override
    public void submitAnswerAndPaper(final boolean isAutoSubmit) {
        // Without a network the dialog is shown and no loading state or request is started.
        if (!NetStateManager.onNet2()) {
            mView.showNetErrorDialog();
            return;
        }


        mView.setLoadingIndicator(true);
        mView.setLoadingContent(R.string.hyee_loading_save_answer);
        // The steps run in order, and each flatMap starts only after the previous one emits. Each
        // observeOn(ui) placed before a flatMap runs that callback, including its view calls, on
        // the UI scheduler.
        Subscription subscription = QtiAnswerRestoreManager.saveAnswerToRemote(mProblemContext, mMeasureProblemConfig, true)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<Boolean, Observable<UserExam>>() {
                    @Override
                    public Observable<UserExam> call(Boolean aBoolean) {
                        mView.setLoadingContent(R.string.hyee_loading_submit);
                        //禁用返回按钮
                        mView.disableBack(true);
                        // Back is disabled before the submit request is made; isAutoSubmit is
                        // passed to the service unchanged.
                        return mProblemService.submitExam(mMeasureProblemConfig.getExamId(), mMeasureProblemConfig.getSessionId(), isAutoSubmit);
                    }
                })
                .doOnNext(new Action1<UserExam>() {
                    @Override
                    public void call(UserExam userExam) {
                        mIsSubmitSuccess = true;
                        mUserExam = userExam;
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<UserExam, Observable<UserExam>>() {
                    @Override
                    public Observable<UserExam> call(final UserExam userExam) {
                        // A null result is turned into an error, which skips the remaining steps
                        // and goes to the error handler.
                        if (null == userExam) {
                            throw new ProblemException(AppContextUtil.getString(R.string.hyee_submit_fail));
                        }
                        // Deletes the stored answers for the quiz ids in the loaded paper and maps
                        // the Boolean back to the UserExam so the next step still has it.
                        return mProblemService.deleteDbAnswerInfo(mMeasureProblemConfig.getExamId(), mMeasureProblemConfig.getSessionId(), QtiPaperManager.getQuizIds()).map(new Func1<Boolean, UserExam>() {
                            @Override
                            public UserExam call(Boolean aBoolean) {
                                return userExam;
                            }
                        });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<UserExam, Observable<UserExam>>() {
                    @Override
                    public Observable<UserExam> call(final UserExam userExam) {
                        // Same pattern as the delete step: the clear result is ignored and the
                        // UserExam is forwarded.
                        return mProblemService.clearLocalUserMark(mMeasureProblemConfig.getExamId()).map(new Func1<Boolean, UserExam>() {
                            @Override
                            public UserExam call(Boolean aBoolean) {
                                return userExam;
                            }
                        });
                    }
                })
                .subscribe(new Action1<UserExam>() {
                    @Override
                    public void call(UserExam userExam) {
                        // The view check avoids calling into a view that was removed while the
                        // requests were running.
                        if (mView.isViewAdd()) {
                            mView.onSubmitSuccess(userExam);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView.isViewAdd()) {
                            if (throwable instanceof InternalServerException) {
                                // These three server codes all fall through to handleRepeatSubmit
                                // and return before the generic handling below.
                                switch (((InternalServerException) throwable).getCode()) {
                                    case "WAF/AUXO_EXAM_NEEDJOINING_SUBMIT":
                                        //您已完成答卷
                                    case "WAF/AUXO_EXAM_NEEDJOINING_MARKED":
                                        //阅卷已开始
                                    case "WAF/AUXO_EXAM_NEEDJOINING_TIMEOUT":
                                        //阅卷已结束
                                        mView.handleRepeatSubmit();
                                        return;
                                    default:
                                        break;
                                }
                            }

                            // If the submit itself succeeded, a later cleanup failure is still
                            // reported as success with the stored result; otherwise a generic
                            // failure message is shown.
                            if (mIsSubmitSuccess) {
                                mView.onSubmitSuccess(mUserExam);
                            } else {
                                mView.onSubmitError(AppContextUtil.getString(R.string.hyee_submit_fail));
                            }
                        }


                    }
                });
        mSubscriptions.add(subscription);


    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear() unsubscribes pending chains but leaves the composite usable for a later
            // submit, unlike unsubscribe().
            mSubscriptions.clear();
        }
    }
}

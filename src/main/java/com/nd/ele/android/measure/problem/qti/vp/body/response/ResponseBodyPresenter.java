/*
 * Handles the submit tap for one question and reports back through BodyContract.View.
 * handleSubmitClick checks, in order, whether the quiz type is supported, whether the answer is
 * done and whether there is a network, and only then sends the answer. submitUserAnswer saves this
 * answer remotely, then fetches the question and its analysed answer. On the main thread it shows
 * the result and moves to the next quiz, or shows a failure toast. The subscription is added to
 * mSubscriptions.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.response;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerAnalyseManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyPresenter;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BodyContract;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ResponseBodyPresenter extends BaseBodyPresenter {

    /**
     * 初始化
     *
     * @param problemContext  题目上下文
     * @param position        题目位置
     * @param view            视图
     * @param measureProblemConfig 针对答题业务的配置信息
     */
    public ResponseBodyPresenter(ProblemContext problemContext, int position, BodyContract.View view,
                                 MeasureProblemConfig measureProblemConfig) {
        super(problemContext, position, view, measureProblemConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleSubmitClick() {
        // The order matters: an unsupported quiz type moves on even when unanswered or offline,
        // and an unfinished answer gets the undo dialog before the network is checked.
        if (!isSupportQuizType()) {//非题直接进入下一题
            mView.nextQuiz();
            return;
        }

        //未作答，询问用户是否继续
        if (!isDone()) {
            mView.showUndoDialog();
            return;
        }

        // No loading indicator has been started yet, so this early return has nothing to reset.
        if (!NetStateManager.onNet2()) {
            mView.showToast(AppContextUtil.getString(R.string.hyee_network_error));
            return;
        }

        //提交用户答案
        submitUserAnswer();
    }

    @Override
    public boolean isDone() {
        Answer answer = mProblemContext.getUserAnswer(mPosition);
        // A missing answer counts as not done, which leads handleSubmitClick to show the undo
        // dialog.
        return answer != null && answer.isDone();
    }

    private void submitUserAnswer() {
        // 加载进度开始
        mView.setSubmitAnswerLoadingIndicator(true);

        // The spinner is switched on before this request. Both failure paths switch it off. On
        // success it stays on, and the view's showResponseResult and nextQuiz handle what comes
        // next.
        Subscription subscription =
                QtiAnswerRestoreManager.saveSingleAnswerToRemote(mProblemContext, mMeasureProblemConfig, mPosition)
                        .flatMap(new Func1<Boolean, Observable<Answer>>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public Observable<Answer> call(Boolean isSubmitSuccess) {
                                // The save result is ignored: the fetch runs whenever the save
                                // emits, whether it emits true or false.
                                return QtiAnswerAnalyseManager.getSingleQuestionAndAnswer(mProblemContext,
                                        mMeasureProblemConfig, mPosition);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<Answer>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void call(Answer answer) {
                                        // A null answer from the fetch is treated as a failed
                                        // submission.
                                        if (answer == null) {
                                            // 加载进度关闭
                                            mView.setSubmitAnswerLoadingIndicator(false);
                                            mView.showToast(AppContextUtil.getString(R.string
                                                    .hyee_sumit_user_answer_fail));
                                        } else {
                                            // The result is shown before nextQuiz, whose delay in
                                            // the barrier view keeps the result visible before the
                                            // quiz changes.
                                            mView.showResponseResult();
                                            mView.nextQuiz();
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void call(Throwable throwable) {
                                        // 加载进度关闭
                                        mView.setSubmitAnswerLoadingIndicator(false);
                                        // 考试作答超时
                                        if (throwable instanceof InternalServerException) {
                                            InternalServerException exception = (InternalServerException) throwable;
                                            // Only the code WAF/AUXO_EXAM_NEEDJOINING_TIMEOUT
                                            // posts EXAM_TIME_OUT, and it returns without a toast.
                                            // Other server codes, and all other errors, show the
                                            // throwable's message as a toast.
                                            switch (exception.getCode()) {
                                                case "WAF/AUXO_EXAM_NEEDJOINING_TIMEOUT":
                                                    EventBus.postEvent("ele.measure.problem.EXAM_TIME_OUT");
                                                    return;
                                                default:
                                                    break;
                                            }
                                        }
                                        mView.showToast(throwable.getMessage());
                                    }
                                }
                        );

        // Added to mSubscriptions, which comes from BaseBodyPresenter.
        mSubscriptions.add(subscription);
    }


}

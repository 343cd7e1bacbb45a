/*
 * Confirm button whose click posts the exam's try-submit event. In single-analyse type, when the
 * parent quiz's result is not yet shown, the click first marks the answer locally and then posts
 * the event after a delay. In every other case it posts at once.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.view.quiz.MarkAnswerHelper;
import com.nd.hy.android.problem.patterns.view.quiz.QuizInputConfirmView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 交卷的确认视图
 */
public class ExamSubmitConfirmView extends QuizInputConfirmView {

    public ExamSubmitConfirmView() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getConfirmContent(Context context) {
        // 提交
        return context.getString(R.string.hyee_submit);
    }

    @Override
    protected void handleConfirmClick(ProblemContext problemContext, int quizPosition) {
        // 单独分析，须临时存储本地答案
        if (problemContext.isSingleAnalyseType() && mParentQuiz != null && !mParentQuiz.isShowResult()) {
            // mParentQuiz and mNotifyListener come from QuizInputConfirmView and are used here as
            // set there.
            MarkAnswerHelper.localMarkAnswer(problemContext, mNotifyListener, quizPosition);
            // 交卷
            Observable.just(null).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .delay(1200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Object o) {
                            // Runs once on the main thread, 1200 ms after subscription, because
                            // the delay is scheduled on that thread; the local marking call above
                            // has already been made by then.
                            mNotifyListener.postEvent("ele.exam.ON_TRY_SUBMIT");
                        }
                    });
        } else {
            // 交卷
            mNotifyListener.postEvent("ele.exam.ON_TRY_SUBMIT");
        }
    }
}

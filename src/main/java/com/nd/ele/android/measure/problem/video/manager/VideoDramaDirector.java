/*
 * Drives a video exercise's problem flow by turning core problem events into follow-up events.
 * launch must run first: it reads the MeasureProblemConfig from the bundle and creates the exam
 * cache, and every handler later reads that config. onEvent routes three event names. Preparing a
 * quiz loads the questions and emits a ready event, showing a quiz result publishes the answers,
 * and a confirmed exit broadcasts whether the paper is done and clears local marks before emitting
 * the exit flow event.
 */
package com.nd.ele.android.measure.problem.video.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;

import rx.Observable;

public class VideoDramaDirector extends DramaDirector {
    private MeasureProblemConfig mProblemConfig;

    @Override
    public void launch(Bundle bundle) {
        // A missing bundle or a missing config fails here, at launch, rather than on the first
        // event.
        if (bundle == null) {
            throw new IllegalArgumentException("bundle is null. bundle must not be null!");
        }
        mProblemConfig = (MeasureProblemConfig) bundle.getSerializable("MEASURE_PROBLEM_CONFIG");
        if (mProblemConfig == null) {
            throw new IllegalArgumentException("mVideoProblemConfig is null. mVideoProblemConfig must not be null!");
        }
        ExamCacheManager.getInstance().create(mProblemConfig, bundle);
    }

    @Override
    @NonNull
    public Observable<IEvent> onEvent(ProblemContext context, IEvent event) {
        Observable<IEvent> result = null;
        switch (event.getName()) {
            case "problem.core.ON_PREPARE_QUIZ":
                // The position defaults to 0 when the event data carries none, and it is echoed
                // back in the ready event.
                int current_quiz_position = event.getData().getInt("problem.core.QUIZ_POSITION",0);
                result = onHandlePrepareQuiz(context,current_quiz_position);
                break;
            case "problem.ON_SHOW_QUIZ_RESULT":
                // The success event passed here is null, so the mapped value is always null and
                // this case only triggers the answer save.
                result = onHandleAnswerToRemote(context,null);
                break;
            case "ele.exam.ON_VIDEO_SURE_EXIT":
                result = onHandleSureExit(context,"problem.ON_EXIT");
                break;
        }
        // Unknown event names leave result null. It is replaced with an observable emitting null
        // so the @NonNull contract holds on every path.
        if(result == null){
            result = Observable.just(null);
        }
        return result;
    }

    private Observable<IEvent> onHandleSureExit(ProblemContext context,final String successEvent){
        // The video (VideoQuestionReceiver) plays on past a question answered here, or shows it again.
        LocalBroadcastManager.getInstance(AppContextUtil.getContext()).sendBroadcast(
                new Intent("ACTION_VIDEO_QUIZ_RESULT").putExtra("quizHasDone", context.isPaperDone()));
        Observable<Boolean> observable = VideoAnswerRestoreManager.clearLocalUserMark(context,mProblemConfig);
        // The exit flow event is emitted only if clearing the marks reported true; otherwise the
        // observable emits null.
        if(observable != null){
            return observable.map(
                    (b) -> (b && successEvent != null) ? FlowEvent.create(successEvent) : null
            );
        }
        return Observable.just(null);
    }

    private Observable<IEvent> onHandleAnswerToRemote(ProblemContext context,final String successEvent){
        Observable<Boolean> observable = VideoAnswerRestoreManager.saveAnswerToRemote(context,mProblemConfig);
        if(observable != null){
            return observable.map(
                    (b) -> (b && successEvent != null) ? FlowEvent.create(successEvent) : null
            );
        }
        return Observable.just(null);
    }

    protected Observable<IEvent> onHandlePrepareQuiz(ProblemContext context,final int quizPosition) {
        // The cache is cleared first, then getVideoQuizList refills it with quiz IDs and answer
        // card info.
        ExamCacheManager.getInstance().clearCache();
        Observable<Boolean> observable = VideoQuizManager.getVideoQuizList(context,mProblemConfig);
        if(observable != null){
            return observable.map(
                    (b) -> {
                        QuizEvent event = null;
                        // On a successful load, the problem status is set and the ready event
                        // carries the requested position. If loading reports false, the mapped
                        // value is null.
                        if (b) {
                            context.setProblemStatus(3);
                            event = QuizEvent.create("problem.core.ON_PREPARE_QUIZ_READY", quizPosition);
                        }
                        return event;
                    }
            );
        }
        return Observable.just(null);
    }
}
